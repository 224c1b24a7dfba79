/*
 * onCreate wires six buttons: the chain button opens a dialog for choosing the mode, and each of
 * the other five starts its game activity through open().
 */
package com.melvebex.chengyu.jielong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvebex.chengyu.jielong.single.R;
import com.melvebex.chengyu.jielong.util.UtilDialog;

/**
 * The idiom games' start: one button per game.
 */
public class ChengYuMenu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cheng_yu_menu);
        findViewById(R.id.jie_long_button).setOnClickListener(v -> UtilDialog.showJieLongModeSelectedDialog(this));
        open(R.id.cuo_zi_button, ChengYuCuoZiQiangDa.class);
        open(R.id.pin_yin_button, ChengYuPinYinQiangDa.class);
        open(R.id.cai_cheng_yu_button, CaiChengYu.class);
        open(R.id.cai_wen_zi_button, CaiChengYuWenZi.class);
        open(R.id.xiao_cheng_yu_button, XiaoChengYu.class);
    }

    /**
     * The click starts the game and then overrides the transition at once, because
     * overridePendingTransition applies to the activity start just made.
     */
    private void open(int button, Class<? extends Activity> game) {
        findViewById(button).setOnClickListener(v -> {
            startActivity(new Intent(this, game));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        });
    }
}
