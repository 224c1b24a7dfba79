/*
 * Receives native express ad callbacks and shows a loaded ad inside the container view given to
 * the constructor. onADLoaded destroys the ad it showed before, makes the container visible,
 * replaces its children with the first ad in the list and renders it. onADClosed empties and hides
 * the container, and the other callbacks only log.
 */
package com.melvebex.chengyu.jielong.listener;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class MyNativeExpressADListener implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "NativeExpressActivity";

    private NativeExpressAD nativeExpressAD;
    /**
     * The ad currently shown, kept so the next load can destroy it before replacing it.
     */
    private NativeExpressADView nativeExpressADView;
    private ViewGroup container;

    public MyNativeExpressADListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(
                TAG,
                String.format(
                        "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Only the first ad is used; an empty list makes get(0) throw.
        nativeExpressADView = adList.get(0);
        container.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        // The container is hidden only when it had children, so a close on an empty container
        // leaves its visibility unchanged.
        if (this.container != null && this.container.getChildCount() > 0) {
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }
}
