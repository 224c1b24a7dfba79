/*
 * Runs a timed quiz round in which each question shows a four-character idiom with the cells named
 * by its digits blanked, and the player picks the missing character from two buttons. restartGame
 * draws a question order and resets the mistake count. playCurrentProblemGame renders one question
 * and places the right and wrong characters on the buttons at random. Each question restarts a
 * 20-second countdown driven by onChronometerTick. A tap or a timeout stops the timer, shows a
 * loading dialog and starts one of three background lookups that fetch the idiom's explanation
 * from a web API into the shared cheng_yu_jie_shi_map field; when the lookup ends it closes the
 * loading dialog and opens a next-question, game-over or success dialog, and the last two can
 * restart the round or close the activity.
 */
package com.melvebex.chengyu.jielong.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.melvebex.chengyu.jielong.data.ChengYuYiDuCuoData;
import com.melvebex.chengyu.jielong.json.ChengYuJieShiJson;
import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.util.Music;
import com.example.richtext.utils.UtilAd;
import com.melvebex.chengyu.jielong.util.UtilDialog;
import com.melvebex.chengyu.jielong.util.UtilNumber;
import com.melvebex.chengyu.jielong.util.WeiboDialogUtils;
import com.melvebex.chengyu.jielong.view.MyDialog;
import com.show.api.ShowApiRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description:成语拼音--抢答
 */

