/*
 * Runs a timed quiz in which one character of a four-character idiom is blanked and the player
 * picks the missing one from two buttons. restartGame draws a random question order, and
 * playCurrentProblemGame lays each question out and sets the correct answer. A tap, or a timeout
 * from the per-second tick, stops the timer and starts one of three background lookups of the
 * idiom's explanation through the ShowApi service. Each lookup stores its result in the shared
 * cheng_yu_jie_shi_map field and then, on the UI thread, shows one of three dialogs: the next
 * question, game over or success. The answered flag, the mistake count and the 1-based question
 * position tie these steps together.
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

import com.melvebex.chengyu.jielong.data.ChengYuYiXieCuoData;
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
 * The activity is its own chronometer tick listener; setChronometer registers it for every
 * question.
 */
public class ChengYuCuoZiQiangDa extends Activity implements Chronometer.OnChronometerTickListener {

    String str_current_ti_mu;
    String str_key_word = "一";
    String str_page_number = "1";
    String str_rows_number = "5000";
    /**
     * Question order for the current round. Each entry is used as an index into
     * ChengYuYiXieCuoData.cheng_yu_yi_xie_cuo_array, so every entry must be below that array's
     * length.
     */
    List<Integer> data_list ;
    /**
     * Explanation of the current idiom, keyed by title, spell, content, samples and derivation. It
     * is written by whichever lookup task ran last and read by the dialogs; after a failed request
     * it is an empty map.
     */
    Map cheng_yu_jie_shi_map;
    /**
     * 1-based position of the question on screen. It equals data_list.size() exactly when the last
     * question is showing, and it is also the number in the question header.
     */
    int current_ti_mu_position_in_array ;
    TextView current_cheng_yu_ti_mu_number ;
    TextView cheng_yu_text01 ;
    TextView cheng_yu_text02 ;
    TextView cheng_yu_text03 ;
    TextView cheng_yu_text04 ;
    /**
     * Holds the four idiom character slots in order, so slot i-1 shows character i of the idiom.
     */
    public TextView[] cheng_yu_text_array = new TextView[4];
    TextView da_an_text01_wrong_or_right ;
    TextView da_an_text02_wrong_or_right ;
    /**
     * Overwritten by every playCurrentProblemGame call with the character taken from the blanked
     * slot. Both answer handlers compare the tapped button's text against it.
     */
    String str_correct_da_an = "孚";

    /**
     * Wrong answers in the current round. It is reset to 0 by restartGame, and the fifth mistake
     * ends the round.
     */
    int tiao_zhan_cuo_ti_number;
    boolean current_ti_mu_answered; //当前题目已经答过

    TextView da_an_text01;
    TextView da_an_text02;

    private Chronometer chronometer;// 每道题的倒计时
    private int minute;// 剩余时间（分钟）
    private int second;// 剩余时间（秒）

