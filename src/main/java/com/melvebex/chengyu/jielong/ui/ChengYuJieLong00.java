/*
 * submit checks the typed idiom on the device, then BackJieLong checks it against the idiom search
 * and looks for an answer. onPostExecute adds the player's idiom, and then the answer, to
 * jie_long_list and shows the chain. restartGame empties the chain, which lifts the
 * starting-character rule for the next idiom.
 */
package com.melvebex.chengyu.jielong.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.util.UtilDialog;
import com.melvebex.chengyu.jielong.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Idiom chain, the player's mode: the player types each idiom and the game answers with one that
 * chains on from it. When the game has no answer, the player has won.
 */
public class ChengYuJieLong00 extends Activity {
    /**
     * Only str_key_word changes; it is set in the background to the last character of the player's
     * idiom.
     */
    String str_key_word = "一", str_page_number = "1", str_rows_number = "5000";
    List<String> jie_long_list = new ArrayList<>();
    TextView clue_text;
    EditText cheng_yu_input;
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_input_layout);
        clue_text = findViewById(R.id.clue_text);
        cheng_yu_input = findViewById(R.id.cheng_yu_input);
        findViewById(R.id.hint_button).setVisibility(View.GONE);
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
        restartGame();
    }

    public void restartGame() {
        jie_long_list.clear();
        cheng_yu_input.setText("");
        clue_text.setText("请输入一个成语开始接龙");
    }

    private void submit() {
        String cheng_yu = cheng_yu_input.getText().toString().trim();
        // Length is checked first, before the chaining rule and before any request.
        if (cheng_yu.length() != 4) {
            Toast.makeText(this, "请输入四个字的成语", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, after "一鼓作气" the next idiom must start with "气"; on an empty chain the
        // first idiom may start with any character.
        if (!jie_long_list.isEmpty()) {
            String last = jie_long_list.get(jie_long_list.size() - 1);
            String first = last.substring(last.length() - 1);
            if (!cheng_yu.startsWith(first)) {
                Toast.makeText(this, "成语要以「" + first + "」开头", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        new BackJieLong(cheng_yu).execute();
    }

    class BackJieLong extends AsyncTask<String, Void, String> {
        final String cheng_yu;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
         * the main thread.
         */
        boolean known;

        BackJieLong(String cheng_yu) {
            this.cheng_yu = cheng_yu;
        }

        @Override
        protected String doInBackground(String... params) {
            // The idiom counts as known only if the search for its first character returns it;
            // nothing is excluded from this search.
            known = ChengYuJieLong.searchChengYu(cheng_yu.substring(0, 1), str_page_number, str_rows_number, new ArrayList<>())
                    .contains(cheng_yu);
            // An unknown idiom returns before the second search, and the chain stays unchanged.
            if (!known) return null;
            // The copy lets the answer exclude both the chain and the player's idiom without
            // changing the chain off the main thread.
            List<String> used = new ArrayList<>(jie_long_list);
            used.add(cheng_yu);
            // Index 3 is the fourth and last character, because the length was checked to be 4.
            str_key_word = cheng_yu.substring(3);
            return ChengYuJieLong.pick(ChengYuJieLong.searchChengYu(str_key_word, str_page_number, str_rows_number, used), used);
        }

        @Override
        protected void onPostExecute(String answer) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            if (!known) {
                Toast.makeText(ChengYuJieLong00.this, "没有找到成语「" + cheng_yu + "」", Toast.LENGTH_SHORT).show();
                return;
            }
            // The player's idiom goes in before the answer, so the chain alternates between player
            // and game.
            jie_long_list.add(cheng_yu);
            if (answer != null) {
                jie_long_list.add(answer);
            }
            cheng_yu_input.setText("");
            clue_text.setText(TextUtils.join(" → ", jie_long_list));
            // With no answer the game cannot chain on, so the player wins, and the player's idiom
            // stays as the last entry.
            if (answer == null) {
                UtilDialog.showGameFinished(ChengYuJieLong00.this, "接不上「" + str_key_word + "」了，你赢了！", "恭喜获胜");
            }
        }
    }
}
