/*
 * Checks the menu and the two chain games through Phone, with RouteShowApiServer started as a
 * proxy before each test so the chains below rest on its answers. ChengYuJieLong takes a head and
 * then chains on its own, one idiom per 下一题. ChengYuJieLong00 alternates the player's idiom with
 * the game's answer. jie_long_list holds the chain, and the assertions compare against it.
 */
package com.melvebex.chengyu.jielong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.phone.Phone;
import com.show.api.RouteShowApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JieLongTest {
    private final Phone phone = new Phone();

    @Before
    public void startTheWebApiStandIn() throws Exception {
        RouteShowApiServer.startAsProxy();
    }

    @Test
    public void theMenuStartsEveryGameAndTheChainModeDialogBothModes() {
        phone.start(ChengYuMenu.class);
        // Each pair is a menu label and the simple class name of the screen that label must open.
        String[][] games = {{"错字抢答", "ChengYuCuoZiQiangDa"}, {"拼音抢答", "ChengYuPinYinQiangDa"}, {"猜成语", "CaiChengYu"},
                {"猜成语文字", "CaiChengYuWenZi"}, {"小成语", "XiaoChengYu"}};
        for (String[] game : games) {
            phone.tap(game[0]);
            assertEquals(game[1], phone.top().getClass().getSimpleName());
            // back finishes the game and settles, which pops it and resumes the menu for the next
            // tap.
            back();
        }
        // 成语接龙 opens a mode dialog. 关闭 dismisses it, 系统随机 opens ChengYuJieLong, and 自己输入 opens
        // ChengYuJieLong00.
        phone.tap("成语接龙");
        phone.tap("关闭");
        assertTrue(phone.dialogs().isEmpty());
        phone.tap("成语接龙");
        phone.tap("系统随机");
        assertTrue(phone.top() instanceof ChengYuJieLong);
        assertTrue(phone.texts().contains("请输入龙头"));
        back();
        phone.tap("成语接龙");
        phone.tap("自己输入");
        assertTrue(phone.top() instanceof ChengYuJieLong00);
    }

    @Test
    public void theRandomModeChainsFromTheHeadStepByStep() {
        ChengYuJieLong game = phone.start(ChengYuJieLong.class);
        phone.type("一心");
        phone.tap("确定");
        // A two-character head is refused with a toast, and the prompt stays.
        assertEquals("龙头要是四个字的成语", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("请输入龙头"));

        phone.type("一心一意");
        phone.tap("确定");
        // After a valid head, the game adds one idiom starting with its last character: 一心一意 ends
        // in 意, giving 意气风发. The pair is shown joined by an arrow, along with its explanation.
        assertEquals(Arrays.asList("一心一意", "意气风发"), game.jie_long_list);
        assertTrue(phone.texts().contains("一心一意 → 意气风发"));
        assertTrue(phone.texts().contains("形容精神振奋，气概豪迈。"));
        phone.tap("下一题");
        // 下一题 chains from 发 to 发愤图强.
        assertEquals(Arrays.asList("一心一意", "意气风发", "发愤图强"), game.jie_long_list);
        assertTrue(phone.texts().contains("fā fèn tú qiáng"));
    }

    @Test
    public void theRandomModeEndsWhenOnlyUsedIdiomsChainAndRestartAsksForANewHead() {
        ChengYuJieLong game = phone.start(ChengYuJieLong.class);
        phone.type("天外有天");
        phone.tap("确定");
        // No further idiom is found for 天, so the chain holds only the head.
        assertTrue(phone.texts().contains("没有能接上「天」的成语了"));
        assertEquals(Collections.singletonList("天外有天"), game.jie_long_list);
        phone.tap("重新开始");
        assertTrue(phone.texts().contains("请输入龙头"));
    }

    @Test
    public void thePlayersIdiomMustChainAndBeKnownThenTheGameAnswers() {
        ChengYuJieLong00 game = phone.start(ChengYuJieLong00.class);
        phone.type("一心一意");
        phone.tap("确定");
        assertEquals(Arrays.asList("一心一意", "意气风发"), game.jie_long_list);

        phone.type("强词夺理");
        phone.tap("确定");
        // Three refusals follow, each with its own toast and none changing the chain. 强词夺理 does
        // not start with 发, 发财致富 is not found, and 发愤 is not four characters.
        assertEquals("成语要以「发」开头", ShadowToast.getTextOfLatestToast());
        phone.type("发财致富");
        phone.tap("确定");
        assertEquals("没有找到成语「发财致富」", ShadowToast.getTextOfLatestToast());
        phone.type("发愤");
        phone.tap("确定");
        assertEquals("请输入四个字的成语", ShadowToast.getTextOfLatestToast());
        assertEquals(2, game.jie_long_list.size());

        phone.type("发愤图强");
        phone.tap("确定");
        // An accepted idiom is added and the game answers at once from 强 with 强词夺理, so two entries
        // are added.
        assertEquals(Arrays.asList("一心一意", "意气风发", "发愤图强", "强词夺理"), game.jie_long_list);
    }

    @Test
    public void thePlayerWinsWhenTheGameHasNoAnswerAndRestartEmptiesTheChain() {
        ChengYuJieLong00 game = phone.start(ChengYuJieLong00.class);
        phone.type("天外有天");
        phone.tap("确定");
        // The game cannot answer 天, so the player wins. 重新开始 must empty the chain and close the
        // dialog.
        assertTrue(phone.texts().contains("接不上「天」了，你赢了！"));
        phone.tap("重新开始");
        assertTrue(game.jie_long_list.isEmpty());
        assertTrue(phone.dialogs().isEmpty());
    }

    /**
     * Finishes whatever is on top and settles, so Phone pops it and resumes the screen below.
     */
    private void back() {
        Activity top = phone.top();
        top.finish();
        phone.settle();
    }
}
