/*
 * Turns a JSON search response into a list of idiom titles, keeps only four-character titles that
 * start with a keyword, and picks one at random while skipping idioms already used. getChengYuList
 * parses the titles and filters them through getChengYuStartWithKeyWord. getRandomChengYu then
 * works on such a filtered list together with a string of used idioms.
 */
package com.melvebex.chengyu.jielong.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyWordSearchResultJson {
    /**
     * yu_shu is unused. On any parse error the list holds only the titles collected before the
     * error, with the same keyword filter applied.
     */
    public static List<String> getChengYuList(String jsonData, String key_word, int yu_shu){
        String cheng_yu = "";
        List<String> cheng_yu_list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // 没有结果码的响应直接按出错处理
            jsonObject.getInt("showapi_res_code");
            JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
            JSONArray dataList = showapi_res_body.getJSONArray("data");
            for (int i = 0; i < dataList.length(); i++) {
                System.out.println(i + "---------------  === " + i);
                JSONObject dataJSONObject = dataList.getJSONObject(i);
                cheng_yu = dataJSONObject.getString("title");
                cheng_yu_list.add(cheng_yu);
            }
            System.out.println("cheng_yu_list  =  " + cheng_yu_list);
            System.out.println("cheng_yu_list.size()  =  " + cheng_yu_list.size());
            cheng_yu_list = getChengYuStartWithKeyWord(cheng_yu_list, key_word);
            System.out.println("cheng_yu_list  =  " + cheng_yu_list);
            System.out.println("cheng_yu_list.size()  =  " + cheng_yu_list.size());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("出问题了");
            cheng_yu_list = getChengYuStartWithKeyWord(cheng_yu_list, key_word);
        }
        return cheng_yu_list;
    }

    //     提取出以关键字开头的四个字的cheng_yu_list
    public static List<String> getChengYuStartWithKeyWord(List<String> cheng_yu_list, String key_word){
        List<String> list = new ArrayList<>();
        for (int i=0;i<cheng_yu_list.size();i++){
            String item = cheng_yu_list.get(i);
            // With key_word 一, the item 一心一意 passes, but a three-character title or one holding
            // the keyword later does not; an empty key_word keeps every four-character item.
            if (item != null && item.length() == 4 && item.startsWith(key_word)){
                list.add(item);
            }
        }
        return list;
    }


    /**
     * An empty list makes nextInt throw IllegalArgumentException. Two or more idioms that are all
     * used give null.
     */
    public static String getRandomChengYu( List<String> cheng_yu_list,String already_use_cheng_yu){
        int r = -1;
        // A single candidate is returned even if it already appears in the used string.
        if (cheng_yu_list.size() == 1)
            return cheng_yu_list.get(0);

        if (already_use_cheng_yu == null || already_use_cheng_yu.equals("")){
            r = new Random().nextInt(cheng_yu_list.size());
            return cheng_yu_list.get(r);
        }else {
            // 随机挑选一个还没用过的成语
            if (cheng_yu_list.stream().allMatch(already_use_cheng_yu::contains))
                return null;
            // already_use_cheng_yu is one text searched by substring, so an idiom counts as used
            // if it appears anywhere in it; the allMatch check above ensures an unused index
            // exists, so this loop ends.
            while (r==-1){
                int index = new Random().nextInt(cheng_yu_list.size());
                if (already_use_cheng_yu.indexOf(cheng_yu_list.get(index)) == -1)
                    r = index;
            }
            return cheng_yu_list.get(r);
        }
    }
}
