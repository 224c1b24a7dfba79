package com.example.game2048.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class Util {

	/**
	 * The short merge animation: the view grows to 1.2 times its size and back, around its centre.
	 */
	public static void addGameCombineAnimation(View view) {
		ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
