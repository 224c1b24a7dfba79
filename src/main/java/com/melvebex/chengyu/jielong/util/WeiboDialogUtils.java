/*
 * createLoadingDialog shows a progress dialog at once and returns it. closeDialog dismisses it
 * only when it is not null and still showing, so a second call does nothing.
 */
package com.melvebex.chengyu.jielong.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a lookup runs.
 */
public class WeiboDialogUtils {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return ProgressDialog.show(context, null, msg);
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
