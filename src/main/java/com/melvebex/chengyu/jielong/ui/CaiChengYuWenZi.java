/*
 * Splits the title into single characters, shuffles them and shows them separated by spaces; the
 * answer is still the whole title.
 */
package com.melvebex.chengyu.jielong.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 猜成语文字: put the idiom's shuffled characters back in order.
 */
public class CaiChengYuWenZi extends CaiChengYuGame {

    @Override
    public void play() {
        Map<String, Object> cheng_yu = cheng_yu_list.get(new Random().nextInt(cheng_yu_list.size()));
        List<String> wen_zi = new ArrayList<>();
        for (char c : (cheng_yu.get("title") + "").toCharArray()) {
            wen_zi.add(String.valueOf(c));
        }
        // The shuffle may leave the order unchanged, so "一鼓作气" can come out as "一 鼓 作 气".
        Collections.shuffle(wen_zi);
        ask(cheng_yu, "打乱的文字：" + String.join(" ", wen_zi));
    }
}
