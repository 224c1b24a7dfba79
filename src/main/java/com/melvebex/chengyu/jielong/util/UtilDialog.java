/*
 * Builds and shows the game's modal dialogs. Each static method inflates its own layout into a new
 * MyDialog and sets the window width to a fraction of the display width. It then wires the
 * buttons, passes the layout's container view to UtilAd, turns cancel off and shows the dialog.
 * Buttons either dismiss, start another activity, finish the caller, or cast the calling activity
 * to a known game screen and call its next-round or restart method, so play moves on through the
 * activity that opened the dialog. Two methods stop a Chronometer while their dialog is up.
 */
package com.melvebex.chengyu.jielong.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.example.richtext.utils.UtilAd;
import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.ui.CaiChengYu;
import com.melvebex.chengyu.jielong.ui.CaiChengYuWenZi;
import com.melvebex.chengyu.jielong.ui.ChengYuCuoZiQiangDa;
import com.melvebex.chengyu.jielong.ui.ChengYuJieLong;
import com.melvebex.chengyu.jielong.ui.ChengYuJieLong00;
import com.melvebex.chengyu.jielong.ui.ChengYuPinYinQiangDa;
import com.melvebex.chengyu.jielong.ui.XiaoChengYu;
import com.melvebex.chengyu.jielong.view.MyDialog;

import java.util.Map;

/**
 * Holds no fields or state; every call inflates a fresh view and a fresh dialog, so nothing
 * carries over between dialogs. Each method must be called with a live Activity, because its
 * window manager, inflater and startActivity/finish are all used directly.
 */
