/*
 * Robolectric tests that drive the wrong-character quiz (ChengYuCuoZiQiangDa) and the pinyin quiz
 * (ChengYuPinYinQiangDa) through Phone. Each test starts an activity, sets or answers questions,
 * advances the clock and then reads the texts of the open dialogs. Some tests write directly to
 * the activities' fields, such as the question index and the wrong-answer count, to reach an edge
 * case in one step. The two helpers at the end pick which of the two answer views to click by
 * comparing their text.
 */
package com.melvebex.chengyu.jielong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.example.phone.Phone;
import com.melvebex.chengyu.jielong.single.R;
import com.show.api.RouteShowApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final Phone phone = new Phone();

    @Before
    public void startTheWebApiStandIn() throws Exception {
        // Runs before every test. startAsProxy creates the local HTTP server only on its first
        // call, but it sets http.proxyHost and http.proxyPort on every call.
        RouteShowApiServer.startAsProxy();
    }

    @Test
    public void aRightAnswerIsMarkedAndTheDialogShowsTheIdiomThenTheNextQuestion() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        // For this string the asserts below expect box 01 to be blank and box 02 to show 惴. That
        // means 惴 must be one of the two answers that answer() searches for.
        quiz.playCurrentProblemGame("惴惴不安(揣)1");
        assertEquals("", quiz.cheng_yu_text01.getText().toString());
        assertEquals("惴", quiz.cheng_yu_text02.getText().toString());

        // answer() taps whichever of the two options shows 惴 and returns the right-or-wrong mark
        // view that belongs to it. The next line checks that mark's background resource.
        View mark = answer(quiz.da_an_text01, quiz.da_an_text02, "惴", quiz.da_an_text01_wrong_or_right, quiz.da_an_text02_wrong_or_right);
        assertEquals(R.drawable.da_an_right_bg, shadowOf(mark.getBackground()).getCreatedFromResId());
        // After each answer, the tests advance the clock 500 ms before reading the result dialog.
        phone.pass(500);
        assertTrue(phone.texts().contains("恭喜答对了"));
        assertTrue(phone.texts().contains("zhuì zhuì bù ān"));
        assertTrue(phone.texts().contains("形容因害怕或担忧而心神不定。"));
        // The explanation button is checked here for an idiom that has an entry. The next test
        // expects the button to be absent when the lookup finds none.
        assertTrue(phone.find(R.id.cheng_yu_jie_shi_button).isShown());

        // 下一题 both closes the result dialog and moves to the next question, so afterwards no
        // dialog is left.
        phone.tap("下一题");
        assertEquals("第 2 题", quiz.current_cheng_yu_ti_mu_number.getText().toString());
        assertTrue(phone.dialogs().isEmpty());
    }

    @Test
    public void aWrongAnswerIsMarkedAndAnUnknownIdiomHasNoExplanation() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        // This idiom is expected to have no explanation entry. The result dialog below should
        // therefore have no cheng_yu_jie_shi_button, and find returns null.
        quiz.playCurrentProblemGame("无中生有(友)4");
        View mark = answer(quiz.da_an_text01, quiz.da_an_text02, "友", quiz.da_an_text01_wrong_or_right, quiz.da_an_text02_wrong_or_right);
        assertEquals(R.drawable.da_an_wrong_bg, shadowOf(mark.getBackground()).getCreatedFromResId());
        phone.pass(500);
        assertTrue(phone.texts().contains("此题答错了"));
        assertNull(phone.find(R.id.cheng_yu_jie_shi_button));
    }

    @Test
    public void theFifthWrongAnswerEndsTheRoundAndRestartBeginsANewOne() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        // Four wrong answers keep the round going, each followed by 下一题. The fifth wrong answer,
        // below, ends the round with the limit message.
        for (int i = 1; i <= 4; i++) {
            tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
            phone.pass(500);
            phone.tap("下一题");
        }
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        phone.settle();
        assertTrue(phone.texts().contains("错误题目超过四道！"));

        // 重新开始 resets both the question number and tiao_zhan_cuo_ti_number to the start of a
        // round.
        phone.tap("重新开始");
        assertEquals("第 1 题", quiz.current_cheng_yu_ti_mu_number.getText().toString());
        assertEquals(0, quiz.tiao_zhan_cuo_ti_number);
    }

    @Test
    public void twentySecondsWithoutAnAnswerEndTheRoundUnlessADialogPausesIt() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        phone.tap("规则");
        assertTrue(phone.texts().contains("游戏规则"));
        // Each of the three dialogs stays open for 30 s, which is longer than the time limit. If a
        // dialog did not pause the timer, a timeout would fire; only after all three are closed
        // does the test require no dialog to be left.
        phone.pass(30000);
        phone.tap("确定");
        phone.find(R.id.exit_activity).performClick();
        phone.pass(30000);
        phone.tap("取消");
        phone.find(R.id.exit_activity).performClick();
        phone.pass(30000);
        phone.tap("关闭");
        assertTrue(phone.dialogs().isEmpty());

        Chronometer chronometer = quiz.findViewById(R.id.chronometer);
        // The clock is counted from the moment the last dialog closed. At 12 s the chronometer
        // reads 5 in black; at 13 s it is red; the timeout dialog is absent then and appears by 17
        // s.
        phone.pass(12000);
        assertEquals("5", chronometer.getText().toString());
        assertEquals(Color.BLACK, chronometer.getCurrentTextColor());
        phone.pass(1000);
        assertEquals(Color.RED, chronometer.getCurrentTextColor());
        assertFalse(phone.texts().contains("答题超时！"));
        phone.pass(4000);
        assertTrue(phone.texts().contains("答题超时！"));
        // 退出游戏 in the timeout dialog finishes the activity.
        phone.tap("退出游戏");
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void thePinyinQuizsExitDialogPausesTheTimerAndBackOpensItToo() {
        ChengYuPinYinQiangDa quiz = phone.start(ChengYuPinYinQiangDa.class);
        phone.tap("退出");
        // The exit dialog stays open for 30 s, and no timeout appears, so this dialog pauses the
        // timer as well.
        phone.pass(30000);
        assertFalse(phone.texts().contains("答题超时！"));
        phone.tap("取消");

        // The back key is sent straight to onKeyDown. It opens the same 确定退出吗？ confirmation, whose
        // 退出 button finishes the activity.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(phone.texts().contains("确定退出吗？"));
        phone.tap("退出");
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void pinyinQuestionsOfferTheRightAndTheWrongPinyin() {
        ChengYuPinYinQiangDa quiz = phone.start(ChengYuPinYinQiangDa.class);
        // The asserts below show how this string is read: the pinyin in parentheses, pián, is the
        // right answer, and the one in braces, biàn, is offered as the wrong one. Box 03 is blank
        // and box 04 shows 便. Tapping biàn is marked wrong, and the dialog shows dà fù pián pián.
        quiz.playCurrentProblemGame("大腹便便(pián){biàn}3");
        assertEquals("", quiz.cheng_yu_text03.getText().toString());
        assertEquals("便", quiz.cheng_yu_text04.getText().toString());
        View mark = answer(quiz.da_an_text01, quiz.da_an_text02, "biàn", quiz.da_an_text01_wrong_or_right, quiz.da_an_text02_wrong_or_right);
        assertEquals(R.drawable.da_an_wrong_bg, shadowOf(mark.getBackground()).getCreatedFromResId());
        phone.pass(500);
        assertTrue(phone.texts().contains("此题答错了"));
        assertTrue(phone.texts().contains("dà fù pián pián"));

        phone.tap("下一题");
        // The answer is taken from str_correct_da_an, so the test passes whichever question comes
        // second.
        answer(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an, quiz.da_an_text01_wrong_or_right, quiz.da_an_text02_wrong_or_right);
        phone.pass(500);
        assertTrue(phone.texts().contains("恭喜答对了"));
    }

    @Test
    public void theFourthWrongPinyinEndsTheRound() {
        ChengYuPinYinQiangDa quiz = phone.start(ChengYuPinYinQiangDa.class);
        // The pinyin quiz has a lower limit than the wrong-character quiz: three wrong answers
        // continue, and the fourth ends the round.
        for (int i = 1; i <= 3; i++) {
            tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
            phone.pass(500);
            phone.tap("下一题");
        }
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        phone.settle();
        assertTrue(phone.texts().contains("错误题目超过三道！"));
    }

    @Test
    public void theLastQuestionOfARoundEndsItWithTheSuccessDialog() {
        ChengYuPinYinQiangDa quiz = phone.start(ChengYuPinYinQiangDa.class);
        // i runs from 1 to 14, giving 14 correct answers and reaching 第 15 题. The last click may
        // be right or wrong. With no earlier wrong answers, either way stays under the limit, so
        // the success dialog is expected.
        for (int i = 1; i < 15; i++) {
            answer(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an, quiz.da_an_text01_wrong_or_right, quiz.da_an_text02_wrong_or_right);
            phone.pass(500);
            phone.tap("下一题");
        }
        assertEquals("第 15 题", quiz.current_cheng_yu_ti_mu_number.getText().toString());
        quiz.da_an_text01.performClick();
        phone.settle();
        assertTrue(phone.texts().contains("恭喜通关"));
        phone.tap("重新开始");
        assertEquals("第 1 题", quiz.current_cheng_yu_ti_mu_number.getText().toString());
    }

    @Test
    public void theLastQuestionIsJudgedTooAndAWrongAnswerPastTheLimitEndsTheRound() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        // Setting the index to the list size and the wrong count to the limit, 4, makes the last
        // question and the over-limit wrong answer happen on a single tap. The limit dialog must
        // win over 恭喜通关.
        quiz.current_ti_mu_position_in_array = quiz.data_list.size();
        quiz.tiao_zhan_cuo_ti_number = 4;
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        phone.settle();
        assertTrue(phone.texts().contains("错误题目超过四道！"));
        assertFalse(phone.texts().contains("恭喜通关"));

        ChengYuPinYinQiangDa pinyin = phone.start(ChengYuPinYinQiangDa.class);
        // The same case for the pinyin quiz, whose limit is 3.
        pinyin.current_ti_mu_position_in_array = pinyin.data_list.size();
        pinyin.tiao_zhan_cuo_ti_number = 3;
        tapWrong(pinyin.da_an_text01, pinyin.da_an_text02, pinyin.str_correct_da_an);
        phone.settle();
        assertTrue(phone.texts().contains("错误题目超过三道！"));
    }

    @Test
    public void aSecondTapOnTheSameQuestionCountsNothingMore() {
        ChengYuPinYinQiangDa quiz = phone.start(ChengYuPinYinQiangDa.class);
        // The second tap on the same question must not count again: the wrong count stays 1 and
        // only one dialog opens.
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        phone.pass(500);
        assertEquals(1, quiz.tiao_zhan_cuo_ti_number);
        assertEquals(1, phone.dialogs().size());
        phone.tap("下一题");
        assertEquals("第 2 题", quiz.current_cheng_yu_ti_mu_number.getText().toString());
    }

    @Test
    public void theTimerStopsAtTheAnswerSoASlowLookupBringsNoSecondDialog() {
        ChengYuCuoZiQiangDa quiz = phone.start(ChengYuCuoZiQiangDa.class);
        List<Runnable> lookups = new ArrayList<>();
        // AsyncTask work is collected here instead of run, so the lookup started by the wrong
        // answer stays pending while 30 s pass, past the time limit. Exactly one task must be
        // queued; running it afterwards must still produce the limit dialog.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        quiz.tiao_zhan_cuo_ti_number = 4;
        tapWrong(quiz.da_an_text01, quiz.da_an_text02, quiz.str_correct_da_an);
        phone.pass(30000);
        assertEquals(1, lookups.size());
        lookups.get(0).run();
        phone.settle();
        assertTrue(phone.texts().contains("错误题目超过四道！"));
    }

    /** Taps the answer that shows this text and returns its right-or-wrong mark. */
    private static View answer(TextView one, TextView two, String text, View mark_one, View mark_two) {
        boolean first = one.getText().toString().equals(text);
        // Fails the test when neither option shows the text, so an unexpected question shows up as
        // an assertion failure instead of a tap on the wrong view.
        assertTrue(first || two.getText().toString().equals(text));
        (first ? one : two).performClick();
        return first ? mark_one : mark_two;
    }

    /**
     * Clicks view two when view one shows the right answer, otherwise view one. If neither view
     * shows it, view one is clicked.
     */
    private static void tapWrong(TextView one, TextView two, String right) {
        (one.getText().toString().equals(right) ? two : one).performClick();
    }
}
