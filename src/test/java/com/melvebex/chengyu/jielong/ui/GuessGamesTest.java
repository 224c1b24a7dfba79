/*
 * Plays CaiChengYu, CaiChengYuWenZi and XiaoChengYu through Phone: type an answer, tap 确定, then
 * check the clue, the toast, the dialogs and the visible texts. Expected answers come from each
 * game's current_cheng_yu map, so the tests do not depend on which idiom was picked, except for
 * XiaoChengYu's fixed first stage.
 */
package com.melvebex.chengyu.jielong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.phone.Phone;
import com.melvebex.chengyu.jielong.single.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuessGamesTest {
    private final Phone phone = new Phone();

    @Test
    public void guessingFromTheExplanationRightWrongHintAndNext() {
        CaiChengYu game = phone.start(CaiChengYu.class);
        // Appending "" turns the map value into a string, and a null value becomes "null".
        String title = game.current_cheng_yu.get("title") + "";
        assertEquals("释义：" + game.current_cheng_yu.get("content"), game.clue_text.getText().toString());

        phone.type("不对不对");
        // A wrong answer gives only a toast, with no dialog.
        phone.tap("确定");
        assertEquals("答错了，再想想", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.dialogs().isEmpty());

        phone.tap("提示");
        // 提示 opens a dialog whose 查看答案 button shows 答案： followed by the title; 取消 closes it.
        phone.tap("查看答案");
        assertTrue(phone.texts().contains("答案：" + title));
        phone.tap("取消");

        phone.type(title);
        phone.tap("确定");
        assertTrue(phone.texts().contains(game.current_cheng_yu.get("spell") + ""));
        // The clue is blanked, so the later startsWith check passes only if 下一题 wrote a new clue.
        game.clue_text.setText("");
        phone.tap("下一题");
        assertTrue(game.clue_text.getText().toString().startsWith("释义："));
        assertTrue(phone.dialogs().isEmpty());
    }

    @Test
    public void guessingFromTheShuffledCharacters() {
        CaiChengYuWenZi game = phone.start(CaiChengYuWenZi.class);
        String title = game.current_cheng_yu.get("title") + "";
        // The clue lists the title's characters separated by spaces after 打乱的文字：. Sorting both
        // sides compares them as multisets, and split("") turns 一心一意 into 一, 心, 一, 意.
        String[] shown = game.clue_text.getText().toString().replace("打乱的文字：", "").split(" ");
        Arrays.sort(shown);
        String[] characters = title.split("");
        Arrays.sort(characters);
        assertEquals(Arrays.asList(characters), Arrays.asList(shown));

        phone.type(title);
        phone.tap("确定");
        assertTrue(phone.texts().contains(title));
        game.clue_text.setText("");
        phone.tap("下一题");
        assertTrue(game.clue_text.getText().toString().startsWith("打乱的文字："));
    }

    @Test
    public void smallIdiomsGoStageByStageUntilTheLast() {
        XiaoChengYu game = phone.start(XiaoChengYu.class);
        // Stage 1 is fixed, and its clue is the pinyin of 惴惴不安.
        assertEquals("第 1 关\n拼音：zhuì zhuì bù ān", game.clue_text.getText().toString());
        phone.type("惴惴不安");
        phone.tap("确定");
        assertEquals("惴惴不安", game.current_cheng_yu_xiao_cheng_yu);
        assertTrue(phone.texts().contains("恭喜  惴惴不安  答对了"));
        // null means no view on screen or in a dialog carries this id, so no explanation button is
        // offered here.
        assertNull(phone.find(R.id.cheng_yu_jie_shi_button));
        phone.tap("下一关卡");
        assertTrue(game.clue_text.getText().toString().startsWith("第 2 关"));

        // Jumps to the last stage through the stage field and play(). After a right answer, 下一关卡
        // must show the last-stage message and keep the activity open.
        game.stage = game.cheng_yu_list.size() - 1;
        game.play();
        phone.type(game.current_cheng_yu.get("title") + "");
        phone.tap("确定");
        phone.tap("下一关卡");
        assertTrue(phone.texts().contains("已经是最后一关了，新的关卡敬请期待！"));
        assertFalse(game.isFinishing());
    }
}
