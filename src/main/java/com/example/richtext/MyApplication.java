package com.example.richtext;

import android.app.Application;

/**
 * The application; getInstance gives its context to code that holds no activity.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
