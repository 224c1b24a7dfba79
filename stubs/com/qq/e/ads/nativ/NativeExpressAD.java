/*
 * loadAD calls onADLoaded inside the call with count new views, or an empty list for zero or less,
 * and never calls onNoAD. The size, posId and video option change nothing.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native express ad: it reaches no ad server and hands the listener as
 * many plain, empty ad views as were asked for.
 */
public class NativeExpressAD {
    private final Activity activity;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(activity, listener));
        }
        listener.onADLoaded(ads);
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }
}
