package com.melvebex.chengyu.jielong.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UtilGetJson {

    /**
     * Reads an asset line by line and drops the line breaks. On an IOException it returns whatever
     * was read so far, possibly an empty string. It uses the platform default charset and closes
     * the asset.
     */
    public static String getJsonFromAssets(String json_name, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(json_name)))) {

            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("stringBuilder   =  " + stringBuilder);
        return stringBuilder.toString();
    }
}