public class ChengYuPinYinQiangDa extends Activity implements Chronometer.OnChronometerTickListener{
    /**
     * Indexes into ChengYuYiDuCuoData.cheng_yu_yi_du_cuo_array in the order the questions are
     * played; its size is the number of questions in a round, and the last question is the one at
     * position data_list.size().
     */
    List<Integer> data_list;
    TextView current_cheng_yu_ti_mu_number;
    /**
     * The four cells of the idiom; a cell either holds one character of the question text or, when
     * blanked, is empty with an underline background.
     */
    TextView cheng_yu_text01, cheng_yu_text02, cheng_yu_text03, cheng_yu_text04;
    /**
     * The two answer buttons; each question puts the right character on one and the wrong
     * character on the other.
     */
    TextView da_an_text01, da_an_text02;
    /**
     * Right/wrong markers for the two answer buttons; after a tap at most one has a background,
     * and both are cleared when a question is shown.
     */
    TextView da_an_text01_wrong_or_right, da_an_text02_wrong_or_right;
    int current_ti_mu_position_in_array; //当前题目在整个游戏中的位置
    private Chronometer chronometer;
    private Dialog mWeiboDialog;
    /**
     * Countdown state read by nowtime and lowered by onChronometerTick; setChronometer sets it to
     * 0 minutes 20 seconds for each question.
     */
    private int minute;
    private int second;
    String str_key_word="一", str_page_number ="1", str_rows_number="5000";
    /**
     * Explanation of the current idiom, written by whichever background lookup ran last and read
     * in that lookup's onPostExecute; an empty map means the request or parsing threw.
     */
    Map cheng_yu_jie_shi_map;
    /**
     * Cell i of the idiom counting from 0, so the question digit d addresses
     * cheng_yu_text_array[d-1].
     */
    public TextView[] cheng_yu_text_array = new TextView[4];
    /**
     * Text of the question on screen; its first four characters are the idiom, and
     * playCurrentProblemGame overwrites it with the question taken from the data array.
     */
    String str_current_ti_mu = "惴惴不安(揣)12";
    /**
     * Compared with the tapped button's text to decide whether the answer is right.
     */
    String str_correct_da_an = "孚";
    String str_wrong_da_an = "孚";
    /**
     * Wrong answers in the current round; restartGame resets it to 0, and the fourth wrong answer
     * ends the round.
     */
    int tiao_zhan_cuo_ti_number;
    boolean current_ti_mu_answered; //当前题目已经答过
    /**
     * Wires the help, exit and answer buttons, collects the idiom cells and then starts the first
     * round. The answer handlers run later but depend on chronometer and the views found here, so
     * every lookup must finish before restartGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_qiang_da_du_cuo);

        findViewById(R.id.how_to_play_this_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String title ="游戏规则";
                String msg ="1.每一局抢答有15道题。\n" +
                        "2.每一道道题允许的答题时间是20秒，如果超过20秒没有答题，游戏结束。\n" +
                        "3.每一局抢答最多只能错3道题，当错误题目达到4道题时，游戏结束。";
                UtilDialog.showHowToPlayDialog(ChengYuPinYinQiangDa.this, msg, title, chronometer);
            }
        });
        findViewById(R.id.exit_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showExitAppDialog(ChengYuPinYinQiangDa.this, chronometer);
            }
        });
        cheng_yu_text01 = findViewById(R.id.cheng_yu_text01);
        cheng_yu_text02 = findViewById(R.id.cheng_yu_text02);
        cheng_yu_text03 = findViewById(R.id.cheng_yu_text03);
        cheng_yu_text04 = findViewById(R.id.cheng_yu_text04);
        current_cheng_yu_ti_mu_number = findViewById(R.id.current_cheng_yu_ti_mu_number);
        da_an_text01_wrong_or_right = findViewById(R.id.da_an_text01_wrong_or_right);
        da_an_text02_wrong_or_right = findViewById(R.id.da_an_text02_wrong_or_right);

        // Filling the array in cell order is what lets playCurrentProblemGame address cells by the
        // question's digits.
        cheng_yu_text_array[0] = cheng_yu_text01;
        cheng_yu_text_array[1] = cheng_yu_text02;
        cheng_yu_text_array[2] = cheng_yu_text03;
        cheng_yu_text_array[3] = cheng_yu_text04;

        da_an_text01 = findViewById(R.id.da_an_text01);
        da_an_text02 = findViewById(R.id.da_an_text02);

        da_an_text01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView da_an_text = (TextView) v;
                // Only the first tap on a question counts, and the timer stops with it.
                if(current_ti_mu_answered) return;
                current_ti_mu_answered = true;
                chronometer.stop();
                // The position counter is 1-based. When it equals the list size, the last question
                // is on screen: a right answer, or a wrong one within three mistakes, ends the
                // round as a success, and a fourth mistake falls through to the game-over below.
                if(current_ti_mu_position_in_array == data_list.size() && (da_an_text.getText().toString().equals(str_correct_da_an) || tiao_zhan_cuo_ti_number < 3)){
                    //游戏通关成功
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                    // The first four characters of the question text are the idiom, and they are
                    // the keyword each lookup sends.
                    new BackGameSuccessShowChengYuData(str_current_ti_mu.substring(0, 4)).execute();
                    return;
                }
                if (da_an_text.getText().toString().equals(str_correct_da_an)) {
                    // The 500 ms delay lets the right/wrong background show before the loading
                    // dialog covers the screen. The timer was already stopped at the tap.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            chronometer.stop();
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                            new BackGetChengYuData(str_current_ti_mu.substring(0, 4), "恭喜答对了").execute();
                        }
                    }, 500);
                    da_an_text01_wrong_or_right.setBackgroundResource(R.drawable.da_an_right_bg);
                    da_an_text02_wrong_or_right.setBackgroundResource(0);
                } else {
                    da_an_text01_wrong_or_right.setBackgroundResource(R.drawable.da_an_wrong_bg);
                    da_an_text02_wrong_or_right.setBackgroundResource(0);
                    tiao_zhan_cuo_ti_number++;
                    // The fourth wrong answer ends the round at once, with no delay. The timer was
                    // stopped at the tap.
                    if(tiao_zhan_cuo_ti_number>=4){
                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                        new BackGameOverShowChengYuData(str_current_ti_mu.substring(0, 4), "错误题目超过三道！").execute();
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                chronometer.stop();
                                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                                new BackGetChengYuData(str_current_ti_mu.substring(0, 4), "此题答错了").execute();
                            }
                        }, 500);
                    }
                }
            }
        });
        // Same flow as the first button's handler, with the two right/wrong markers swapped so the
        // marker lands on this button.
        da_an_text02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView da_an_text = (TextView) v;
                if(current_ti_mu_answered) return;
                current_ti_mu_answered = true;
                chronometer.stop();
                if(current_ti_mu_position_in_array == data_list.size() && (da_an_text.getText().toString().equals(str_correct_da_an) || tiao_zhan_cuo_ti_number < 3)){
                    //游戏通关成功
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                    new BackGameSuccessShowChengYuData(str_current_ti_mu.substring(0, 4)).execute();
                    return;
                }
                if (da_an_text.getText().toString().equals(str_correct_da_an)) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            chronometer.stop();
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                            new BackGetChengYuData(str_current_ti_mu.substring(0, 4), "恭喜答对了").execute();
                        }
                    }, 500);
                    da_an_text02_wrong_or_right.setBackgroundResource(R.drawable.da_an_right_bg);
                    da_an_text01_wrong_or_right.setBackgroundResource(0);
                } else {
                    da_an_text02_wrong_or_right.setBackgroundResource(R.drawable.da_an_wrong_bg);
                    da_an_text01_wrong_or_right.setBackgroundResource(0);
                    tiao_zhan_cuo_ti_number++;
                    if(tiao_zhan_cuo_ti_number>=4){
                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                        new BackGameOverShowChengYuData(str_current_ti_mu.substring(0, 4), "错误题目超过三道！").execute();
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                chronometer.stop();
                                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
                                new BackGetChengYuData(str_current_ti_mu.substring(0, 4), "此题答错了").execute();
                            }
                        }, 500);
                    }
                }
            }
        });

        // Found before restartGame because setChronometer sets text on this view and starts it.
        chronometer = findViewById(R.id.chronometer);
        restartGame();

        new Thread() {
            public void run() {

            }
        }.start();
        new Handler().postDelayed(new Runnable() {

            public void run() {

            }
        }, 3000);
    }
    /**
     * Starts a new round. It draws a fresh question order sized from the full data array, resets
     * the countdown to 20 seconds, moves the position back to the first question, clears the
     * mistake count and renders question 1. The game-over and success dialogs call it from their
     * restart button, so all per-round state must be reset here.
     */
    public void restartGame(){
        data_list = UtilNumber.getRandomYiDuCuoQiangDaTiMu(ChengYuYiDuCuoData.cheng_yu_yi_du_cuo_array.length);
        setChronometer();
        current_ti_mu_position_in_array = 1;
        tiao_zhan_cuo_ti_number = 0;
        // The position is 1-based, so question 1 reads data_list.get(0).
        playCurrentProblemGame(ChengYuYiDuCuoData.cheng_yu_yi_du_cuo_array[data_list.get(current_ti_mu_position_in_array-1)]);
    }
    /**
     * Advances to the next question, renders it and restarts the 20-second countdown. It reads
     * data_list at the new position minus one, so it must not run once the last question is on
     * screen; there the answer handlers end the round instead of starting a next-question lookup.
     */
    public void playNext(){
        current_ti_mu_position_in_array++;
        playCurrentProblemGame(ChengYuYiDuCuoData.cheng_yu_yi_du_cuo_array[data_list.get(current_ti_mu_position_in_array-1)]);
        setChronometer();
    }
    /**
     * Renders one question. The question text holds the idiom in its first four characters, the
     * right character between parentheses, the wrong one between braces and a digit from 1 to 4
     * for each blanked cell. For example, a text whose only cell digit is 3 shows the characters
     * at indexes 0, 1 and 3 in cells 1, 2 and 4 and leaves cell 3 as an empty underline.
     */
    public void playCurrentProblemGame(String str_current_ti_mu){
        this.str_current_ti_mu = str_current_ti_mu;
        // i runs over the cell numbers 1 to 4; the digit i anywhere in the text blanks cell i.
        for(int i=1; i<5;i++){
            if(str_current_ti_mu.contains(""+i)){
                //将空出位置显示为横线
                cheng_yu_text_array[i-1].setBackgroundResource(R.drawable.ti_mu_xia_hua_xian);
                cheng_yu_text_array[i-1].setText("");
                // The answers are read only inside the blank branch, so a text with no cell digit
                // leaves the previous question's answers in place.
                str_correct_da_an = str_current_ti_mu.substring(str_current_ti_mu.indexOf("(")+1, str_current_ti_mu.indexOf(")"));
                str_wrong_da_an = str_current_ti_mu.substring(str_current_ti_mu.indexOf("{")+1, str_current_ti_mu.indexOf("}"));
                // A coin flip puts the right character on the first button when it yields 1 and on
                // the second otherwise; with several blanks the flip repeats, and the last one
                // decides.
                if(new Random().nextInt(2)==1){
                    da_an_text01.setText(str_correct_da_an);
                    da_an_text02.setText(str_wrong_da_an);
                }else{
                    da_an_text02.setText(str_correct_da_an);
                    da_an_text01.setText(str_wrong_da_an);
                }
            }else{
                cheng_yu_text_array[i-1].setBackgroundResource(0);
                cheng_yu_text_array[i-1].setText(str_current_ti_mu.substring(i-1, i));
            }
        }
        // Clearing the answered flag re-arms the tap guard for the new question, and clearing both
        // markers removes the previous result.
        current_ti_mu_answered = false;
        da_an_text01_wrong_or_right.setBackgroundResource(0);
        da_an_text02_wrong_or_right.setBackgroundResource(0);
        current_cheng_yu_ti_mu_number.setText("第 "+current_ti_mu_position_in_array + " 题");
    }

