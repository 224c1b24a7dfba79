/*
 * Gates the app's entry on a stored privacy-consent flag. On creation it reads the flag through
 * SPUtil. If consent was given it goes straight to SplashActivity. Otherwise it shows a dialog
 * whose tips text has two key phrases coloured, enlarged and made clickable, opening the user
 * agreement and privacy pages. Exit stores false and closes; enter stores true and continues to
 * the splash screen, so later launches skip the dialog.
 */
package com.example.richtext.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.richtext.R;
import com.example.richtext.utils.SPUtil;

public class PrivacyShowActivity extends Activity {
    /**
     * Preference key for the consent flag; onCreate reads it and both dialog buttons write it.
     */
    private String JI_SHI_BEN_PRIVACY = "ji_shi_ben_privacy";
    private boolean isCheckPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The default of false means a first launch, with nothing stored yet, shows the dialog.
        isCheckPrivacy = (boolean) SPUtil.get(PrivacyShowActivity.this, JI_SHI_BEN_PRIVACY, false);
        if (!isCheckPrivacy){
            showPrivacy();
        }else {
            startActivity(new Intent(PrivacyShowActivity.this, SplashActivity.class));
            // Finishing removes this activity from the back stack, so Back from the splash screen
            // does not return here.
            finish();
        }
    }

    private void showPrivacy(){
        final PrivacyDialog dialog = new PrivacyDialog(this,R.layout.dialog_privacy);
        TextView tvPrivacy = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String privacyTips = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Spans cover only the first occurrence of each key; for example, a key starting at index
        // 10 with length 4 is styled over 10 to 14.
        int key1Start = privacyTips.indexOf(key1);
        int key2Start = privacyTips.indexOf(key2);
        SpannableString spannable = new SpannableString(privacyTips);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                key1Start, key1Start + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                key2Start, key2Start + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 18 a dip value, so the key phrases scale with screen density.
        spannable.setSpan(new AbsoluteSizeSpan(18, true),
                key1Start, key1Start + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(18, true),
                key2Start, key2Start + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first key opens UserAgreementActivity on top while the dialog stays open;
        // the second key opens PrivacyActivity the same way.
        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  Intent intent = new Intent(PrivacyShowActivity.this
                                          , UserAgreementActivity.class);
                                  startActivity(intent);
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  // Drops the default link underline; the blue comes from the
                                  // ForegroundColorSpan over the same range.
                                  ds.setUnderlineText(false);
                              }
                          },
                key1Start, key1Start + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  Intent intent = new Intent(PrivacyShowActivity.this, PrivacyActivity.class);
                                  startActivity(intent);
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  ds.setUnderlineText(false);
                              }
                          },
                key2Start, key2Start + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the background flash when a clickable phrase is tapped.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(spannable);
        Display display= getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the display width, for example 1080 px gives 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing false keeps the dialog showing on the next launch.
                SPUtil.put(PrivacyShowActivity.this,JI_SHI_BEN_PRIVACY,false);
                finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Storing true makes onCreate skip the dialog on later launches.
                SPUtil.put(PrivacyShowActivity.this,JI_SHI_BEN_PRIVACY,true);
                Intent intent = new Intent(PrivacyShowActivity.this,SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
