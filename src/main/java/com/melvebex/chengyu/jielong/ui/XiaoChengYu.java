/*
 * Walks cheng_yu_list by index; each play shows the next idiom's spell field with its stage
 * number, and once every idiom has been played only a notice appears.
 */
package com.melvebex.chengyu.jielong.ui;

import com.melvebex.chengyu.jielong.util.UtilDialog;

import java.util.Map;

/**
 * 小成语: stage by stage in the file's order, guess the idiom from its pinyin.
 */
public class XiaoChengYu extends CaiChengYuGame {
    public String current_cheng_yu_xiao_cheng_yu;
    int stage;

    @Override
    public void play() {
        if (stage == cheng_yu_list.size()) {
            UtilDialog.showCurrentStageCanNotPlayDialog(this, "已经是最后一关了，新的关卡敬请期待！", "提示");
            return;
        }
        Map<String, Object> cheng_yu = cheng_yu_list.get(stage);
        // stage counts up before the clue is built, so the first idiom shows "第 1 关".
        stage++;
        ask(cheng_yu, "第 " + stage + " 关\n拼音：" + cheng_yu.get("spell"));
    }

    @Override
    void onRightAnswer(String title) {
        // Keeps the title of the latest right answer.
        current_cheng_yu_xiao_cheng_yu = title;
    }
}
