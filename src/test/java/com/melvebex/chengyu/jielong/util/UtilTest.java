/*
 * Robolectric tests for UtilDialog's warning dialog and UtilGetJson's asset reader, each run
 * against a ChengYuMenu started through Phone.
 */
package com.melvebex.chengyu.jielong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.example.phone.Phone;
import com.melvebex.chengyu.jielong.ui.ChengYuMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Phone phone = new Phone();

    @Test
    public void theWarningOpensTheNetworkSettingsAndStaysUntilConfirmed() {
        ChengYuMenu menu = phone.start(ChengYuMenu.class);
        UtilDialog.showWarningConfirmDialog(menu, "网络连接失败", "网络");
        assertTrue(phone.texts().containsAll(List.of("网络", "网络连接失败")));

        // 连接网络 starts the Wi-Fi settings activity but leaves the dialog open; only 确定 closes it.
        phone.tap("连接网络");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
        assertEquals(1, phone.dialogs().size());
        phone.tap("确定");
        assertTrue(phone.dialogs().isEmpty());
    }

    @Test
    public void assetsAreReadWithoutLineBreaksAndAMissingOneIsEmpty() {
        ChengYuMenu menu = phone.start(ChengYuMenu.class);
        String idioms = UtilGetJson.getJsonFromAssets("cheng_yu.json", menu);
        // The asset must arrive as a JSON array with every line break removed. An asset that does
        // not exist gives an empty string instead of an exception.
        assertTrue(idioms.startsWith("[") && idioms.contains("一心一意") && !idioms.contains("\n"));
        assertEquals("", UtilGetJson.getJsonFromAssets("no_such.json", menu));
    }
}
