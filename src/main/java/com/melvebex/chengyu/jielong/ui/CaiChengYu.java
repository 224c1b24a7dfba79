/*
 * Each play draws a random idiom, which may repeat, and gives its content field as the clue.
 */
package com.melvebex.chengyu.jielong.ui;

import java.util.Map;
import java.util.Random;

/**
 * 猜成语: guess the idiom from its explanation.
 */
public class CaiChengYu extends CaiChengYuGame {

    @Override
    public void play() {
        Map<String, Object> cheng_yu = cheng_yu_list.get(new Random().nextInt(cheng_yu_list.size()));
        ask(cheng_yu, "释义：" + cheng_yu.get("content"));
    }
}
