/*
 * onCreate loads the idioms from the asset into cheng_yu_list, wires the submit and hint buttons,
 * and then calls the subclass's play(). play() picks an idiom and hands it to ask(), which stores
 * it in current_cheng_yu and shows the clue. Both buttons read that field when they are clicked.
 */
package com.melvebex.chengyu.jielong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.util.UtilDialog;
import com.melvebex.chengyu.jielong.util.UtilGetJson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the three guess games share: the idioms of cheng_yu.json, a clue, the player's answer and
 * the hint. Each game's play() sets the next question with ask().
 */
public abstract class CaiChengYuGame extends Activity {
    /**
     * Holds one map per JSON object with every key copied; the games read title, content and
     * spell.
     */
    List<Map<String, Object>> cheng_yu_list = new ArrayList<>();
    Map<String, Object> current_cheng_yu;
    TextView clue_text;
    EditText cheng_yu_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_input_layout);
        clue_text = findViewById(R.id.clue_text);
        cheng_yu_input = findViewById(R.id.cheng_yu_input);
        // A failed read or parse stops the loop, and the idioms added before the error stay in the
        // list.
        try {
            JSONArray array = new JSONArray(UtilGetJson.getJsonFromAssets("cheng_yu.json", this));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.get(key));
                }
                cheng_yu_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.submit_button).setOnClickListener(v -> {
            String title = current_cheng_yu.get("title") + "";
            // The trimmed input must equal the title exactly. A wrong answer leaves the input in
            // place so the player can edit it.
            if (cheng_yu_input.getText().toString().trim().equals(title)) {
                cheng_yu_input.setText("");
                onRightAnswer(title);
                UtilDialog.showCaiChengYuGoToNextQuestionDialog(this, current_cheng_yu);
            } else {
                Toast.makeText(this, "答错了，再想想", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.hint_button).setOnClickListener(v ->
                UtilDialog.showAttentionDialog(this, current_cheng_yu.get("title") + ""));
        // play() runs last, after the list is loaded and clue_text is found, because ask() writes
        // to clue_text.
        play();
    }

    public abstract void play();

    /**
     * Hook for a right answer, called after the input is cleared and before the next-question
     * dialog; it does nothing here.
     */
    void onRightAnswer(String title) {
    }

    void ask(Map<String, Object> cheng_yu, String clue) {
        current_cheng_yu = cheng_yu;
        clue_text.setText(clue);
    }
}