    /**
     * Resets the countdown to 20 seconds and shows "20" at once, so the previous question's last
     * value doesn't linger until the first tick.
     */
    private void setChronometer(){
        minute = 0;
        second = 20;
        chronometer.setText(nowtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(this);
    }
    /**
     * Formats the countdown: with minute 0 only the seconds show, otherwise minutes and two-digit
     * seconds; minute 0 second 7 gives "7", minute 1 second 5 gives "1:05".
     */
    private String nowtime(){
        String s;
        if(minute == 0){
            s = second+"";
        }else {
            if(second<10){
                s = minute+":0"+second;
            }else{
                s = minute+":"+second;
            }
        }
        return s;
    }
    /**
     * Called on each chronometer tick, once a second, after the chronometer has set its own
     * elapsed-time text; the setText calls below replace that text with the countdown. Starting
     * from 20 seconds, the 20th tick brings second to 0 and ends the round as a timeout.
     */
    @Override
    public void onChronometerTick(Chronometer ch) {
        // When second drops below zero a minute is borrowed, so 1:00 becomes 0:59.
        second--;
        if(second == -1){
            minute--;
            second = 59;
        }
        if(minute == -1){
            ch.stop();
        }
        // The last seconds, 4 down to 0, show in red.
        if(second<5){
            ch.setTextColor(Color.RED);
            ch.setText(nowtime());
        }else{
            ch.setTextColor(Color.BLACK);
            ch.setText(nowtime());
        }
        // Timeout: stopping halts the ticks, so no second lookup starts, and the game-over dialog
        // reports that time ran out.
        if(minute == 0 && second == 0){
            ch.stop();
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuPinYinQiangDa.this, "加载中...");
            new BackGameOverShowChengYuData(str_current_ti_mu.substring(0, 4), "答题超时！").execute();
        }
    }
    /**
     * Builds the round-over dialog from the lookup result: exit closes the activity, and restart
     * calls restartGame and dismisses. The explanation button shows only when the map has a
     * content entry, and the detail fields are filled only when the map is not empty, so after a
     * failed lookup the layout's own text stays.
     */
    public void showChengYuTiaoZhanGameOverDialog(final Activity activity, final String warning, String topHeadText, final Map cheng_yu_xin_xi_map){
        View view = LayoutInflater.from(activity).inflate(R.layout.cheng_yu_tiao_zhan_game_over, null);
        final MyDialog dialog = new MyDialog(activity, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog takes 96% of the display width; a 1080 px display gives 1036 after the cast
        // drops the fraction.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.96);
        window.setAttributes(attributes);

        view.findViewById(R.id.exit_game_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ChengYuPinYinQiangDa.this.finish();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                restartGame();
                dialog.dismiss();
            }
        });
        // Concatenating with "" turns a missing content entry into the text "null", and that text
        // is what hides the button below.
        String jie_shi = cheng_yu_xin_xi_map.get("content")+"";
        if(jie_shi==null || jie_shi.equals("null")){
            view.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UtilDialog.showChengYuJieShiDialog(activity, cheng_yu_xin_xi_map);
            }
        });
        //代表获取到了成语信息
        if(cheng_yu_xin_xi_map.size()!=0){
            ((TextView)view.findViewById(R.id.cheng_yu_text)).setText(cheng_yu_xin_xi_map.get("title")+"");
            ((TextView)view.findViewById(R.id.pin_yin_text)).setText(cheng_yu_xin_xi_map.get("spell")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_jie_shi)).setText(cheng_yu_xin_xi_map.get("content")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_li_zi)).setText(cheng_yu_xin_xi_map.get("samples")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_chu_chu)).setText(cheng_yu_xin_xi_map.get("derivation")+"");
        }
        
        // Warning and header texts replace the layout's text only when given; the game-over path
        // passes the failure reason and no header.
        TextView text_warning = view.findViewById(R.id.text_warning);
        if(warning!=null) text_warning.setText(warning);
        Button top_head_text = view.findViewById(R.id.top_head_text);
        if(topHeadText!=null) top_head_text.setText(topHeadText);
        UtilAd.showCustomAd(view.findViewById(R.id.container), activity);

        // Not cancelable, so the back key can't dismiss it; the player leaves only through exit or
        // restart.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Built the same way as the game-over dialog but with the success layout; the success task
     * passes no warning or header, so the layout's own texts show.
     */
    public void showChengYuTiaoZhanGameSuccessDialog(final Activity activity, String warning, String topHeadText, final Map cheng_yu_xin_xi_map){
        View view = LayoutInflater.from(activity).inflate(R.layout.cheng_yu_tiao_zhan_game_success, null);
        final MyDialog dialog = new MyDialog(activity, view, R.style.dialog);
        Window window = dialog.getWindow();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.96);
        window.setAttributes(attributes);

        view.findViewById(R.id.exit_game_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                ChengYuPinYinQiangDa.this.finish();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //重新开始一轮游戏
                restartGame();
                dialog.dismiss();
            }
        });
        String jie_shi = cheng_yu_xin_xi_map.get("content")+"";
        if(jie_shi==null || jie_shi.equals("null")){
            view.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UtilDialog.showChengYuJieShiDialog(activity, cheng_yu_xin_xi_map);
            }
        });
        //代表获取到了成语信息
        if(cheng_yu_xin_xi_map.size()!=0){
            ((TextView)view.findViewById(R.id.cheng_yu_text)).setText(cheng_yu_xin_xi_map.get("title")+"");
            ((TextView)view.findViewById(R.id.pin_yin_text)).setText(cheng_yu_xin_xi_map.get("spell")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_jie_shi)).setText(cheng_yu_xin_xi_map.get("content")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_li_zi)).setText(cheng_yu_xin_xi_map.get("samples")+"");
            ((TextView)view.findViewById(R.id.cheng_yu_chu_chu)).setText(cheng_yu_xin_xi_map.get("derivation")+"");
        }
        TextView text_warning = view.findViewById(R.id.text_warning);
        if(warning!=null) text_warning.setText(warning);
        Button top_head_text = view.findViewById(R.id.top_head_text);
        if(topHeadText!=null) top_head_text.setText(topHeadText);
        UtilAd.showCustomAd(view.findViewById(R.id.container), activity);

        dialog.setCancelable(false);
        dialog.show();
    }
    /** 后台查询成语解释，完成后弹出进入下一题的对话框*/
    class BackGetChengYuData extends AsyncTask<String, Void, String>{
        /**
         * current_cheng_yu is the idiom keyword sent to the lookup; str_top_head_text is the
         * right/wrong headline handed to the next-question dialog.
         */
        String current_cheng_yu, str_top_head_text;

        public BackGetChengYuData(String current_cheng_yu, String str_top_head_text) {
            this.current_cheng_yu = current_cheng_yu;
            this.str_top_head_text = str_top_head_text;
        }

        /**
         * Runs off the main thread: posts the idiom as the keyword to the explanation API and
         * parses the reply into cheng_yu_jie_shi_map. Both return paths give an empty string, so
         * results travel only through the shared field.
         */
        @Override
        protected String doInBackground(String... params) {
            try{
                try {
                    final String res = new ShowApiRequest( "http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara( "keyword", current_cheng_yu)
                            .post();
                    // The result is written to a shared field. If the request or the parsing
                    // throws, the field is set to an empty map, so the dialog shows no details.
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("pinyin  jie_shi_map  =  "+cheng_yu_jie_shi_map);
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }
        // 执行完毕后，则更新UI
        @Override
        protected void onPostExecute(String result) {
            // The loading dialog opened by the answer handler is closed before the next dialog
            // shows.
            super.onPostExecute(result);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            UtilDialog.showTiaoZhanChengYuGoToNextQuestionDialog(ChengYuPinYinQiangDa.this, cheng_yu_jie_shi_map, str_top_head_text);
        }
    }

    /** 挑战成语--后台查询成语解释，完成后弹出游戏结束对话框*/
    class BackGameOverShowChengYuData extends AsyncTask<String, Void, String>{
        /**
         * str_wrong_xin_xi is the reason shown on the game-over dialog: too many mistakes or a
         * timeout.
         */
        String current_cheng_yu, str_wrong_xin_xi;

        public BackGameOverShowChengYuData(String current_cheng_yu, String str_wrong_xin_xi) {
            this.current_cheng_yu = current_cheng_yu;
            this.str_wrong_xin_xi = str_wrong_xin_xi;
        }

        /**
         * Same lookup as BackGetChengYuData; only the dialog opened afterwards differs.
         */
        @Override
        protected String doInBackground(String... params) {
            try{
                try {
                    final String res = new ShowApiRequest( "http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara( "keyword", current_cheng_yu)
                            .post();
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("jie_shi_map  =  "+cheng_yu_jie_shi_map);
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }
        // 执行完毕后，则更新UI
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            // Both callers have already stopped the timer; this stop keeps it halted while the
            // dialog is open.
            chronometer.stop();
            showChengYuTiaoZhanGameOverDialog(ChengYuPinYinQiangDa.this, str_wrong_xin_xi, null, cheng_yu_jie_shi_map);
        }
    }
    /** 挑战成语--后台查询成语解释，完成后弹出通关对话框*/
    class BackGameSuccessShowChengYuData extends AsyncTask<String, Void, String>{
        /**
         * The idiom keyword for the final question's lookup.
         */
        String current_cheng_yu;

        public BackGameSuccessShowChengYuData(String current_cheng_yu) {
            this.current_cheng_yu = current_cheng_yu;
        }

        /**
         * Same lookup as BackGetChengYuData, followed by the success dialog.
         */
        @Override
        protected String doInBackground(String... params) {
            try{
                try {
                    final String res = new ShowApiRequest( "http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara( "keyword", current_cheng_yu)
                            .post();
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("jie_shi_map  =  "+cheng_yu_jie_shi_map);
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }
        // 执行完毕后，则更新UI
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            // The timer was stopped at the tap, before the lookup, and is stopped again here.
            showChengYuTiaoZhanGameSuccessDialog(ChengYuPinYinQiangDa.this, null, null, cheng_yu_jie_shi_map);
            chronometer.stop();
        }
    }
    // 监听手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled: it opens the exit dialog and returns true, so
        // the activity isn't closed directly; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            UtilDialog.showExitAppDialog(ChengYuPinYinQiangDa.this, chronometer);
            return true;
        }
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The setting reads as 0 when it was never stored, and 0 means music on, so music plays on
        // first launch.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        int whetheMusicIsOn = sp.getInt("whetheMusicIsOn", 0);
        if(whetheMusicIsOn == 0){
            //打开背景音乐
            Music.play(ChengYuPinYinQiangDa.this, R.raw.qing_music_gu_zhen_cha_music);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with starting in onResume, so the music doesn't keep playing while
        // the activity is hidden.
        Music.stop(ChengYuPinYinQiangDa.this);
    }
}
