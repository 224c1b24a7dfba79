/*
 * The head dialog starts a chain in jie_long_list. playNext takes the last character of the
 * chain's last idiom as the keyword and runs BackGetNextChengYu. In the background, that task
 * finds idioms that start with the keyword, drops the ones already in the chain, picks one and
 * fetches its explanation. Back on the main thread, it appends the pick and shows the
 * next-question dialog, or ends the game when nothing is left. searchChengYu and pick are static,
 * and ChengYuJieLong00 uses them too.
 */
package com.melvebex.chengyu.jielong.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.chengyu.jielong.json.ChengYuJieShiJson;
import com.melvebex.chengyu.jielong.json.KeyWordSearchResultJson;
import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.util.UtilDialog;
import com.melvebex.chengyu.jielong.util.WeiboDialogUtils;
import com.melvebex.chengyu.jielong.view.MyDialog;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Idiom chain, the system's random mode: from the player's head, the game chains on one idiom a
 * step, each beginning with the last character of the one before.
 */
public class ChengYuJieLong extends Activity {
    /**
     * playNext overwrites str_key_word before any search. Page "1" and rows "5000" ask for one
     * page of up to 5000 results.
     */
    String str_key_word = "一", str_page_number = "1", str_rows_number = "5000";
    List<String> jie_long_list = new ArrayList<>();
    /**
     * Explanation of the latest pick; it is written in the background and read in onPostExecute.
     */
    Map cheng_yu_jie_shi_map;
    TextView clue_text;
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_input_layout);
        clue_text = findViewById(R.id.clue_text);
        // This screen only shows the chain, so the answer controls are hidden and the head is
        // typed in a dialog.
        findViewById(R.id.cheng_yu_input).setVisibility(View.GONE);
        findViewById(R.id.submit_button).setVisibility(View.GONE);
        findViewById(R.id.hint_button).setVisibility(View.GONE);
        showLongTouInputDialog(this, "请输入龙头");
    }

    /** Asks for the dragon's head, a four-character idiom, and starts a new chain from it. */
    public void showLongTouInputDialog(Activity activity, String title) {
        // The dialog reuses the game layout, with the hint button hidden.
        View v = LayoutInflater.from(activity).inflate(R.layout.cheng_yu_input_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);
        ((TextView) v.findViewById(R.id.clue_text)).setText(title);
        v.findViewById(R.id.hint_button).setVisibility(View.GONE);
        EditText input = v.findViewById(R.id.cheng_yu_input);
        v.findViewById(R.id.submit_button).setOnClickListener(view -> {
            String head = input.getText().toString().trim();
            // Only the length is checked, so any four characters are accepted as the head.
            if (head.length() != 4) {
                Toast.makeText(activity, "龙头要是四个字的成语", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            // A new head resets the chain, so the head is always the first entry.
            jie_long_list.clear();
            jie_long_list.add(head);
            showJieLong();
            playNext();
        });
        // Back and outside touches do not close the dialog; only a valid head does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Chains on the next idiom, found in the background, and shows its details. */
    public void playNext() {
        // For example, after "一鼓作气" the keyword becomes "气", the last character.
        String last = jie_long_list.get(jie_long_list.size() - 1);
        str_key_word = last.substring(last.length() - 1);
        // The loading dialog is kept in mWeiboDialog so that onPostExecute can close it.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        new BackGetNextChengYu().execute();
    }

    void showJieLong() {
        clue_text.setText(TextUtils.join(" → ", jie_long_list));
    }

    /** The four-character idioms that begin with key_word and are not in used, from the idiom search. */
    static List<String> searchChengYu(String key_word, String page, String rows, List<String> used) {
        String res = new ShowApiRequest("http://route.showapi.com/1196-1", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                .addTextPara("keyword", key_word)
                .addTextPara("page", page)
                .addTextPara("rows", rows)
                .post();
        List<String> list = KeyWordSearchResultJson.getChengYuList(res, key_word, 0);
        // Removing the used idioms means a pick never repeats an idiom passed in as used.
        list.removeAll(used);
        return list;
    }

    /** Picks one of the idioms; none of them is in the chain, so the pick always ends. */
    static String pick(List<String> list, List<String> used) {
        // An empty list gives null, which the callers read as no idiom left to chain on.
        return list.isEmpty() ? null : KeyWordSearchResultJson.getRandomChengYu(list, used.toString());
    }

    class BackGetNextChengYu extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Both requests run here, off the main thread; the explanation is fetched only when a
            // pick was found.
            String next = pick(searchChengYu(str_key_word, str_page_number, str_rows_number, jie_long_list), jie_long_list);
            if (next != null) {
                String res = new ShowApiRequest("http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                        .addTextPara("keyword", next)
                        .post();
                cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
            }
            return next;
        }

        @Override
        protected void onPostExecute(String next) {
            // The loading dialog closes first, whatever the outcome.
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            if (next == null) {
                // null means no unused idiom starts with the keyword, so the chain ends and
                // nothing is added.
                UtilDialog.showGameFinished(ChengYuJieLong.this, "没有能接上「" + str_key_word + "」的成语了", "接龙结束");
                return;
            }
            // The pick is added and shown before the dialog with its explanation opens.
            jie_long_list.add(next);
            showJieLong();
            UtilDialog.showJieLongGoToNextQuestionDialog(ChengYuJieLong.this, cheng_yu_jie_shi_map);
        }
    }
}
