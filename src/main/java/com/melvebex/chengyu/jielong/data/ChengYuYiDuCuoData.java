package com.melvebex.chengyu.jielong.data;

/**
 * Pinyin questions: the idiom, the right pinyin of the blank slot in (), a wrong one in {}, then the slot (1-4).
 */
public class ChengYuYiDuCuoData {

    /**
     * The slot is 1-based: in 暴殄天物(tiǎn){zhēn}2 the second character, 殄, is asked, with tiǎn right
     * and zhēn wrong.
     */
    public static String[] cheng_yu_yi_du_cuo_array = {
            "惴惴不安(zhuì){chuǎi}1",
            "暴殄天物(tiǎn){zhēn}2",
            "否极泰来(pǐ){fǒu}1",
            "自怨自艾(yì){ài}4",
            "一暴十寒(pù){bào}2",
            "称心如意(chèn){chēng}1",
            "刚愎自用(bì){fù}2",
            "莘莘学子(shēn){xīn}1",
            "叱咤风云(zhà){chà}2",
            "大腹便便(pián){biàn}3",
            "针砭时弊(biān){fá}2",
            "良莠不齐(yǒu){xiù}2",
            "不落窠臼(kē){cháo}3",
            "瞠目结舌(chēng){táng}1",
            "怙恶不悛(quān){jùn}4",
            "百舸争流(gě){kě}2",
            "曲高和寡(hè){hé}3"
    };
}
