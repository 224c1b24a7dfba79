package com.example.richtext.ui.activity;

import android.app.Dialog;
import android.content.Context;

import com.example.richtext.R;

/**
 * A dialog holding the given layout; only its own buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context, int layout) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(layout);
        // Back and touches outside don't close it; a button in the layout must dismiss it.
        setCancelable(false);
    }
}
