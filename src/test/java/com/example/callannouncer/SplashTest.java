/*
 * Drives the splash screen under Robolectric through its startup states: the waiting layout, the
 * remote-config timer that reveals the start button, the premium shortcut, the privacy checkbox
 * and link, and the step to MainActivity. Remote values and owned purchases come from static lists
 * that tests fill before launch and noServerNoStore empties afterwards. Time moves only when wait
 * advances the main looper, so delayed posts fire at exact millisecond marks.
 */
package com.example.callannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.callannouncer.ads.RemoteKeysAds;
import com.example.callannouncer.billing.BillingCallback;
import com.example.callannouncer.billing.BillingConnector;
import com.example.callannouncer.billing.CallerNameBillingUtils;
import com.example.callannouncer.billing.models.PurchaseInfo;
import com.example.callannouncer.utils.SharePrefData;
import com.example.callannouncer.utils.Variables;
import com.example.callannouncer.views.activities.LoadingActivity;
import com.example.callannouncer.views.activities.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.preference.PowerPreference;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both lists are static and outlive a test; clearing them keeps one test's server values or
     * purchases out of the next.
     */
    @After
    public void noServerNoStore() {
        FirebaseRemoteConfig.serverValues.clear();
        BillingConnector.ownedPurchases.clear();
    }

    private static LoadingActivity launch() {
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /**
     * idleFor advances the main looper's clock and runs each task that falls due, so a post
     * delayed by 5000 ms runs on the call that reaches 5000.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int visibility(LoadingActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensLoadingWithTheDarkStylingItForces() {
        SharePrefData.getInstance().setIS_DARK_MODE(false);
        LoadingActivity activity = launch();
        assertEquals(View.VISIBLE, visibility(activity, R.id.progressBar));
        assertEquals(View.VISIBLE, visibility(activity, R.id.inittext));
        assertEquals(View.VISIBLE, visibility(activity, R.id.loadingtxt));
        assertEquals(View.GONE, visibility(activity, R.id.startBtn));
        assertTrue(SharePrefData.getInstance().getIS_DARK_MODE());
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary_dark), activity.getWindow().getStatusBarColor());
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent),
                ((TextView) activity.findViewById(R.id.privacytext)).getCurrentTextColor());
    }

    @Test
    public void remoteDefaultsSetTheSecondsBeforeTheStartButton() {
        LoadingActivity activity = launch();
        assertEquals("5", RemoteKeysAds.INSTANCE.getSplash_loading_button_time());
        assertEquals("on", Variables.splash_interstitial_status);
        assertEquals("am_hctr", RemoteKeysAds.INSTANCE.getSplash_screen_native_bid());
        wait(4900);
        assertEquals(View.GONE, visibility(activity, R.id.startBtn));
        wait(100);
        assertEquals(View.VISIBLE, visibility(activity, R.id.startBtn));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar));
        assertEquals(View.GONE, visibility(activity, R.id.loadingtxt));
    }

    @Test
    public void aTimerThatIsNotANumberWaitsSevenSeconds() {
        FirebaseRemoteConfig.serverValues.put("splash_loading_button_time", "soon");
        LoadingActivity activity = launch();
        assertEquals("soon", RemoteKeysAds.INSTANCE.getSplash_loading_button_time());
        wait(6900);
        assertEquals(View.GONE, visibility(activity, R.id.startBtn));
        wait(100);
        assertEquals(View.VISIBLE, visibility(activity, R.id.startBtn));
    }

    @Test
    public void purchasedShowsTheStartButtonAtOnceWithoutAdsOrLoading() {
        PowerPreference.getDefaultFile().putBoolean("purchase", true);
        LoadingActivity activity = launch();
        assertTrue(Variables.IS_PREMIUM);
        assertEquals(View.VISIBLE, visibility(activity, R.id.startBtn));
        assertEquals(View.GONE, visibility(activity, R.id.adlayout));
        assertEquals(View.GONE, visibility(activity, R.id.inittext));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar));
    }

    @Test
    public void privacyCheckboxIsStoredForTheNextLaunch() {
        // The first click stores true under privacycheck in the default shared preferences; the
        // second must clear it, read back through SharePrefData.
        LoadingActivity activity = launch();
        activity.findViewById(R.id.checkboxnew).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("privacycheck", false));
        activity.findViewById(R.id.checkboxnew).performClick();
        assertFalse(SharePrefData.getInstance().getPRIVACY_CHECK());
    }

    @Test
    public void privacyTextOpensThePolicy() {
        LoadingActivity activity = launch();
        activity.findViewById(R.id.privacytext).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example/home", intent.getDataString());
        // With checkActivities on, Robolectric throws when no activity resolves an intent; the
        // second click passes only if the activity absorbs that and stays open.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.privacytext).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startOpensTheDashboardWithOrWithoutTheInterstitial() {
        // Each pass launches a new activity and waits the default 5000 ms so the start button
        // shows before the click.
        for (String interstitial : new String[]{"on", "off"}) {
            FirebaseRemoteConfig.serverValues.put("splash_interstitial_status", interstitial);
            LoadingActivity activity = launch();
            wait(5000);
            activity.findViewById(R.id.startBtn).performClick();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void anOwnedPurchaseSetsThePurchaseFlag() {
        // The stub reports only owned purchases whose id the app registered, from a main-thread
        // post; the check right after launch shows that post has run.
        BillingConnector.ownedPurchases.add(new PurchaseInfo("premium_lifetime"));
        launch();
        assertTrue(PowerPreference.getDefaultFile().getBoolean("purchase"));
    }

    @Test
    public void aPurchaseFailsAndClearsTheFlag() {
        PowerPreference.getDefaultFile().putBoolean("purchase", true);
        LoadingActivity activity = launch();
        StringBuilder outcome = new StringBuilder();
        // The stub fails every purchase, and the assertion right after the call needs the callback
        // to have run before purchase returned; "failed" means exactly one onFailed and no
        // onPurchased.
        CallerNameBillingUtils.Companion.purchase(activity, new BillingCallback() {
            @Override
            public void onPurchased() {
                outcome.append("purchased");
            }

            @Override
            public void onFailed() {
                outcome.append("failed");
            }
        });
        assertEquals("failed", outcome.toString());
        assertFalse(PowerPreference.getDefaultFile().getBoolean("purchase"));
    }
}
