package com.example.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.show.api.RouteShowApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts an app as a phone would and prints what its screen shows. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dapp=PACKAGE (the launcher of that app) or -Dactivity=CLASS,
 * and -Dtaps=TEXT,TEXT to tap the views showing these texts in turn (=TEXT types TEXT). Two seconds
 * pass after the start and after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RouteShowApiServer.startAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        if (name == null) {
            // Used as a class-name prefix, followed by a dot.
            String app = System.getProperty("app", "tk.bravevia.mgame");
            // Launchers are looked up in this test's own package, and the last matching one wins.
            // If none matches, name stays null and Class.forName fails.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
                if (info.activityInfo.name.startsWith(app + ".")) name = info.activityInfo.name;
            }
        }
        Phone phone = new Phone();
        phone.start(Class.forName(name).asSubclass(Activity.class));
        phone.pass(2000);
        show(phone);
        // An empty property splits into one empty entry, which the checks below skip. An "=" entry
        // only types: it lets no time pass and prints nothing.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.startsWith("=")) {
                phone.type(tap.substring(1));
            } else if (!tap.isEmpty()) {
                phone.tap(tap);
                phone.pass(2000);
                show(phone);
            }
        }
    }

    private static void show(Phone phone) {
        System.out.println("== " + phone.top().getClass().getSimpleName());
        for (String text : phone.texts()) System.out.println("   " + text);
    }
}
