package com.example.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * Plays the phone's part for the apps under Robolectric: starts the screens that the apps start,
 * drops the ones they finish, taps, types and reads what is on screen. Background tasks run
 * in line, and their results reach the screen when the main thread is idled.
 */
public class Phone {
    /**
     * The head of the deque is the front screen; below it are the screens it covers, nearest
     * first.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public Phone() {
        // Background tasks run on the calling thread as soon as they are executed. Only their
        // results, posted to the main looper, wait for settle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> type) {
        return (T) launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private Activity launch(Intent intent) {
        try {
            // The covered screen is paused and stopped before the new one is built, as it would be
            // on a phone.
            if (!stack.isEmpty()) stack.peek().pause().stop();
            // Needs an explicit component; settle() only passes intents that have one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start, resume and its first layout.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Robolectric leaves the window's visibility GONE; a phone shows it, and a Chronometer
            // runs only in a visible window.
            controller.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            stack.push(controller);
            // Settling may start yet another screen, so the activity returned is the one built
            // here and not always top().
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    /** Runs what is due on the main thread, then follows the screens started or finished. */
    public void settle() {
        // Idle first, so a click's posted work has run and any start or finish it causes is
        // visible to the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // One started intent is followed per call; the launch settles again and follows the next
        // one.
        Intent next = shadowOf(top()).peekNextStartedActivity();
        // Intents without a component, such as a share chooser, stay queued for the test to read.
        if (next != null && next.getComponent() != null) {
            shadowOf(top()).getNextStartedActivity();
            launch(next);
        }
        ActivityController<? extends Activity> front = stack.peek();
        // Finished screens below the front are dropped without lifecycle calls. The front is left
        // to the step below, because it has to hand over to the screen under it.
        stack.removeIf(c -> c != front && c.get().isFinishing());
        // The last screen is never popped, so top() stays usable after an app finishes its only
        // screen; tests check isFinishing() instead.
        if (front.get().isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            // The uncovered screen comes back, and the settle repeats because its resume may start
            // or finish more.
            stack.peek().start().resume();
            settle();
        }
    }

    /** Lets the given time pass on the main thread's clock. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public void tap(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("nothing on screen shows " + text + ": " + texts());
        view.performClick();
        settle();
    }

    public void type(String text) {
        ((EditText) find(v -> v instanceof EditText)).setText(text);
    }

    /** The visible view that shows this text, the front dialog's first. */
    public View find(String text) {
        // Content descriptions match too. A view without one is compared as the text "null".
        return find(v -> (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                || text.contentEquals(String.valueOf(v.getContentDescription())));
    }

    public View find(int id) {
        return find(v -> v.getId() == id);
    }

    private View find(java.util.function.Predicate<View> match) {
        List<View> roots = roots();
        // The last root first: dialogs follow the screen in roots(), so the front dialog wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(roots.get(i), views);
            for (View v : views) {
                if (match.test(v)) return v;
            }
        }
        return null;
    }

    /** The visible texts, top to bottom: the screen's, then each dialog's. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            collect(root, views);
            // Ordered by vertical screen position within each root. The sort is stable, so views
            // on one row keep their tree order.
            views.sort(Comparator.comparingInt(Phone::top));
            for (View v : views) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    texts.add(((TextView) v).getText().toString());
                }
            }
        }
        return texts;
    }

    public List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        // Dismissed dialogs stay in this list, so only the ones still showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialogs.add(dialog);
        }
        return dialogs;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(top().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private static void collect(View view, List<View> views) {
        // A view that is not shown hides its whole subtree, so its children are skipped along with
        // it.
        if (!view.isShown()) return;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
