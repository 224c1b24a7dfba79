/*
 * onCreate builds the screen in code: a padded TextView holding the string that textId() names,
 * inside a ScrollView so long text can scroll. A subclass changes only textId().
 */
package com.example.richtext.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.richtext.R;

/**
 * Shows the user agreement; PrivacyActivity shows the privacy policy the same way.
 */
public class UserAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(textId());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }

    /**
     * Hook that subclasses override; onCreate calls it before the screen is shown.
     */
    protected int textId() {
        return R.string.user_agreement_text;
    }
}
