package com.example.richtext.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class UtilAnimation {

    /**
     * Shows the view and slides it in from the right edge of the screen.
     */
    public static void addLeftRightMoveInScreenAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        // Starts one parent width to the right and ends at the laid-out place, with no vertical
        // movement, over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
