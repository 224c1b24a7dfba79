package com.melvebex.chengyu.jielong.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music: one looping player at a time.
 */
public class Music {
    private static MediaPlayer player;

    public static void play(Context context, int rawId) {
        // Stopping first releases the previous player, so only one plays at a time.
        stop(context);
        player = MediaPlayer.create(context, rawId);
        // create returns null when the clip can't be played; the game then stays silent.
        if (player != null) {
            player.setLooping(true);
            player.start();
        }
    }

    public static void stop(Context context) {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