    /**
     * Loading dialog that is opened just before a lookup task starts and closed in that task's
     * onPostExecute. One field is shared by all three tasks.
     */
    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_qiang_da_xie_cuo);

        findViewById(R.id.how_to_play_this_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info =
                        "1.每一局抢答有25道题。\n2.每一道道题允许的答题时间是20秒，如果超过20秒没有答题，游戏结束。\n3.每一局抢答最多只能错4道题，当错误题目达到5道题时，游戏结束。";
                UtilDialog.showHowToPlayDialog(ChengYuCuoZiQiangDa.this, info, "游戏规则",chronometer);
            }
        });

        findViewById(R.id.exit_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showExitAppDialog(ChengYuCuoZiQiangDa.this,chronometer);
            }
        });

        cheng_yu_text01 = findViewById(R.id.cheng_yu_text01);
        cheng_yu_text02 = findViewById(R.id.cheng_yu_text02);
        cheng_yu_text03 = findViewById(R.id.cheng_yu_text03);
        cheng_yu_text04 = findViewById(R.id.cheng_yu_text04);
        current_cheng_yu_ti_mu_number = findViewById(R.id.current_cheng_yu_ti_mu_number);
        da_an_text01_wrong_or_right = findViewById(R.id.da_an_text01_wrong_or_right);
        da_an_text02_wrong_or_right = findViewById(R.id.da_an_text02_wrong_or_right);


        // Index order matters, because playCurrentProblemGame maps digit i in the question string
        // to cheng_yu_text_array[i-1].
        cheng_yu_text_array[0] = cheng_yu_text01 ;
        cheng_yu_text_array[1] = cheng_yu_text02 ;
        cheng_yu_text_array[2] = cheng_yu_text03 ;
        cheng_yu_text_array[3] = cheng_yu_text04 ;
        da_an_text01 = findViewById(R.id.da_an_text01);
        da_an_text02 = findViewById(R.id.da_an_text02);

        da_an_text01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView da_an_text = (TextView) v ;
                // Only the first tap on a question counts, and the timer stops with it.
                if(current_ti_mu_answered) return;
                current_ti_mu_answered = true;
                chronometer.stop();
                // When the position equals the list size, the last question is on screen: a right
                // answer, or a wrong one within four mistakes, ends the round as a win, and a fifth
                // mistake falls through to the game-over below.
                if(current_ti_mu_position_in_array  ==  data_list.size() && (da_an_text.getText().toString().equals(str_correct_da_an) || tiao_zhan_cuo_ti_number < 4)){
                    // The loading dialog stays up until the success task's onPostExecute closes
                    // it.
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                    // The first four characters of the question string are the idiom itself, and
                    // they are sent as the lookup keyword.
                    new BackGameSuccessShowChengYuData(str_current_ti_mu.substring(0,4)).execute();
                }else{
                    if(da_an_text.getText().toString().equals( str_correct_da_an )){

                        // The 500 ms delay lets the right-answer mark stay visible before the
                        // next-question lookup starts.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        chronometer.stop();
                                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                                        new BackGetChengYuData(str_current_ti_mu.substring(0,4),"恭喜答对了").execute();
                                    }
                                },
                                500);

                        // Shows the right mark under the first button and clears any mark under
                        // the second.
                        da_an_text01_wrong_or_right.setBackgroundResource(R.drawable.da_an_right_bg);
                        da_an_text02_wrong_or_right.setBackgroundResource(0);
                    }else{
                        // Shows the wrong mark under the tapped button. The lookup still runs, so
                        // the player then sees the explanation of the idiom they missed.
                        da_an_text01_wrong_or_right.setBackgroundResource(R.drawable.da_an_wrong_bg);
                        da_an_text02_wrong_or_right.setBackgroundResource(0);

                        // Example: with three earlier mistakes this makes 4, and play goes on
                        // after the delay. One more wrong tap makes 5 and takes the game-over
                        // branch.
                        tiao_zhan_cuo_ti_number++ ;

                        if(tiao_zhan_cuo_ti_number >= 5){
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                            // The game-over path has no 500 ms delay, and the loading dialog
                            // appears at once over the wrong mark.
                            new BackGameOverShowChengYuData(str_current_ti_mu.substring(0,4),"错误题目超过四道！").execute();
                        }else{
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            chronometer.stop();
                                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                                            new BackGetChengYuData(str_current_ti_mu.substring(0,4),"此题答错了").execute();
                                        }
                                    },
                                    500);
                        }
                    }
                }
            }
        });

        // Mirrors the first button's handler. The only differences are that the right and wrong
        // marks go under the second button and the first button's mark is cleared.
        da_an_text02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView da_an_text = (TextView) v ;
                // Same checks as the first button: one tap a question, and the last question's
                // answer decides between the win and the game-over.
                if(current_ti_mu_answered) return;
                current_ti_mu_answered = true;
                chronometer.stop();
                if(current_ti_mu_position_in_array  ==  data_list.size() && (da_an_text.getText().toString().equals(str_correct_da_an) || tiao_zhan_cuo_ti_number < 4)){
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                    new BackGameSuccessShowChengYuData(str_current_ti_mu.substring(0,4)).execute();
                }else {
                    if (da_an_text.getText().toString().equals(str_correct_da_an)) {
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        chronometer.stop();
                                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                                        new BackGetChengYuData(str_current_ti_mu.substring(0, 4), "恭喜答对了").execute();

                                    }
                                },
                                500);

                        da_an_text02_wrong_or_right.setBackgroundResource(R.drawable.da_an_right_bg);
                        da_an_text01_wrong_or_right.setBackgroundResource(0);
                    } else {
                        da_an_text02_wrong_or_right.setBackgroundResource(R.drawable.da_an_wrong_bg);
                        da_an_text01_wrong_or_right.setBackgroundResource(0);

                        tiao_zhan_cuo_ti_number++ ;

                        if(tiao_zhan_cuo_ti_number >= 5){
                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                            new BackGameOverShowChengYuData(str_current_ti_mu.substring(0,4),"错误题目超过四道！").execute();
                        }else{
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            chronometer.stop();
                                            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
                                            new BackGetChengYuData(str_current_ti_mu.substring(0,4),"此题答错了").execute();
                                        }
                                    },
                                    500);
                        }
                    }
                }
            }
        });

        // The chronometer must be bound before restartGame runs, because setChronometer inside it
        // starts the timer and registers the listener.
        chronometer = findViewById(R.id.chronometer);

        restartGame();

        new Thread() {
            @Override
            public void run() {

            }
        }.start();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {

                    }
                },
                3000);

    }

    public void restartGame(){
        // Builds a fresh random order of question indices, with the question array's length as its
        // bound.
        data_list =  UtilNumber.getRandomQiangDaTiMu(ChengYuYiXieCuoData.cheng_yu_yi_xie_cuo_array.length);
        setChronometer();
        // The position starts at 1, so get(position-1) reads the first entry and the header reads
        // question 1.
        current_ti_mu_position_in_array = 1 ;
        tiao_zhan_cuo_ti_number = 0 ;
        // Shows the first question of the new order. The timer was restarted two lines earlier and
        // the mistake count is now 0.
        playCurrentProblemGame( ChengYuYiXieCuoData.cheng_yu_yi_xie_cuo_array[data_list.get(current_ti_mu_position_in_array-1)] );
    }

    public void playNext(){
        // Advances before showing, so the header, the last-question check and the data_list index
        // all see the new position.
        current_ti_mu_position_in_array ++ ;
        playCurrentProblemGame( ChengYuYiXieCuoData.cheng_yu_yi_xie_cuo_array[data_list.get(current_ti_mu_position_in_array-1)] );
        // Restarts the 20-second countdown only after the new question is on screen.
        setChronometer();
    }

    public void playCurrentProblemGame(String str_current_ti_mu){

        this.str_current_ti_mu = str_current_ti_mu ;
        // From index 7 on, the question string holds digits naming the blanked slots (1 to 4).
        // Example: for a string of the form ABCD?E?3, the idiom is ABCD, the decoy is E at index
        // 5, and slot 3 is blanked, so C becomes the correct answer.
        String str_number = str_current_ti_mu.substring(7);
        // Checks each slot number 1 to 4 against those digits. A slot whose digit is present
        // becomes an empty underlined blank, and every other slot shows its idiom character.
        for(int i=1;i<5;i++){
            if(str_number.contains(i+"")){
                cheng_yu_text_array[i-1].setBackgroundResource(R.drawable.ti_mu_xia_hua_xian);
                cheng_yu_text_array[i-1].setText( "" );

                // The correct answer is character i-1 of the idiom. If several digits are present,
                // the last blanked slot decides both the answer and the button texts.
                str_correct_da_an = str_current_ti_mu.substring(i-1,i);
                Random random = new Random();
                // nextInt(2) gives 0 or 1. A 1 puts the correct answer on the first button and the
                // decoy on the second; a 0 swaps them.
                int random_number = random.nextInt(2);
                if(random_number == 1){
                    da_an_text01.setText( str_correct_da_an );
                    // Index 5 of the question string is the decoy character that is offered next
                    // to the correct one.
                    da_an_text02.setText( str_current_ti_mu.substring(5,6));
                }else{
                    da_an_text02.setText( str_correct_da_an );
                    da_an_text01.setText( str_current_ti_mu.substring(5,6));

                }

            }else{
                cheng_yu_text_array[i-1].setBackgroundResource(0);
                // Unblanked slots get their idiom character and lose the underline background that
                // an earlier question may have left.
                cheng_yu_text_array[i-1].setText( str_current_ti_mu.substring(i-1,i) );
            }
        }

        // Unlocks the answer buttons for this question and clears both right/wrong marks left from
        // the previous one.
        current_ti_mu_answered = false;
        da_an_text01_wrong_or_right.setBackgroundResource(0);
        da_an_text02_wrong_or_right.setBackgroundResource(0);

        // Header text with the 1-based position, for example 第 3 题 for the third question.
        current_cheng_yu_ti_mu_number.setText( "第 "+current_ti_mu_position_in_array+" 题" );



    }

    /**
     * Resets the countdown to 0 minutes and 20 seconds and shows it at once, before the first tick
     * arrives. Nothing else resets these fields, so each question gets a full 20 seconds.
     */
    private void setChronometer() {
        minute = 0;
        second = 20;
        chronometer.setText(nowtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(this);
    }

    /**
     * With minute 0 it returns just the seconds, so the countdown starts as 20. With minutes it
     * pads the seconds, for example minute 1 and second 5 give 1:05.
     */
    private String nowtime() {
        if (minute == 0) {
            return "" + second ;
        } else if (second < 10) {
            return minute + ":0" + second ;

        } else {
            return minute + ":" + second ;
        }
    }

    /**
     * Runs once a second while the chronometer is started and counts the remaining time down by
     * one. Starting from 20 seconds, the twentieth tick reaches 0 and triggers the timeout.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {
        //倒计时每秒减一
        second--;
        // Borrowing from the minutes: 0:00 minus one second becomes minute one less and second 59.
        if(second == -1) {
            minute--;
            second=59;
        }
        if(minute == -1) {
            chronometer.stop();
        }

        // The last five values (4 down to 0) are drawn in red, and all earlier ones in black.
        if(second < 5){
            chronometer.setTextColor(Color.RED);
            chronometer.setText(nowtime());
        }else{
            chronometer.setTextColor(Color.BLACK);
            chronometer.setText(nowtime());
        }
        // At 0:00 the timer stops and the game-over lookup starts with the timeout message. This
        // path does not set current_ti_mu_answered, so the answer buttons stay tappable until the
        // next question.
        if(minute == 0 && second ==  0){
            chronometer.stop();

            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ChengYuCuoZiQiangDa.this, "加载中...");
            new BackGameOverShowChengYuData(str_current_ti_mu.substring(0,4),"答题超时！").execute();
        }
    }

    //显示游戏结束的对话框
    public void showChengYuTiaoZhanGameOverDialog(Activity context, String str_warning, String top_head_text_info,Map cheng_yu_xin_xi_map) {

        // Builds the game-over dialog from its own layout and fills it from the explanation map.
        // Its two buttons either leave the activity or start a new round.
        View layout1 = LayoutInflater.from(context).inflate(R.layout.cheng_yu_tiao_zhan_game_over, null);
        final MyDialog dialog = new MyDialog(context, layout1, R.style.dialog);
        Window dialogWindow = dialog.getWindow();

        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog window is 99 percent of the display width. For example, 1080 px gives (int)
        // 1069.2, which is 1069 px.
        lp.width = (int) (display.getWidth() * 0.99);
        dialogWindow.setAttributes(lp);

        layout1.findViewById(R.id.exit_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing so the dialog is not left attached to a finishing
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        layout1.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new round (new order, mistakes 0, timer running) and then closes the
                // dialog.
                restartGame();
                dialog.dismiss();
            }
        });

        // Appending "" turns a missing or null content value into the text "null". The explanation
        // button is therefore hidden when there is no content, which includes the empty map from a
        // failed lookup.
        String str_jie_shi = cheng_yu_xin_xi_map.get("content")+"";
        if(str_jie_shi != null && !str_jie_shi.equals("null")){
            layout1.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
        }else{
            layout1.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }
        layout1.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showChengYuJieShiDialog(context,cheng_yu_xin_xi_map);
            }
        });

        // An empty map, as after a failed request, leaves the layout's own texts in the idiom
        // fields instead of showing "null" in each.
        if(cheng_yu_xin_xi_map.size() != 0){
            ((TextView)layout1.findViewById(R.id.cheng_yu_text)).setText( cheng_yu_xin_xi_map.get("title")+"" );
            ((TextView)layout1.findViewById(R.id.pin_yin_text)).setText( cheng_yu_xin_xi_map.get("spell")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_jie_shi)).setText( cheng_yu_xin_xi_map.get("content")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_li_zi)).setText( cheng_yu_xin_xi_map.get("samples")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_chu_chu)).setText( cheng_yu_xin_xi_map.get("derivation")+"" );
        }

        TextView text_warning = layout1.findViewById(R.id.text_warning);
        // A null warning leaves the layout's default warning text in place.
        if(str_warning != null){
            text_warning.setText(str_warning);
        }

        Button top_head_text = layout1.findViewById(R.id.top_head_text);
        if(top_head_text_info != null){
            top_head_text.setText(top_head_text_info);
        }

        UtilAd.showCustomAd(layout1.findViewById(R.id.container),context);

        // Not cancelable, so back or an outside touch cannot dismiss it; the player must pick exit
        // or play again.
        dialog.setCancelable(false);
        dialog.show();
    }

    //显示游戏胜利的对话框
    public void showChengYuTiaoZhanGameSuccessDialog(Activity context, String str_warning, String top_head_text_info,Map cheng_yu_xin_xi_map) {

        // Same construction as the game-over dialog, but with the success layout and a narrower
        // window.
        View layout1 = LayoutInflater.from(context).inflate(R.layout.cheng_yu_tiao_zhan_game_success, null);
        final MyDialog dialog = new MyDialog(context, layout1, R.style.dialog);
        Window dialogWindow = dialog.getWindow();

        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // At 96 percent, a 1080 px wide display gives (int) 1036.8, which is 1036 px.
        lp.width = (int) (display.getWidth() * 0.96);
        dialogWindow.setAttributes(lp);

        layout1.findViewById(R.id.exit_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        layout1.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartGame();
                dialog.dismiss();
            }
        });

        String str_jie_shi = cheng_yu_xin_xi_map.get("content")+"";
        if(str_jie_shi != null && !str_jie_shi.equals("null")){
            layout1.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
        }else{
            layout1.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }
        layout1.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilDialog.showChengYuJieShiDialog(context,cheng_yu_xin_xi_map);
            }
        });

        if(cheng_yu_xin_xi_map.size() != 0){
            ((TextView)layout1.findViewById(R.id.cheng_yu_text)).setText( cheng_yu_xin_xi_map.get("title")+"" );
            ((TextView)layout1.findViewById(R.id.pin_yin_text)).setText( cheng_yu_xin_xi_map.get("spell")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_jie_shi)).setText( cheng_yu_xin_xi_map.get("content")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_li_zi)).setText( cheng_yu_xin_xi_map.get("samples")+"" );
            ((TextView)layout1.findViewById(R.id.cheng_yu_chu_chu)).setText( cheng_yu_xin_xi_map.get("derivation")+"" );
        }

        TextView text_warning = layout1.findViewById(R.id.text_warning);
        if(str_warning != null){
            text_warning.setText(str_warning);
        }

        Button top_head_text = layout1.findViewById(R.id.top_head_text);
        if(top_head_text_info != null){
            top_head_text.setText(top_head_text_info);
        }

        UtilAd.showCustomAd(layout1.findViewById(R.id.container),context);

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Back key presses open the exit dialog and are consumed by returning true. Other keys return
     * false without calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            UtilDialog.showExitAppDialog(ChengYuCuoZiQiangDa.this,chronometer);  // 退出程序
            return true;

        }
        return false;
    }

    @Override
    //播放音乐文件
    protected void onResume() {
        super.onResume();
        // Music plays when the stored flag is 0. A missing key also reads as 0, so music is on
        // until something stores another value.
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        int whetherPlayMusic = data.getInt("whetheMusicIsOn", 0);
        if(whetherPlayMusic == 0){
            Music.play(ChengYuCuoZiQiangDa.this, R.raw.qing_music_gu_zhen_cha_music);
        }
    }

    @Override
    protected void onPause() {
        // Stops the music whenever the activity leaves the foreground; onResume starts it again.
        super.onPause();
        Music.stop(ChengYuCuoZiQiangDa.this);
    }

    /**
     * Looks up the current idiom's explanation off the UI thread and then shows the next-question
     * dialog with it, using the given header text (right or wrong answer).
     */
    class BackGetChengYuData extends AsyncTask<String, Void, String> {

        String current_cheng_yu;
        String str_top_head_text;
        public BackGetChengYuData(String current_cheng_yu,String str_top_head_text) {
            this.current_cheng_yu = current_cheng_yu;
            this.str_top_head_text = str_top_head_text;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                try {
                    // Blocking network call. It runs in doInBackground so the UI thread is not
                    // held during the request.
                    String res = new ShowApiRequest("http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara("keyword", current_cheng_yu)
                            .post();
                    // The shared field cheng_yu_jie_shi_map is written from the background thread.
                    // If the request fails it is set to an empty map.
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("jie_shi_map  =  " + cheng_yu_jie_shi_map);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the request or the parsing leaves an empty map, so the dialog
                    // code never sees a map from the previous question.
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Runs on the UI thread after the lookup, closes the loading dialog and hands the
            // explanation map to the next-question dialog.
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            UtilDialog.showTiaoZhanChengYuGoToNextQuestionDialog(ChengYuCuoZiQiangDa.this,cheng_yu_jie_shi_map,str_top_head_text);
        }
    }
    /**
     * Same lookup as BackGetChengYuData, but it ends the round with the game-over dialog and the
     * given reason (too many mistakes or timeout).
     */
    class BackGameOverShowChengYuData extends AsyncTask<String, Void, String> {

        String current_cheng_yu;
        String str_wrong_xin_xi;
        public BackGameOverShowChengYuData(String current_cheng_yu,String str_wrong_xin_xi) {
            this.current_cheng_yu = current_cheng_yu;
            this.str_wrong_xin_xi = str_wrong_xin_xi;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                try {
                    String res = new ShowApiRequest("http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara("keyword", current_cheng_yu)
                            .post();
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("jie_shi_map  =  " + cheng_yu_jie_shi_map);

                } catch (Exception e) {
                    e.printStackTrace();
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            WeiboDialogUtils.closeDialog(mWeiboDialog);

            // Every path that starts this task has already stopped the timer; this stops it again.
            chronometer.stop();
            // Passes null as the header, so the game-over layout keeps its own header text.
            showChengYuTiaoZhanGameOverDialog(ChengYuCuoZiQiangDa.this,str_wrong_xin_xi,null,cheng_yu_jie_shi_map);
        }
    }
    /**
     * Does the same lookup but finishes the round with the success dialog. The timer, stopped at
     * the tap, is stopped again after the dialog has been shown.
     */
    class BackGameSuccessShowChengYuData extends AsyncTask<String, Void, String> {

        String current_cheng_yu;
        public BackGameSuccessShowChengYuData(String current_cheng_yu) {
            this.current_cheng_yu = current_cheng_yu;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                try {
                    String res = new ShowApiRequest("http://route.showapi.com/1196-2", "YOUR_SHOWAPI_APP_ID", "YOUR_SHOWAPI_SECRET")
                            .addTextPara("keyword", current_cheng_yu)
                            .post();
                    cheng_yu_jie_shi_map = ChengYuJieShiJson.getJieShiMap(res);
                    System.out.println("jie_shi_map  =  " + cheng_yu_jie_shi_map);

                } catch (Exception e) {
                    e.printStackTrace();
                    cheng_yu_jie_shi_map = new HashMap();
                }
            } catch (Throwable e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            // Both the warning and the header are null, so the success layout keeps its default
            // texts for them.
            showChengYuTiaoZhanGameSuccessDialog(ChengYuCuoZiQiangDa.this,null,null,cheng_yu_jie_shi_map);
            chronometer.stop();
        }
    }



}
