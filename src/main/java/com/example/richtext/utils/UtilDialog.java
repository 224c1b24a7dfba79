/*
 * Builds two near-full-width modal dialogs, each starting a native ad load into its container
 * before it is shown. The exit dialog lets the user close it or finish the calling activity. The
 * ad dialog can only be closed through its own buttons. Both take an Activity, which the display
 * lookup and the ad loader's cast need.
 */
package com.example.richtext.utils;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.richtext.R;
import com.melvebex.chengyu.jielong.view.MyDialog;

public class UtilDialog {

    public static void showExitAppDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.how_to_use_di_zi_gui, null);
        MyDialog dialog = new MyDialog(context, view, R.style.dialog);
        Window dialogWindow = dialog.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 96% of the display width, truncated by the int cast: a 1080 px display gives
        // 1036.8, so 1036.
        p.width = (int) (d.getWidth() * 0.96);
        // The changed attributes must be written back for the new width to apply.
        dialogWindow.setAttributes(p);
        ImageButton closeImage = view.findViewById(R.id.close_image);
        closeImage.setOnClickListener(v -> dialog.dismiss());
        Button aboutUs = view.findViewById(R.id.about_us);
        // The about_us button is relabeled as a close button and only dismisses the dialog.
        aboutUs.setText("关  闭");
        Button closeButton = view.findViewById(R.id.close_button);
        aboutUs.setOnClickListener(v -> dialog.dismiss());
        closeButton.setText("退  出");
        // Dismissing before finish keeps the dialog window from staying attached to an activity
        // that is being destroyed.
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
            context.finish();
        });
        Button tvText = view.findViewById(R.id.change_result_head);
        tvText.setText("确定退出？");
        LinearLayout containerLayout = view.findViewById(R.id.container);
        // The ad load begins here, before show(), with the dialog's container as its target.
        UtilAd.showCustomAd(containerLayout, context);
        dialog.show();
    }

    public static void showTanKuangAdsDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tan_kuang_ads_layout, null);
        MyDialog dialog = new MyDialog(context, view, R.style.PrivacyThemeDialog);
        Window dialogWindow = dialog.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.96);
        dialogWindow.setAttributes(p);
        ImageButton closeImage = view.findViewById(R.id.close_image);
        closeImage.setOnClickListener(v -> dialog.dismiss());

        Button closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> dialog.dismiss());

        LinearLayout containerLayout = view.findViewById(R.id.container);
        UtilAd.showCustomAd(containerLayout,context);
        // Not cancelable, so back presses and outside taps are ignored; only close_image and
        // close_button dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
