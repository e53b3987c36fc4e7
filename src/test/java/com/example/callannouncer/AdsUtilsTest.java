/*
 * Checks AdsUtils with a RewardsActivity as host and no ad settings changed by the tests. Every
 * load and preload reports false to the listener, and the interstitial calls still carry out the
 * navigation or finishing they are given. The listener appends each callback to heard in order, so
 * one assertion checks the full sequence and count of results.
 */
package com.example.callannouncer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.example.callannouncer.utils.AdListener;
import com.example.callannouncer.utils.AdsUtils;
import com.example.callannouncer.views.activities.FAQActivity;
import com.example.callannouncer.views.activities.RewardsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly set-up
     * activity and an empty heard list.
     */
    private final Activity activity = Robolectric.buildActivity(RewardsActivity.class).setup().get();
    private final List<Boolean> heard = new ArrayList<>();
    /**
     * The method reference records every Boolean in call order; a call that reported twice or not
     * at all would change the list's length.
     */
    private final AdListener listener = heard::add;

    private void assertOpensFaq() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // successive launches rather than the same one.
        assertEquals(FAQActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsWithAdsOffTellTheListenerNothingLoaded() {
        AdsUtils.loadNativeAd(new RelativeLayout(activity), listener, activity, "native");
        AdsUtils.loadAdmobNativeAd(new CardView(activity), listener, activity, "native");
        AdsUtils.preLoadNativeAd(listener, activity, "native");
        AdsUtils.showNativeAd(new CardView(activity), listener, activity);
        AdsUtils.loadAdmobBannerAd(activity, listener, new RelativeLayout(activity), activity, "banner");
        AdsUtils.preLoadInterstitialAd(listener, activity, "interstitial");
        AdsUtils.preLoadAdmobInterstitialAd(listener, activity, "interstitial");
        // Seven calls must give exactly seven callbacks, each false, and all of them must arrive
        // before this line without idling the looper.
        assertEquals(Arrays.asList(false, false, false, false, false, false, false), heard);
    }

    @Test
    public void interstitialsWithAdsOffStillNavigateAsAsked() {
        Intent faq = new Intent(activity, FAQActivity.class);
        // Of the three navigating calls, only this one reports true, yet all three must start the
        // FAQ screen.
        AdsUtils.loadAdmobInterstitialAd(false, faq, listener, activity, "interstitial");
        assertOpensFaq();
        AdsUtils.showInterstitialAd(false, faq, listener, activity, "interstitial", true);
        assertOpensFaq();
        AdsUtils.showAdmobInterstitialAd(false, faq, listener, activity, "interstitial", true);
        assertOpensFaq();
        // The sequence is true from loadAdmobInterstitialAd, then false from showInterstitialAd
        // and false from showAdmobInterstitialAd.
        assertEquals(Arrays.asList(true, false, false), heard);

        // With a null intent and the last flag false, nothing is started and the host stays open.
        AdsUtils.showAdmobInterstitialAd(false, null, listener, activity, "interstitial", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // With the first flag true and the last false, the FAQ intent is not started and the host
        // is finishing instead.
        AdsUtils.showInterstitialAd(true, faq, listener, activity, "interstitial", false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