public class UtilDialog {
    /**
     * Offers two ways into the chain game: the self-input button opens ChengYuJieLong00 and the
     * random-mode button opens ChengYuJieLong, both with the right-push transition. The close
     * button only dismisses, leaving the caller in place.
     */
    public static void showJieLongModeSelectedDialog(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.jie_long_mode_selected_dialog, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 96% of the display width, truncated by the int cast; a 1080 px wide display
        // gives 1080 * 0.96 = 1036.8, stored as 1036. Height is left as the layout attributes
        // already have it.
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.zi_ji_input_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before starting the next screen, so the picker is no longer over this
                // activity when the user comes back to it.
                dialog.dismiss();
                Intent intent = new Intent(activity, ChengYuJieLong00.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });
        v.findViewById(R.id.xi_tong_random_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ChengYuJieLong.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        v.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showSmallCustomAd(container, activity);

        // Cancel is switched off before show, leaving the click handlers above as the way the
        // dialog gets dismissed.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Stops the chronometer while the dialog is up. Cancel and the close image restart it. A null
     * chronometer is allowed.
     */
    public static void showExitAppDialog(Activity activity, Chronometer chronometer) {
        if (chronometer != null) {
            chronometer.stop();
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.exit_app_layout_jie_long, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Uses 99% of the display width rather than 96%; on a 1080 px display that is 1069.2,
        // truncated to 1069.
        p.width = (int) (d.getWidth() * 0.99);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chronometer != null) {
                    chronometer.start();
                }
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chronometer != null) {
                    chronometer.start();
                }
                dialog.dismiss();
            }
        });

        // Confirm closes the dialog and finishes the calling activity. Unlike the two close
        // handlers it does not restart the chronometer, since the screen it timed is ending.
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        });

        ViewGroup container = v.findViewById(R.id.container);
        // This dialog and the answer, help and game-over dialogs use showCustomAd. The mode
        // picker, stage warning and network warning use showSmallCustomAd.
        UtilAd.showCustomAd(container, activity);


        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a prompt whose answer stays hidden until the confirm button is pressed. Both close
     * controls just dismiss. The answer string is only read inside the confirm handler, so the
     * caller's value at call time is what gets shown.
     */
    public static void showAttentionDialog(Activity activity, String cheng_yu) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.attention_answer_layout_jie_long, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_close_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer view is looked up on each tap and the same text is written each time,
                // so repeated taps change nothing. Confirm does not dismiss; the user still leaves
                // through one of the close controls.
                TextView answer = v.findViewById(R.id.answer_cheng_yu);
                answer.setText("答案：" + cheng_yu);
            }
        });

        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);


        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Help dialog that pauses the given chronometer while open and starts it again when confirm is
     * tapped. Confirm is the only button wired here. The chronometer may be null, in which case no
     * timing is touched.
     */
    public static void showHowToPlayDialog(Activity activity, String text, String title, Chronometer chronometer) {
        if (chronometer != null) {
            chronometer.stop();
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.how_to_play_this_game_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then restarts timing, so the clock resumes only once the
                // dialog is being closed.
                dialog.dismiss();
                if (chronometer != null) {
                    chronometer.start();
                }
            }
        });
        TextView text_warning = v.findViewById(R.id.text_warning);
        // A null text or title keeps whatever the layout already shows in that view, so callers
        // can pass null to use the layout's default wording.
        if (text != null) {
            text_warning.setText(text);
        }
        Button top_head_text = v.findViewById(R.id.top_head_text);
        if (title != null) {
            top_head_text.setText(title);
        }

        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);


        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Notice with a single confirm button that only dismisses. Text and title follow the same null
     * rule as the help dialog: null keeps the layout's own text.
     */
    public static void showCurrentStageCanNotPlayDialog(Activity activity, String text, String title) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.current_stage_can_not_play_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView text_warning = v.findViewById(R.id.text_warning);
        if (text != null) {
            text_warning.setText(text);
        }
        Button top_head_text = v.findViewById(R.id.top_head_text);
        if (title != null) {
            top_head_text.setText(title);
        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showSmallCustomAd(container, activity);

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Warning dialog with two actions. Confirm dismisses it. The network button opens the system
     * Wi-Fi settings screen.
     */
    public static void showWarningConfirmDialog(Activity activity, String text, String title) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.ti_shi_answer_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Opening settings does not dismiss the dialog, so it is still showing over the activity
        // when the user returns from settings. This is the only transition here that uses the
        // left-push animations.
        v.findViewById(R.id.connect_network_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        TextView text_warning = v.findViewById(R.id.text_warning);
        if (text != null) {
            text_warning.setText(text);
        }
        Button top_head_text = v.findViewById(R.id.top_head_text);
        if (title != null) {
            top_head_text.setText(title);
        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showSmallCustomAd(container, activity);


        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Game-over dialog. Exit dismisses and finishes the caller. Restart's effect depends on the
     * caller's type, checked below.
     */
    public static void showGameFinished(Activity activity, String text, String title) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.warning_confirm_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.exit_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
        // ChengYuJieLong00 restarts in place, while ChengYuJieLong asks for a new starting idiom
        // through its input dialog. For any other activity neither branch matches, and the dialog
        // stays open because dismiss is only called inside the branches.
        v.findViewById(R.id.restart_game_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof ChengYuJieLong00) {
                    ((ChengYuJieLong00) activity).restartGame();
                    dialog.dismiss();
                } else if (activity instanceof ChengYuJieLong) {
                    ((ChengYuJieLong) activity).showLongTouInputDialog(activity, "请输入龙头");
                    dialog.dismiss();
                }
            }
        });
        TextView text_warning = v.findViewById(R.id.text_warning);
        if (text != null) {
            text_warning.setText(text);
        }
        Button top_head_text = v.findViewById(R.id.top_head_text);
        if (title != null) {
            top_head_text.setText(title);
        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Answer dialog shown after a question. It fills the idiom's details from the map, offers an
     * explanation button when there is content, and on confirm advances whichever game screen
     * opened it. Expected keys are title, spell, content, samples and derivation.
     */
    public static void showCaiChengYuGoToNextQuestionDialog(Activity activity, Map cheng_yu_xin_xi_map) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.warning_go_to_next_question_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.99);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are separate ifs, not else-ifs, so every type check the activity passes
                // triggers its method, in this order, before the single dismiss at the end. An
                // activity matching none of the six types just sees the dialog close.
                if (activity instanceof ChengYuJieLong) {
                    ((ChengYuJieLong) activity).playNext();
                }
                if (activity instanceof CaiChengYu) {
                    ((CaiChengYu) activity).play();
                }
                if (activity instanceof XiaoChengYu) {
                    ((XiaoChengYu) activity).play();
                }
                if (activity instanceof CaiChengYuWenZi) {
                    ((CaiChengYuWenZi) activity).play();
                }
                if(activity instanceof ChengYuCuoZiQiangDa){
                    ((ChengYuCuoZiQiangDa) activity).playNext();
                }
                if (activity instanceof ChengYuPinYinQiangDa){
                    ((ChengYuPinYinQiangDa) activity).playNext();
                }
                dialog.dismiss();
            }
        });
        // Concatenating with an empty string turns a missing key or a null value into the
        // four-letter text null. For example, an empty map gives get("content") = null, content =
        // "null", and the explanation button is hidden. Any real content shows it.
        String content = "" + cheng_yu_xin_xi_map.get("content");
        if (content != null) {
            if (content.equals("null")) {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
            }
        } else {
            v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }
        // The explanation dialog opens on top of this one; this dialog stays open beneath it,
        // since the handler does not dismiss.
        v.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChengYuJieShiDialog(activity, cheng_yu_xin_xi_map);
            }
        });
        // With an empty map the five text views keep their layout text. With a non-empty map, each
        // absent key shows as null, by the same concatenation rule as above.
        if (cheng_yu_xin_xi_map.size() != 0) {
            TextView cheng_yu_text = v.findViewById(R.id.cheng_yu_text);
            cheng_yu_text.setText("" + cheng_yu_xin_xi_map.get("title"));
            TextView pin_yin_text = v.findViewById(R.id.pin_yin_text);
            pin_yin_text.setText("" + cheng_yu_xin_xi_map.get("spell"));
            TextView cheng_yu_jie_shi = v.findViewById(R.id.cheng_yu_jie_shi);
            cheng_yu_jie_shi.setText("" + cheng_yu_xin_xi_map.get("content"));
            TextView cheng_yu_li_zi = v.findViewById(R.id.cheng_yu_li_zi);
            cheng_yu_li_zi.setText("" + cheng_yu_xin_xi_map.get("samples"));
            TextView cheng_yu_chu_chu = v.findViewById(R.id.cheng_yu_chu_chu);
            cheng_yu_chu_chu.setText("" + cheng_yu_xin_xi_map.get("derivation"));

        }
        // Runs after the visibility step above, so for XiaoChengYu the explanation button is
        // always hidden, whatever the content was. The confirm label and header are also replaced,
        // and the header reads the activity's current_cheng_yu_xiao_cheng_yu field.
        if (activity instanceof XiaoChengYu) {
            v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);

            Button confirm = v.findViewById(R.id.dialog_confirm_button);
            confirm.setText("下一关卡");
            Button top_head_text = v.findViewById(R.id.top_head_text);
            top_head_text.setText("恭喜  " + ((XiaoChengYu) activity).current_cheng_yu_xiao_cheng_yu + "  答对了");


        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Detail view of one idiom from the same map keys as the answer dialogs. Only its confirm
     * button is wired, and it only dismisses. An empty map leaves the layout's text as it is.
     */
    public static void showChengYuJieShiDialog(Activity activity, Map cheng_yu_xin_xi_map) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.cheng_yu_jie_shi_dialog_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.99);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (cheng_yu_xin_xi_map.size() != 0) {
            TextView cheng_yu_text = v.findViewById(R.id.cheng_yu_text);
            cheng_yu_text.setText("" + cheng_yu_xin_xi_map.get("title"));
            TextView pin_yin_text = v.findViewById(R.id.pin_yin_text);
            pin_yin_text.setText("" + cheng_yu_xin_xi_map.get("spell"));
            TextView cheng_yu_jie_shi = v.findViewById(R.id.cheng_yu_jie_shi);
            cheng_yu_jie_shi.setText("" + cheng_yu_xin_xi_map.get("content"));
            TextView cheng_yu_li_zi = v.findViewById(R.id.cheng_yu_li_zi);
            cheng_yu_li_zi.setText("" + cheng_yu_xin_xi_map.get("samples"));
            TextView cheng_yu_chu_chu = v.findViewById(R.id.cheng_yu_chu_chu);
            cheng_yu_chu_chu.setText("" + cheng_yu_xin_xi_map.get("derivation"));

        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);

        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Same answer layout and map handling as the guess variant above, except that the caller
     * supplies the header text. Only four activity types are advanced on confirm, and there is no
     * XiaoChengYu override.
     */
    public static void showTiaoZhanChengYuGoToNextQuestionDialog(Activity activity, Map cheng_yu_xin_xi_map, String head_text) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.warning_go_to_next_question_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.99);
        dialogWindow.setAttributes(p);
        // The header is set before the map is read, so it holds regardless of whether the map is
        // empty.
        Button top_head_text = v.findViewById(R.id.top_head_text);
        top_head_text.setText(head_text);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Independent checks, as in the guess variant: each matching type's method runs,
                // then the dialog is dismissed. Activities of other types only close the dialog.
                if (activity instanceof ChengYuJieLong) {
                    ((ChengYuJieLong) activity).playNext();
                }
                if (activity instanceof CaiChengYu) {
                    ((CaiChengYu) activity).play();
                }
                if(activity instanceof ChengYuCuoZiQiangDa){
                    ((ChengYuCuoZiQiangDa) activity).playNext();
                }
                if (activity instanceof ChengYuPinYinQiangDa){
                    ((ChengYuPinYinQiangDa) activity).playNext();
                }
                dialog.dismiss();
            }
        });
        String content = "" + cheng_yu_xin_xi_map.get("content");
        if (content != null) {
            if (content.equals("null")) {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
            }
        } else {
            v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }
        v.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChengYuJieShiDialog(activity, cheng_yu_xin_xi_map);
            }
        });
        if (cheng_yu_xin_xi_map.size() != 0) {
            TextView cheng_yu_text = v.findViewById(R.id.cheng_yu_text);
            cheng_yu_text.setText("" + cheng_yu_xin_xi_map.get("title"));
            TextView pin_yin_text = v.findViewById(R.id.pin_yin_text);
            pin_yin_text.setText("" + cheng_yu_xin_xi_map.get("spell"));
            TextView cheng_yu_jie_shi = v.findViewById(R.id.cheng_yu_jie_shi);
            cheng_yu_jie_shi.setText("" + cheng_yu_xin_xi_map.get("content"));
            TextView cheng_yu_li_zi = v.findViewById(R.id.cheng_yu_li_zi);
            cheng_yu_li_zi.setText("" + cheng_yu_xin_xi_map.get("samples"));
            TextView cheng_yu_chu_chu = v.findViewById(R.id.cheng_yu_chu_chu);
            cheng_yu_chu_chu.setText("" + cheng_yu_xin_xi_map.get("derivation"));

        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);


        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Chain-game answer dialog at 96% width. It shares the layout, map keys and explanation button
     * rules of the other answer dialogs, but it picks the activity's method by casting rather than
     * by type checks.
     */
    public static void showJieLongGoToNextQuestionDialog(Activity activity, Map cheng_yu_xin_xi_map) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.warning_go_to_next_question_layout, null);
        final MyDialog dialog = new MyDialog(activity, v, R.style.dialog);

        Window dialogWindow = dialog.getWindow();

        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        v.findViewById(R.id.dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each cast throws ClassCastException when the activity is not of that type. The
                // exception is caught and printed, and the next attempt still runs. A
                // ChengYuJieLong therefore gets playNext, a CaiChengYu gets play, and the dialog
                // is dismissed in every case.
                try {
                    ((ChengYuJieLong) activity).playNext();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ((CaiChengYu) activity).play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // The same null-text rule applies: a missing or null content value becomes null, and the
        // explanation button is hidden.
        String content = "" + cheng_yu_xin_xi_map.get("content");
        if (content != null) {
            if (content.equals("null")) {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.VISIBLE);
            }
        } else {
            v.findViewById(R.id.cheng_yu_jie_shi_button).setVisibility(View.GONE);
        }
        v.findViewById(R.id.cheng_yu_jie_shi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChengYuJieShiDialog(activity, cheng_yu_xin_xi_map);
            }
        });
        // An empty map leaves the layout's text untouched. Otherwise each of the five keys is
        // written as text, with absent ones showing as null.
        if (cheng_yu_xin_xi_map.size() != 0) {
            TextView cheng_yu_text = v.findViewById(R.id.cheng_yu_text);
            cheng_yu_text.setText("" + cheng_yu_xin_xi_map.get("title"));
            TextView pin_yin_text = v.findViewById(R.id.pin_yin_text);
            pin_yin_text.setText("" + cheng_yu_xin_xi_map.get("spell"));
            TextView cheng_yu_jie_shi = v.findViewById(R.id.cheng_yu_jie_shi);
            cheng_yu_jie_shi.setText("" + cheng_yu_xin_xi_map.get("content"));
            TextView cheng_yu_li_zi = v.findViewById(R.id.cheng_yu_li_zi);
            cheng_yu_li_zi.setText("" + cheng_yu_xin_xi_map.get("samples"));
            TextView cheng_yu_chu_chu = v.findViewById(R.id.cheng_yu_chu_chu);
            cheng_yu_chu_chu.setText("" + cheng_yu_xin_xi_map.get("derivation"));

        }
        ViewGroup container = v.findViewById(R.id.container);
        UtilAd.showCustomAd(container, activity);


        // Cancel is off here too, so the dismiss in the confirm handler is what closes this
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


}
