/*
 * onCreate posts one delayed task; that task starts TtsFileActivity and then finishes the splash.
 */
package com.example.richtext.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.richtext.R;

/**
 * Shows the splash layout briefly, then opens the speech-file list.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is made on the main thread, so the task runs there 1500 ms later, where it
        // may start an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, TtsFileActivity.class));
                // Finishing takes the splash off the back stack, so Back on the list does not
                // return here.
                finish();
            }
        }, 1500);
    }
}
