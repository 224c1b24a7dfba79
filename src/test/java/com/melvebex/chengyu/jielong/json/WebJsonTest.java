/*
 * Calls the GetMiYuJson, KeyWordSearchResultJson and ChengYuJieShiJson helpers. GetMiYuJson
 * results come through RouteShowApiServer, started as a proxy before each test, so the expected
 * jokes, riddles and URLs are the ones it answers with. The idiom search and the detail checks are
 * fed JSON strings directly.
 */
package com.melvebex.chengyu.jielong.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.show.api.RouteShowApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebJsonTest {

    @Before
    public void startTheWebApiStandIn() throws Exception {
        RouteShowApiServer.startAsProxy();
    }

    @Test
    public void jokesComePageByPage() throws Exception {
        List<String> texts = new ArrayList<>();
        // Page 1 fills three jokes. Page 2 then leaves the count at three, so the list is replaced
        // rather than appended to.
        GetMiYuJson.getXiaoHuaTextList(texts, 1);
        assertEquals(3, texts.size());
        assertEquals("小明说他会说两种话：普通话和废话。", texts.get(2));
        GetMiYuJson.getXiaoHuaTextList(texts, 2);
        assertEquals(3, texts.size());

        List<String> titles = new ArrayList<>(), images = new ArrayList<>();
        GetMiYuJson.getXiaoHuaGifList(titles, images, 1);
        assertEquals(List.of("跳舞的企鹅", "打哈欠的熊猫"), titles);
        assertEquals(List.of("http://img.example/gif/1.gif", "http://img.example/gif/2.gif"), images);

        // getRequest2 returns raw JSON text, and the second picture's url sits under
        // result.data[1].
        JSONObject pictures = new JSONObject(GetMiYuJson.getRequest2(1));
        assertEquals("http://img.example/joke/2.jpg",
                pictures.getJSONObject("result").getJSONArray("data").getJSONObject(1).getString("url"));
    }

    @Test
    public void riddlesComeForTheTypeAndPageAsked() {
        List<String> titles = new ArrayList<>(), answers = new ArrayList<>();
        GetMiYuJson.getMiYuList(titles, answers, 1, "1");
        assertEquals(List.of("千里相逢", "一口咬掉牛尾巴"), titles);
        assertEquals(List.of("重", "告"), answers);
        // After page 2 of type 1 and then page 1 of type 2, the lists hold three riddles and the
        // third answer is 花生.
        GetMiYuJson.getMiYuList(titles, answers, 2, "1");
        GetMiYuJson.getMiYuList(titles, answers, 1, "2");
        assertEquals("花生", answers.get(2));
        assertEquals(3, titles.size());
    }

    @Test
    public void idiomSearchKeepsFourCharacterIdiomsOfTheKeyAndDetailsKeepWhatWasRead() throws Exception {
        String found = "{\"showapi_res_code\":0,\"showapi_res_body\":{\"data\":[{\"title\":\"天外有天\"},"
                + "{\"title\":\"天衣无缝\"},{\"title\":\"天无绝人之路\"},{\"title\":\"杞人忧天\"}]}}";
        // With key 天 at position 0, 天外有天 and 天衣无缝 are kept. 天无绝人之路 (six characters) and 杞人忧天 (天
        // last) are not.
        List<String> idioms = KeyWordSearchResultJson.getChengYuList(found, "天", 0);
        assertEquals(List.of("天外有天", "天衣无缝"), idioms);
        // Without showapi_res_code, the same reply yields an empty list.
        assertTrue(KeyWordSearchResultJson.getChengYuList(found.replace("\"showapi_res_code\":0,", ""), "天", 0).isEmpty());
        // The second argument holds the idioms already used. With 天外有天 used, 天衣无缝 is the only one
        // left.
        assertEquals("天衣无缝", KeyWordSearchResultJson.getRandomChengYu(idioms, "一心一意天外有天"));
        // Once every idiom is used, null is expected. The call runs on another thread with a
        // five-second timeout, so a call that never returns fails the test instead of hanging it.
        assertNull(CompletableFuture.supplyAsync(() -> KeyWordSearchResultJson.getRandomChengYu(idioms, "天外有天天衣无缝"))
                .get(5, TimeUnit.SECONDS));

        Map details = ChengYuJieShiJson.getJieShiMap("{\"showapi_res_body\":{\"data\":{\"title\":\"天衣无缝\","
                + "\"spell\":\"tiān yī wú fèng\",\"content\":\"没有破绽\",\"derivation\":\"出处\",\"samples\":\"例子\"}}}");
        assertEquals(Map.of("title", "天衣无缝", "spell", "tiān yī wú fèng", "content", "没有破绽",
                "derivation", "出处", "samples", "例子"), details);
        // Only the fields present in data reach the map.
        assertEquals(Map.of("title", "天衣无缝"),
                ChengYuJieShiJson.getJieShiMap("{\"showapi_res_body\":{\"data\":{\"title\":\"天衣无缝\"}}}"));
    }
}
