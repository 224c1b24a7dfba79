/*
 * Checks the JSON helpers against hand-written strings. HandleJson fills lists and maps owned by
 * the caller, LongBlogContent wraps text into lines of a maximum length, and ParseResult turns a
 * face reply into FaceRect arrays. body wraps fields in a showapi_res_body object and entries
 * builds arrays of two-field objects, which keeps the inputs short. Lists and maps are reused
 * across calls to show that the helpers replace what they were handed rather than add to it.
 */
package com.example.richtext.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.example.richtext.ui.speech.util.FaceRect;
import com.example.richtext.ui.speech.util.ParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {

    @Test
    public void wordListsAreRefilledAndTheIdiomSearchIsSplitByWhereTheKeyStands() {
        // The list starts with an old entry that the first call must drop.
        List<String> words = new ArrayList<>(List.of("旧的"));
        HandleJson.handleChengYuPhotoSearchedJson(
                "{\"words_result\":[{\"words\":\"一心一意\"},{\"words\":\"画蛇添足\"}]}", words);
        assertEquals(List.of("一心一意", "画蛇添足"), words);
        // The second item is keyed word rather than words and adds nothing, so the list ends with
        // just 守株待兔.
        HandleJson.handleChengYuPhotoSearchedJson("{\"words_result\":[{\"words\":\"守株待兔\"},{\"word\":\"x\"}]}", words);
        assertEquals(List.of("守株待兔"), words);

        List<String> all = new ArrayList<>(), start = new ArrayList<>(), middle = new ArrayList<>(), end = new ArrayList<>();
        // Each result goes to all and is also sorted by where the key 天 stands. 天外有天 both starts
        // and ends with 天 yet goes only to start, so start wins over end; 异想天开 has it inside, and
        // 杞人忧天 ends with it.
        HandleJson.handleChengSearchJson(body("\"data\":[{\"title\":\"天外有天\"},{\"title\":\"异想天开\"},"
                + "{\"title\":\"杞人忧天\"},{\"title\":\"天长地久\"}]"), "天", all, start, middle, end);
        assertEquals(List.of("天外有天", "异想天开", "杞人忧天", "天长地久"), all);
        assertEquals(List.of("天外有天", "天长地久"), start);
        assertEquals(List.of("异想天开"), middle);
        assertEquals(List.of("杞人忧天"), end);
        // An empty data array empties all four lists.
        HandleJson.handleChengSearchJson(body("\"data\":[]"), "天", all, start, middle, end);
        assertEquals(0, all.size() + start.size() + middle.size() + end.size());

        List<Map<String, Object>> rows = new ArrayList<>();
        // handleJinYiCiJson returns the very list it was given.
        assertSame(rows, HandleJson.handleJinYiCiJson(
                body("\"result\":[{\"words\":\"高兴\",\"wordsDetail\":\"愉快\"}]"), rows));
        assertEquals(Map.of("words", "高兴", "wordsDetail", "愉快"), rows.get(0));
        // bihua stays the number 6 in the row map, keeping the JSON type.
        HandleJson.handleBuShouSearchResultJson(
                body("\"datas\":[{\"hanzi\":\"江\",\"bushou\":\"氵\",\"bihua\":6,\"pinyin\":\"jiāng\"}]"), rows);
        assertEquals(Map.of("hanzi", "江", "bushou", "氵", "bihua", 6, "pinyin", "jiāng"), rows.get(0));
        HandleJson.handlePinYinSearchResultJson(
                body("\"datas\":[{\"hanzi\":\"八\",\"py_tone\":\"bā\",\"bihua\":2,\"pinyin\":\"ba\"}]"), rows);
        assertEquals(Map.of("hanzi", "八", "py_tone", "bā", "bihua", 2, "pinyin", "ba"), rows.get(0));
        // Three calls on one list leave a single row, so each call replaced the rows before it.
        assertEquals(1, rows.size());
    }

    @Test
    public void detailMapsTakeTheirFieldsAndKeepWhatCameBeforeABadOne() {
        Map<String, Object> data = new HashMap<>();
        HandleJson.handleCiYuJieShiJson(body("\"ciyu\":\"高兴\",\"pinyin\":\"gāo xìng\",\"cidian_explain\":\"愉快\","
                + "\"allusion_explain\":\"无\""), data);
        assertEquals(Map.of("ciyu", "高兴", "pinyin", "gāo xìng", "cidian_explain", "愉快", "allusion_explain", "无"), data);
        HandleJson.handleChengYuJieShiJson(body("\"data\":{\"title\":\"一心一意\",\"spell\":\"yī xīn yī yì\","
                + "\"content\":\"专心\",\"derivation\":\"出处\"}"), data);
        assertEquals(Map.of("title", "一心一意", "spell", "yī xīn yī yì", "content", "专心", "derivation", "出处"), data);
        // Eight fields go in and eight keys come out, which shows the previous map was cleared.
        // Here bihua is the string "6".
        HandleJson.handleHanZiJieShiJson(body("\"hanzi\":\"江\",\"pinyin\":\"jiāng\",\"bushou\":\"氵\",\"bihua\":\"6\","
                + "\"wubi\":\"IAG\",\"words\":\"江河\",\"basic_explain\":\"大河\",\"detail_explain\":\"长江\""), data);
        assertEquals(8, data.size());
        assertEquals("长江", data.get("detail_explain"));
        // num is kept as the integer 1380000.
        HandleJson.handleShouJiJson(body("\"prov\":\"广东\",\"city\":\"深圳\",\"name\":\"移动\",\"areaCode\":\"0755\","
                + "\"num\":1380000"), data);
        assertEquals(Map.of("prov", "广东", "city", "深圳", "name", "移动", "areaCode", "0755", "num", 1380000), data);
        HandleJson.handleFanTiZiJson(body("\"data\":\"漢字\",\"flag\":\"f\""), data);
        assertEquals(Map.of("data", "漢字", "flag", "f"), data);
        // This reader takes a bare object without showapi_res_body. It maps outstr to data and
        // instr to flag, the same keys that handleFanTiZiJson fills.
        HandleJson.handleJuHeFanTiZiJson("{\"outstr\":\"漢字\",\"instr\":\"汉字\"}", data);
        assertEquals(Map.of("data", "漢字", "flag", "汉字"), data);
        // Input that is not JSON leaves the map empty.
        HandleJson.handleFanTiZiJson("不是 JSON", data);
        assertEquals(0, data.size());
    }

    @Test
    public void pinyinAndBushouListsAreGroupedInRowsOfFourUnderEachNewHeader() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Rows hold four entries each. a, ai, an and ang fill the first row, and ao opens a second
        // row under the same initial. The first B entry starts a new row carrying show 是 and
        // pin_yin_shou_zi_mu B, while the first group's row gets no header keys.
        HandleJson.handlePinYinLieBiaoJson(body("\"datas\":[" + entries("py_initial", "pinyin",
                "A", "a", "A", "ai", "A", "an", "A", "ang", "A", "ao", "B", "ba", "B", "bai") + "]"), rows);
        assertEquals(List.of(Map.of("pin_yin01", "a", "pin_yin02", "ai", "pin_yin03", "an", "pin_yin04", "ang"),
                Map.of("pin_yin01", "ao"),
                Map.of("show", "是", "pin_yin_shou_zi_mu", "B", "pin_yin01", "ba", "pin_yin02", "bai")), rows);

        // The same grouping uses bu_shou keys. The first stroke group gets no header, and 笔画二
        // starts a row with show 是 and bu_shou_bi_hua_current whose four entries fill it exactly.
        // The rows from the pinyin call are gone.
        HandleJson.handleBuShouLieBiaoJson(body("\"datas\":[" + entries("bihua", "bushou",
                "笔画一", "丨", "笔画一", "丿", "笔画二", "亠", "笔画二", "冫", "笔画二", "冖", "笔画二", "讠") + "]"), rows);
        assertEquals(List.of(Map.of("bu_shou01", "丨", "bu_shou02", "丿"),
                Map.of("show", "是", "bu_shou_bi_hua_current", "笔画二",
                        "bu_shou01", "亠", "bu_shou02", "冫", "bu_shou03", "冖", "bu_shou04", "讠")), rows);
    }

    @Test
    public void longLinesAreCutAtTheMaximumAndShortOnesKept() {
        LongBlogContent content = LongBlogContent.getInstance();
        // getInstance returns a shared object, so it is reset before use.
        content.clearStatus();
        // With a maximum of 3, 春眠不觉晓 (5 characters) becomes 春眠不 and 觉晓, and 处处闻啼鸟鸟 (6) becomes two
        // full lines. 花 stays whole, giving a height of 5.
        content.handleText("春眠不觉晓\n处处闻啼鸟鸟\n花", 3);
        assertEquals(5, content.getHeight());
        assertArrayEquals(new String[] {"春眠不", "觉晓", "处处闻", "啼鸟鸟", "花"},
                Arrays.copyOf(content.getContent(), 5));
        // 2001 characters at 2 per line make 1000 full lines and one line of 1, so the height is
        // 1001 even without clearStatus in between.
        content.handleText("春".repeat(2001), 2);
        assertEquals(1001, content.getHeight());
    }

    @Test
    public void facesAreReadWithTheirBoundsAndLandmarksUnlessTheResultFailed() {
        // The first face has a position and a landmark; the second has only a position.
        FaceRect[] faces = ParseResult.parseResult("{\"ret\":0,\"face\":["
                + "{\"position\":{\"left\":1,\"top\":2,\"right\":30,\"bottom\":40},"
                + "\"landmark\":{\"left_eye\":{\"x\":5,\"y\":6}}},"
                + "{\"position\":{\"left\":50,\"top\":60,\"right\":70,\"bottom\":80}}]}");
        assertEquals(2, faces.length);
        // The expected toString gives the bound in Rect's format: left 1, top 2, right 30, bottom
        // 40.
        assertEquals("Rect(1, 2 - 30, 40)", faces[0].toString());
        assertEquals(5, faces[0].point[0].x);
        assertEquals(6, faces[0].point[0].y);
        assertEquals(80, faces[1].bound.bottom);
        // Without a landmark, point stays null.
        assertNull(faces[1].point);

        // A non-zero ret and an empty string both give null rather than an array.
        assertNull(ParseResult.parseResult("{\"ret\":10,\"face\":[]}"));
        assertNull(ParseResult.parseResult(""));
    }

    private static String body(String fields) {
        // Wraps the fields in the showapi_res_body object that the HandleJson readers take.
        return "{\"showapi_res_body\":{" + fields + "}}";
    }

    /**
     * Builds comma-separated objects from the pairs, with pairs[i] under group and pairs[i+1]
     * under name. For example, entries("py_initial", "pinyin", "A", "a") gives
     * {"py_initial":"A","pinyin":"a"}. An odd number of pairs fails on pairs[i+1].
     */
    private static String entries(String group, String name, String... pairs) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) json.append(',');
            json.append("{\"").append(group).append("\":\"").append(pairs[i]).append("\",\"")
                    .append(name).append("\":\"").append(pairs[i + 1]).append("\"}");
        }
        return json.toString();
    }
}
