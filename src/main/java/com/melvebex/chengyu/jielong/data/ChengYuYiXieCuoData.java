/*
 * Holds only the static table below; nothing in this class reads or parses it.
 */
package com.melvebex.chengyu.jielong.data;

/**
 * Wrong-character questions: the idiom, the wrong character in brackets, then the blank slot (1-4).
 */
public class ChengYuYiXieCuoData {

    /**
     * There are 27 entries. For example, in "按部就班(步)2" the wrong character 步 belongs in slot 2,
     * where the idiom has 部, so the slot is the 1-based position in the four characters.
     */
    public static String[] cheng_yu_yi_xie_cuo_array = {
            "惴惴不安(揣)1",
            "按部就班(步)2",
            "迫不及待(急)3",
            "走投无路(头)2",
            "一筹莫展(愁)2",
            "墨守成规(默)1",
            "再接再厉(励)4",
            "精兵简政(减)3",
            "甘拜下风(败)2",
            "谈笑风生(声)4",
            "出奇制胜(致)3",
            "相辅相成(付)2",
            "世外桃源(园)4",
            "变本加厉(利)4",
            "明辨是非(辩)2",
            "心旷神怡(扩)2",
            "迫在眉睫(捷)4",
            "滥竽充数(芋)2",
            "食不果腹(裹)3",
            "一鼓作气(股)2",
            "金榜题名(提)3",
            "病入膏肓(盲)4",
            "鞠躬尽瘁(粹)4",
            "原形毕露(型)2",
            "川流不息(穿)1",
            "声名狼藉(籍)4",
            "黄粱一梦(梁)2"
    };
}
