package com.melvebex.chengyu.jielong.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given style that shows the given view.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View layout, int style) {
        // The style can only be given here, to the Dialog constructor.
        super(context, style);
        setContentView(layout);
    }
}
