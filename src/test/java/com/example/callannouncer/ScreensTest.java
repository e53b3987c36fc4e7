/*
 * Launches several screens under Robolectric and checks what they show and store. open drives an
 * activity through its startup, texts walks the view tree depth first collecting every TextView's
 * text, and shown joins the two from the content frame, so lists come out in layout order with
 * parents before children. The switch test relies on the SharePrefData singleton keeping values
 * across activity instances. The permission test sets dark mode before each launch because only a
 * newly created screen is checked.
 */
package com.example.callannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.example.callannouncer.utils.SharePrefData;
import com.example.callannouncer.views.activities.CallerNameActivity;
import com.example.callannouncer.views.activities.FAQActivity;
import com.example.callannouncer.views.activities.FlashLightActivity;
import com.example.callannouncer.views.activities.LanguageActivity;
import com.example.callannouncer.views.activities.MainActivity;
import com.example.callannouncer.views.activities.PermissionActivity;
import com.example.callannouncer.views.activities.RewardsActivity;
import com.example.callannouncer.views.activities.SmsNameActivity;
import com.example.callannouncer.views.activities.WA_Name;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity is
     * laid out and ready for clicks; each call builds a new instance.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Buttons and switches extend TextView, so their labels are collected too; an equality check
     * on this list fails if a screen adds, drops or reorders any text-bearing view.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private List<String> shown(Class<? extends Activity> screen) {
        return texts(open(screen).findViewById(android.R.id.content), new ArrayList<>());
    }

    private List<String> strings(int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add(app.getString(id));
        return list;
    }

    @Test
    public void announcerSwitchesShowAndStoreTheirSetting() {
        // The three lists are parallel: index i pairs a screen with the stored getter and the
        // title for the same setting.
        SharePrefData settings = SharePrefData.getInstance();
        List<Class<? extends Activity>> screens = Arrays.asList(
                CallerNameActivity.class, SmsNameActivity.class, WA_Name.class, FlashLightActivity.class);
        List<Supplier<Boolean>> stored = Arrays.asList(
                settings::getIS_CALL_ACTIVE, settings::getIS_SMS_ACTIVE, settings::getIS_WA_ACTIVE, settings::getIS_CALL_FLASH);
        int[] titles = {R.string.caller_name, R.string.sms_name, R.string.wa_name, R.string.flashlight};
        for (int i = 0; i < screens.size(); i++) {
            assertTrue(shown(screens.get(i)).contains(app.getString(titles[i])));
            SwitchCompat toggle = open(screens.get(i)).findViewById(R.id.activeSwitch);
            // Three checks per screen: the switch starts in the stored state, a click flips the
            // stored value, and a fresh instance loads the flipped value. For example, stored
            // false gives an unchecked switch, then true in storage and a checked switch on
            // reopening.
            boolean before = stored.get(i).get();
            assertEquals(before, toggle.isChecked());
            toggle.performClick();
            assertEquals(!before, stored.get(i).get());
            assertEquals(!before, ((SwitchCompat) open(screens.get(i)).findViewById(R.id.activeSwitch)).isChecked());
        }
    }

    @Test
    public void faqRewardsAndLanguageShowTheirTexts() {
        // Exact list equality, so each screen must show only these texts, in this order.
        assertEquals(strings(R.string.faq, R.string.faq_q1, R.string.faq_a1, R.string.faq_q2, R.string.faq_a2,
                R.string.faq_q3, R.string.faq_a3), shown(FAQActivity.class));
        assertEquals(strings(R.string.rewards, R.string.rewards_line), shown(RewardsActivity.class));
        assertEquals(strings(R.string.language, R.string.language_line), shown(LanguageActivity.class));
    }

    @Test
    public void permissionScreenFollowsDarkModeAndAllowOpensTheDashboard() throws Exception {
        // getActivityInfo throws NameNotFoundException if PermissionActivity is not declared in
        // the manifest, which is why the test declares throws Exception.
        app.getPackageManager().getActivityInfo(new ComponentName(app, PermissionActivity.class), PackageManager.GET_META_DATA);
        // Light mode must give colorPrimaryDark for the status bar and dark mode
        // colorPrimary_dark.
        SharePrefData.getInstance().setIS_DARK_MODE(false);
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimaryDark),
                open(PermissionActivity.class).getWindow().getStatusBarColor());

        SharePrefData.getInstance().setIS_DARK_MODE(true);
        Activity activity = open(PermissionActivity.class);
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary_dark), activity.getWindow().getStatusBarColor());
        // Clicking allow2 must start MainActivity and finish this screen; the shadow records the
        // started intent.
        activity.findViewById(R.id.allow2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
