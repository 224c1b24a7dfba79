/*
 * Loads native express ads into a caller's container and routes the back action to the exit
 * dialog. Both custom-ad methods follow one flow and differ only in placement id: each builds a
 * full-width, content-height ad, sets muted video autoplay and requests one ad.
 */
package com.example.richtext.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvebex.chengyu.jielong.listener.MyNativeExpressADListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class UtilAd {

    public static void showXiaoMiBanner(ViewGroup adLayout) {

    }

    /**
     * Back handling opens the exit confirmation dialog instead of finishing directly; that dialog
     * decides whether the activity finishes.
     */
    public static void showBackAd(Activity activity) {
        UtilDialog.showExitAppDialog(activity);
    }

    public static void showInScreenAd(Activity activity) {
    }

    public static void showCustomAd(ViewGroup adContainer, Context ctx) {
        // A null container returns before any ad object is created, so callers may pass a view
        // lookup result straight in.
        if (adContainer == null) return;
        String adId = "YOUR_CUSTOM_AD_PLACEMENT_ID";
        // ctx is cast to Activity, so a non-Activity context throws ClassCastException, which the
        // catch below does not handle.
        try {
            // The ad fills the width and sizes its height to content.
            NativeExpressAD nativeExpressAD = new NativeExpressAD((Activity) ctx, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), adId, new MyNativeExpressADListener(adContainer));

            nativeExpressAD.setVideoOption((new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            // Requests a single ad; the listener built with adContainer is the one that receives
            // the load callbacks.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            // Only a NumberFormatException from ad setup is caught; it is logged and a short toast
            // is shown on ctx.
            Log.w("ContentValues", "ad size invalid.");
            Toast.makeText(ctx, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as showCustomAd, using its own placement id.
     */
    public static void showSmallCustomAd(ViewGroup adContainer, Context ctx) {
        if (adContainer == null) return;
        String adId = "YOUR_SMALL_AD_PLACEMENT_ID";
        try {
            NativeExpressAD nativeExpressAD = new NativeExpressAD((Activity) ctx, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), adId, new MyNativeExpressADListener(adContainer));

            nativeExpressAD.setVideoOption((new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w("ContentValues", "ad size invalid.");
            Toast.makeText(ctx, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }

    }
}
