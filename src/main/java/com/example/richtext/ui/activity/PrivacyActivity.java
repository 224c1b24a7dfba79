/*
 * Shows the privacy policy on the user-agreement screen by changing only the text resource it
 * reads.
 */
package com.example.richtext.ui.activity;

import com.example.richtext.R;

public class PrivacyActivity extends UserAgreementActivity {

    @Override
    protected int textId() {
        return R.string.privacy_policy_text;
    }
}
