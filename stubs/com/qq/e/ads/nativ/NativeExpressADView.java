package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's ad view: a plain, empty view that reports a successful render.
 */
public class NativeExpressADView extends View {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        // Always succeeds here; the SDK can report onRenderFail.
        listener.onRenderSuccess(this);
    }

    public void destroy() {
    }
}
