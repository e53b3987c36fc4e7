/*
 * Finds the launcher activity through the package manager rather than naming a class, so the same
 * code starts whichever activity the manifest marks as launcher. It drives that activity through
 * its full startup under Robolectric and then advances the main looper's clock so delayed posts
 * can run. Finally it walks the window's decor view depth-first and prints each visible view with
 * its class, resource id and any text.
 */
package com.example.callannouncer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): Robolectric, the host here, launches the manifest's launcher activity,
 * runs the main looper past the splash timer and prints the visible screen, a view a line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity. If the manifest declares no launcher, get(0) throws
        // IndexOutOfBoundsException before anything starts.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and makes it visible, so the
        // content view exists before printing.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Moves the looper's clock ahead ten seconds and runs every post due in that window, so a
        // screen that switches after a delay is printed after the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of zero or below, View.NO_ID included, print as "-". Positive ids are printed by
        // their resource entry name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " #" + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of nesting adds two spaces of indent, so the printed tree mirrors the
            // view hierarchy.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
