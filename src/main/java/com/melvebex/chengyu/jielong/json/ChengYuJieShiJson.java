/*
 * Turns one JSON response text into a map of an idiom's explanation fields. It reads the data
 * object under showapi_res_body and copies five string fields into the map. On any parse failure
 * it prints the error and returns whatever was put so far.
 */
package com.melvebex.chengyu.jielong.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChengYuJieShiJson {


    public static Map getJieShiMap(String jsonData){
        Map chengYuJieShiMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
            JSONObject data = showapi_res_body.getJSONObject("data");
            // Keys are copied in this order, so a missing field leaves it and every later key out
            // of the returned map.
            chengYuJieShiMap.put("title",data.getString("title"));
            chengYuJieShiMap.put("spell",data.getString("spell"));
            chengYuJieShiMap.put("content",data.getString("content"));
            chengYuJieShiMap.put("derivation",data.getString("derivation"));
            chengYuJieShiMap.put("samples",data.getString("samples"));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("出问题了");
        }

        return chengYuJieShiMap;
    }

}
