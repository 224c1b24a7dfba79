/*
 * Turns a face-detection JSON reply into an array of FaceRect, one per entry of the "face" array,
 * filling each bound from "position" and its points from "landmark". It returns null for empty
 * input, a nonzero "ret", or an error raised before the array is allocated. raw_bound, raw_point
 * and score are left at their defaults.
 */
package com.example.richtext.ui.speech.util;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseResult {

    /**
     * 解析人脸检测返回结果
     */
    public static FaceRect[] parseResult(String result) {
        FaceRect[] rects = null;
        if (TextUtils.isEmpty(result)) {
            return rects;
        }
        try {
            JSONTokener tokener = new JSONTokener(result);
            JSONObject json = new JSONObject(tokener);
            // optInt yields 0 when "ret" is absent, so a reply without it is treated as success.
            int ret = json.optInt("ret");

            if (ret != 0)
                return rects;

            JSONArray faces = json.getJSONArray("face");

            // Allocated before entries are parsed; if a later face lacks a valid "position", the
            // outer catch returns this array with the remaining slots null.
            rects = new FaceRect[faces.length()];

            for (int i = 0; i < faces.length(); i++) {
                //解析坐标数据
                JSONObject position = faces.getJSONObject(i).getJSONObject("position");

                rects[i] = new FaceRect();

                rects[i].bound.left = position.getInt("left");
                rects[i].bound.top = position.getInt("top");
                rects[i].bound.right = position.getInt("right");
                rects[i].bound.bottom = position.getInt("bottom");

                try {
                    // Landmarks are optional per face: a missing or malformed one is swallowed
                    // here, leaving point null or partly filled, and parsing moves on to the next
                    // face.
                    JSONObject point_json = faces.getJSONObject(i).getJSONObject("landmark");
                    int size = point_json.length();
                    rects[i].point = new Point[size];

                    Iterator<String> keys = point_json.keys();
                    // Points are stored in the order keys() iterates, so index j carries no fixed
                    // landmark meaning.
                    for (int j = 0; keys.hasNext() && j < size; j++) {
                        String key = keys.next();
                        JSONObject point = point_json.getJSONObject(key);
                        rects[i].point[j] = new Point(point.getInt("x"), point.getInt("y"));
                    }
                } catch (JSONException e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rects;
    }

}
