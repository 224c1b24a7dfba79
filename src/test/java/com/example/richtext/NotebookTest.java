/*
 * Drives the app's screens through Phone under Robolectric: the privacy gate with its two buttons
 * and two coloured links, the folder list of tts files with navigation, sharing and the exit
 * dialog, and the ad and toast helpers. Files are written under the application's files directory
 * before TtsFileActivity starts, so its first screen already shows them. Assertions read the
 * screen through Phone's texts, find and dialogs, and also read activity fields and the adapter's
 * list directly.
 */
package com.example.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.phone.Phone;
import com.example.richtext.ui.activity.PrivacyActivity;
import com.example.richtext.ui.activity.PrivacyShowActivity;
import com.example.richtext.ui.activity.SplashActivity;
import com.example.richtext.ui.activity.TtsFileActivity;
import com.example.richtext.ui.activity.UserAgreementActivity;
import com.example.richtext.utils.SPUtil;
import com.example.richtext.utils.ToastUtils;
import com.example.richtext.utils.UtilAd;
import com.example.richtext.utils.UtilDialog;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotebookTest {
    /**
     * JUnit builds one instance per test method, so every test gets a fresh Phone with an empty
     * screen stack. Phone's constructor also makes background tasks run in line.
     */
    private final Phone phone = new Phone();

    @Test
    public void acceptingOpensTheSplashThenTheListAndIsRemembered() {
        PrivacyShowActivity gate = phone.start(PrivacyShowActivity.class);
        // Tapping 同意 is expected to finish the gate, start SplashActivity and store true under
        // ji_shi_ben_privacy. The default of false given to SPUtil.get makes a missing value fail
        // the check.
        phone.tap("同意");
        assertTrue(gate.isFinishing());
        assertTrue(phone.top() instanceof SplashActivity);
        assertEquals(true, SPUtil.get(gate, "ji_shi_ben_privacy", false));
        // Phone.pass idles the main looper for 1.5 seconds and then follows the screen started
        // meanwhile, which must be TtsFileActivity.
        phone.pass(1500);
        assertTrue(phone.top() instanceof TtsFileActivity);

        // With the flag stored, a second gate finishes itself during start and hands over to the
        // splash without waiting for a tap.
        PrivacyShowActivity again = phone.start(PrivacyShowActivity.class);
        assertTrue(again.isFinishing());
        assertTrue(phone.top() instanceof SplashActivity);
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainNextTime() {
        PrivacyShowActivity gate = phone.start(PrivacyShowActivity.class);
        phone.tap("不同意");
        assertTrue(gate.isFinishing());
        // The default here is true, so the check passes only if declining actually wrote false.
        assertEquals(false, SPUtil.get(gate, "ji_shi_ben_privacy", true));
        phone.start(PrivacyShowActivity.class);
        // The flag is false, so the new gate stays open and shows its 同意 button again.
        assertTrue(phone.texts().contains("同意"));
    }

    @Test
    public void theTwoBlueLinksOpenTheAgreementAndThePolicy() {
        PrivacyShowActivity gate = phone.start(PrivacyShowActivity.class);
        // The tips text must be a Spanned that holds a ForegroundColorSpan and a ClickableSpan
        // over each of the two key strings.
        TextView tips = (TextView) phone.find(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        String key1 = gate.getString(R.string.privacy_tips_key1);
        String key2 = gate.getString(R.string.privacy_tips_key2);
        int blue = gate.getColor(R.color.colorBlue);
        for (String key : Arrays.asList(key1, key2)) {
            int start = text.toString().indexOf(key);
            ForegroundColorSpan[] colors = text.getSpans(start, start + key.length(), ForegroundColorSpan.class);
            // colors[0] is the first colour span found over the key's range, and it must match
            // colorBlue.
            assertEquals(blue, colors[0].getForegroundColor());
        }

        int start1 = text.toString().indexOf(key1);
        // The ClickableSpan at the key's first character is invoked directly, with the TextView as
        // its widget. Phone.settle then launches the activity it started.
        text.getSpans(start1, start1 + 1, ClickableSpan.class)[0].onClick(tips);
        phone.settle();
        assertTrue(phone.top() instanceof UserAgreementActivity);
        assertTrue(phone.texts().contains(gate.getString(R.string.user_agreement_text)));
        // Finishing the agreement screen and settling pops it and resumes the gate, so the second
        // link is clicked with the gate on top again.
        phone.top().finish();
        phone.settle();

        int start2 = text.toString().indexOf(key2);
        text.getSpans(start2, start2 + 1, ClickableSpan.class)[0].onClick(tips);
        phone.settle();
        assertTrue(phone.top() instanceof PrivacyActivity);
        assertTrue(phone.texts().contains(gate.getString(R.string.privacy_policy_text)));
    }

    @Test
    public void theListShowsTheFolderGoesIntoSubfoldersAndBackUp() throws IOException {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tts");
        // 1536 bytes are listed as 1.50KB. The 10-byte deep.mp3 inside sub is listed as 10B.
        write(new File(root, "hello.mp3"), 1536);
        write(new File(root, "sub/deep.mp3"), 10);
        TtsFileActivity list = phone.start(TtsFileActivity.class);
        assertTrue(phone.texts().containsAll(Arrays.asList("hello.mp3", "1.50KB", "sub")));

        ListView files = list.findViewById(R.id.file_list);
        // The row index comes from the adapter's list, and getChildAt expects that row to be laid
        // out at the same index. The index is passed as both position and id.
        int sub = names(files).indexOf("sub");
        files.performItemClick(files.getChildAt(sub), sub, sub);
        phone.settle();
        assertEquals(Arrays.asList("deep.mp3"), names(files));
        assertTrue(phone.texts().contains("10B"));

        // Inside a subfolder, back is expected to go up one level: hello.mp3 is listed again and
        // the activity is not finishing.
        list.onBackPressed();
        phone.settle();
        assertTrue(names(files).contains("hello.mp3"));
        assertFalse(list.isFinishing());
    }

    @Test
    public void aRowsShareIconOffersThatFileAndTheShareButtonSendsIt() throws IOException {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tts");
        write(new File(root, "hello.mp3"), 100);
        TtsFileActivity list = phone.start(TtsFileActivity.class);
        // share_layout starts hidden, and the only row's share icon shows it.
        assertEquals(View.GONE, list.share_layout.getVisibility());

        phone.find(R.id.share_icon).performClick();
        assertEquals(View.VISIBLE, list.share_layout.getVisibility());
        phone.find(R.id.share_button).performClick();
        // The started intent is taken from the activity's shadow. It must be a chooser wrapping an
        // ACTION_SEND whose EXTRA_STREAM is the file Uri of hello.mp3, and sending hides the share
        // panel again.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(root, "hello.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(View.GONE, list.share_layout.getVisibility());
    }

    @Test
    public void backAtTheTopAsksBeforeLeavingWithAnAdInTheDialog() {
        TtsFileActivity list = phone.start(TtsFileActivity.class);
        // At the top folder, back is expected to open a confirm dialog with an ad in its container
        // instead of finishing.
        list.onBackPressed();
        phone.settle();
        assertTrue(phone.texts().contains("确定退出？"));
        assertTrue(adIn(phone.find(R.id.container)));
        // Both labels hold two spaces, and find matches them exactly through contentEquals. 关  闭
        // must close the dialog and keep the activity; 退  出 must finish it.
        phone.tap("关  闭");
        assertFalse(list.isFinishing());
        assertTrue(phone.dialogs().isEmpty());

        list.onBackPressed();
        phone.tap("退  出");
        assertTrue(list.isFinishing());
    }

    @Test
    public void theAdDialogAndTheSmallAdFillTheirContainers() {
        Activity activity = phone.start(TtsFileActivity.class);
        // find searches dialogs before the screen, so R.id.container resolves to the container of
        // the dialog just shown.
        UtilDialog.showTanKuangAdsDialog(activity);
        assertTrue(adIn(phone.find(R.id.container)));
        phone.find(R.id.close_button).performClick();
        assertTrue(phone.dialogs().isEmpty());

        // A container built off screen and set to GONE checks that showSmallCustomAd both adds the
        // ad view and makes the container visible.
        LinearLayout container = new LinearLayout(activity);
        container.setVisibility(View.GONE);
        UtilAd.showSmallCustomAd(container, activity);
        assertTrue(adIn(container));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void toastsShowTheirTextThroughTheApplication() {
        // ToastUtils.show accepts text or a string resource id. The id form is expected to resolve
        // to 用户协议.
        ToastUtils.show("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        ToastUtils.show(R.string.user_agreement);
        assertEquals("用户协议", ShadowToast.getTextOfLatestToast());
    }

    /**
     * True only when the container holds exactly one child and that child is a
     * NativeExpressADView.
     */
    private static boolean adIn(View container) {
        return ((ViewGroup) container).getChildCount() == 1 && ((ViewGroup) container).getChildAt(0) instanceof NativeExpressADView;
    }

    /**
     * Reads names from the adapter's list field rather than from row views, so rows that are not
     * laid out still count.
     */
    private static List<String> names(ListView files) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            names.add(((com.example.richtext.ui.adapter.TtsFileAdapter) files.getAdapter()).list.get(i).getName());
        }
        return names;
    }

    /**
     * Creates the parent folders, then writes size zero bytes. Only the length matters, because
     * that is what the list shows.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
