/*
 * Shows short toasts using the application instance as context.
 */
package com.example.richtext.utils;

import android.widget.Toast;

import com.example.richtext.MyApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the resource id to text, then delegates to show(String).
     */
    public static void show(int id) {
        show(MyApplication.getInstance().getString(id));
    }
}
