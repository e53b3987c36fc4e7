/*
 * Loads, caches and shows native, banner and interstitial ads from the AppLovin MAX and Google
 * Mobile Ads SDKs, placing them in caller-supplied layouts or showing them between screens.
 * Preload methods fill the static cache fields, the matching show methods read them, then clear
 * them and can start the next preload. Each method reports its outcome through
 * AdListener.onAdComplete, and the interstitial methods then either finish the activity or start
 * the given intent. With ADS_ENABLED false, every loading or showing method goes straight to its
 * fallback branch: it reports a result and, for interstitials, navigates at once.
 */
package com.example.callannouncer.utils;

import static com.example.callannouncer.utils.Variables.show_logs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.example.callannouncer.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

/**
 * Declared abstract and holding only static members, so callers use it through the class name. The
 * static fields are process-wide state shared by every activity that calls in.
 */
public abstract class AdsUtils {
    /**
     * Set back to zero whenever a MAX interstitial preload succeeds in preLoadInterstitialAd.
     */
    public static int retryAttempt = 0;
    /**
     * Google native ad cached by preLoadNativeAd and rendered by showNativeAd. Null means nothing
     * is cached, and preLoadNativeAd only starts a request in that state. The impression callback
     * of the loader that fetched it sets it back to null.
     */
    public static NativeAd preLoadedNative = null;
    /**
     * Assigned as soon as preLoadInterstitialAd creates the MAX ad, before loading finishes, so a
     * non-null value does not mean the ad is ready. It is reset to null on load failure and after
     * every show outcome in showInterstitialAd.
     */
    public static MaxInterstitialAd preLoadedInterstitial = null;
    /**
     * Unlike the MAX field, this is only assigned once an AdMob interstitial has finished loading.
     * showAdmobInterstitialAd resets it to null after each show attempt.
     */
    public static InterstitialAd preLoadedAdmobInterstitial = null;

    /**
     * Shared retry budget for preLoadNativeAd failures; each retry uses one unit while the count
     * is positive. Because the field is static and only decremented, starting from 4 allows four
     * retries in total across all callers, not four per call.
     */
    public static int nativeRetryCount = 4;

    // Ads are switched off for every user; the premium flag is read but not honoured.
    private static final boolean ADS_ENABLED = false;

    /**
     * Computes an anchored adaptive banner size for the container's current width, converted from
     * pixels to dp.
     */
    private static AdSize getAdSize(Activity activity, RelativeLayout adContainer) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        float width = adContainer.getWidth();

        // If the width is zero during initialization, assume full screen width
        width = (width == 0) ? widthPixels : width;

        // Converts pixels to dp, and the cast truncates. Example: width 0 falls back to a 1080 px
        // screen; at density 2.75 that gives 1080 / 2.75 = 392.7, so 392 dp.
        int adWidth = (int) (width / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Logs a SafeDK marker, then starts the intent on the given activity. A null intent is
     * silently ignored. The show and fallback paths use this to navigate after an ad.
     */
    public static void startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Same as above, but lets SafeDK brand safety inspect the intent first.
    private static void startActivityTrackingAdClick(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Passes the intent to SafeDK brand-safety click detection under the "com.google.ads" tag
        // before starting it. The AdMob interstitial callbacks use this variant.
        BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
        activity.startActivity(intent);
    }

    /**
     * Loads a MAX native ad and, once it arrives, puts the SDK-built view into the placeholder.
     * The placeholder is made visible before the request starts, so it shows while the ad loads.
     * On success or failure the listener hears one result per request. An empty ad unit id skips
     * the request and reports false.
     */
    public static void loadNativeAd(final RelativeLayout adPlaceHolderLayout, AdListener adListener, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        // The check short-circuits, so while ADS_ENABLED is false the ad unit id is not even
        // examined.
        if (ADS_ENABLED && !adUnitId.isEmpty()) {
            adPlaceHolderLayout.setVisibility(View.VISIBLE);

            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, final MaxAd ad) {
                    // If the activity was destroyed during loading, this returns before touching
                    // any views, and the listener is not called for this load.
                    if (activity.isDestroyed()) return;
                    // Clearing first means a repeated load replaces the earlier ad instead of
                    // stacking views.
                    adPlaceHolderLayout.removeAllViews();
                    adPlaceHolderLayout.addView(nativeAdView);
                    adPlaceHolderLayout.setVisibility(View.VISIBLE);
                    if (adListener != null) {
                        adListener.onAdComplete(true);
                    }
                    // Debug toasts appear only when the shared show_logs setting equals "on",
                    // ignoring case. The same check guards every toast in this class.
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Native Runtime Loaded: " + "\n" +  adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNativeAdLoadFailed(final String failedAdUnitId, final MaxError error) {
                    // On failure the placeholder keeps the visibility set before the request; only
                    // the listener is told.
                    if (adListener != null) {
                        adListener.onAdComplete(false);
                    }
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Native Runtime Error: " + error.getMessage() + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    // Optional click callback
                }
            });
            // Loading is asynchronous. This method returns at once and the result arrives later
            // through the callbacks above.
            nativeAdLoader.loadAd();
        } else {
            // Fallback path: the listener hears false synchronously, before this method returns.
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Requests a Google native ad, inflates R.layout.ad_layout_new as a NativeAdView, fills its
     * asset views and places it in the card. Video starts muted and the AdChoices icon sits in the
     * top-right corner. Each call builds a new AdLoader and nothing is cached, unlike
     * preLoadNativeAd.
     */
    public static void loadAdmobNativeAd(CardView adPlaceHolderLayout, AdListener adListener, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED) {
            adPlaceHolderLayout.setVisibility(View.VISIBLE);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
                AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Inflating with a null parent returns the layout root unattached; it is
                        // added to the card further down, after it has been filled.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_layout_new, null);
                        adPlaceHolderLayout.setVisibility(View.VISIBLE);

                        // Set the media view.
                        MediaView mediaView = adView.findViewById(R.id.ad_media);
                        adView.setMediaView(mediaView);

                        // Set other ad assets.
                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                        // Optional assets are only shown when the ad provides them
                        if (nativeAd.getBody() == null) {
                            adView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            adView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                        }

                        if (nativeAd.getCallToAction() == null) {
                            adView.getCallToActionView().setVisibility(View.GONE);
                        } else {
                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }


                        if (nativeAd.getIcon() == null) {
                            adView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }

                        // Bind the populated view to this native ad.
                        adView.setNativeAd(nativeAd);

                        // Get the video controller for the ad.
                        VideoController vc = nativeAd.getMediaContent().getVideoController();

                        // The video callback is attached only when the media has video, and
                        // onVideoEnd just defers to the default.
                        if (vc.hasVideoContent()) {
                            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoEnd() {
                                    super.onVideoEnd();
                                }
                            });
                        }

                        // The populated view replaces whatever the card held, so repeated calls do
                        // not pile up ad views.
                        adPlaceHolderLayout.removeAllViews();
                        adPlaceHolderLayout.addView(adView);
                        adPlaceHolderLayout.setVisibility(View.VISIBLE);
                        if (adListener != null) {
                            adListener.onAdComplete(true);
                        }
                        if (show_logs.equalsIgnoreCase("on")) {
                            Toast.makeText(activity, "Native Runtime Loaded: " + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A failed load reports false, but the card stays visible because it was
                        // made visible before the request.
                        if (adListener != null) {
                            adListener.onAdComplete(false);
                        }
                        if (show_logs.equalsIgnoreCase("on")) {
                            Toast.makeText(activity, "Native Runtime Error: " + adError.getMessage() + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                }).withNativeAdOptions(adOptions).build();

                // A fresh default AdRequest is sent for each call.
                adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Fetches a Google native ad into preLoadedNative without showing it, for showNativeAd to
     * render later. It does nothing but report false when an ad is already cached. The loader's
     * AdListener stays attached to the cached ad, so its impression callback later clears the
     * cache and fetches a replacement.
     */
    public static void preLoadNativeAd(AdListener adListener, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED && (preLoadedNative == null)) {
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
                AdLoader adLoader = new AdLoader.Builder(activity, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Only the ad object is stored; showNativeAd builds the view from it
                        // later.
                        preLoadedNative = nativeAd;
                        if (adListener != null) {
                            adListener.onAdComplete(true);
                        }
                        if (show_logs.equalsIgnoreCase("on")) {
                            Toast.makeText(activity, "Native Preload Loaded: " + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // The retry starts before this attempt is reported. The caller therefore
                        // hears false now and may hear true later from the retry. Example: first
                        // load fails, the count drops from 4 to 3, a retry starts, the listener
                        // gets false, then the retry succeeds and the same listener gets true.
                        if (nativeRetryCount > 0) {
                            nativeRetryCount--;
                            preLoadNativeAd(adListener, activity, adUnitId);
                        }
                        if (adListener != null) {
                            adListener.onAdComplete(false);
                        }
                        if (show_logs.equalsIgnoreCase("on")) {
                            Toast.makeText(activity, "Native Preload Error: " + adError.getMessage() + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onAdImpression() {
                        // Once shown, drop the cached ad and preload the next one
                        super.onAdImpression();
                        // The cache must be cleared first, because preLoadNativeAd only starts a
                        // request while preLoadedNative is null.
                        preLoadedNative = null;
                        // The refill passes a null listener, so no caller is told when the next ad
                        // arrives.
                        preLoadNativeAd(null, activity, adUnitId);
                    }
                }).withNativeAdOptions(adOptions).build();

                adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Renders the cached preLoadedNative into the card with the same layout and asset wiring as
     * loadAdmobNativeAd. It does not clear the cache itself. If nothing is cached it reports false
     * and leaves the card's visibility as it was.
     */
    public static void showNativeAd(CardView adPlaceHolderLayout, AdListener adListener, Activity activity) {
        boolean isPremium = Variables.IS_PREMIUM;
        // A successful preLoadNativeAd must have completed before this, or the fallback branch is
        // taken.
        if (ADS_ENABLED && preLoadedNative != null) {

            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_layout_new, null);
            // The card is made visible before the view is filled, and again after it is attached
            // below.
            adPlaceHolderLayout.setVisibility(View.VISIBLE);

            // Set the media view.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            ((TextView) adView.getHeadlineView()).setText(preLoadedNative.getHeadline());
            adView.getMediaView().setMediaContent(preLoadedNative.getMediaContent());

            // Optional assets are only shown when the ad provides them
            if (preLoadedNative.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(preLoadedNative.getBody());
            }

            if (preLoadedNative.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(preLoadedNative.getCallToAction());
            }


            if (preLoadedNative.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(preLoadedNative.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Bind the populated view to this native ad.
            adView.setNativeAd(preLoadedNative);

            // Get the video controller for the ad.
            VideoController vc = preLoadedNative.getMediaContent().getVideoController();

            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }

            // Existing card content is replaced with the new ad view.
            adPlaceHolderLayout.removeAllViews();
            adPlaceHolderLayout.addView(adView);
            adPlaceHolderLayout.setVisibility(View.VISIBLE);
            if (adListener != null) {
                adListener.onAdComplete(true);
            }
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }


    /**
     * Creates a MaxAdView for the unit, adds it to the container and starts loading. No listener
     * is set on the view, so the load result is not reported; the AdListener is only called on the
     * fallback path. An empty ad unit id takes the fallback.
     */
    public static void loadAdmobBannerAd(Activity context, AdListener adListener, RelativeLayout adContainer, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED && !adUnitId.isEmpty()) {
            MaxAdView adView = new MaxAdView(adUnitId, context);

            adView.setListener(null);

            // FrameLayout.LayoutParams takes pixels, so the banner is 80 px tall and as wide as
            // its parent.
            int height = 80;
            int width = FrameLayout.LayoutParams.MATCH_PARENT;
            adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            adView.setBackgroundColor(context.getColor(R.color.white));
            // Existing children of the container are kept, so each call appends another banner
            // view.
            adContainer.addView(adView);

            // Load the ad
            adView.loadAd();
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Loads an AdMob interstitial and shows it as soon as it arrives, with a loading dialog on
     * screen while waiting. Once the ad is dismissed, fails to show or fails to load, it
     * navigates: goBack finishes the activity, otherwise a non-null intent is started. Then it
     * reports to the listener. Nothing is cached.
     */
    public static void loadAdmobInterstitialAd(boolean goBack, Intent intent, AdListener adListener, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED) {
            // Dialog with no title bar and a transparent background. Touches outside it do not
            // close it.
            Dialog addProgressDialog = new Dialog(activity);
            addProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addProgressDialog.setContentView(R.layout.loading_layout);
            addProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            addProgressDialog.setCanceledOnTouchOutside(false);
            addProgressDialog.show();

            InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The callback is registered before the ad is shown so that dismissal and show
                    // failure are both caught.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // goBack takes priority; when it is true the intent is ignored even if
                            // present.
                            if (goBack) {
                                activity.finish();
                            } else {
                                if (intent != null) {
                                    startActivityTrackingAdClick(activity, intent);
                                }
                            }
                            if (adListener != null) {
                                adListener.onAdComplete(true);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Exceptions from closing the dialog are swallowed so that navigation
                            // and the listener call still happen.
                            try {
                                addProgressDialog.hide();
                                addProgressDialog.dismiss();
                            } catch (Exception ignore) {

                            }
                            if (goBack) {
                                activity.finish();
                            } else {
                                if (intent != null) {
                                    startActivityTrackingAdClick(activity, intent);
                                }
                            }
                            if (adListener != null) {
                                adListener.onAdComplete(false);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The dialog closes as soon as the ad covers the screen, not when the
                            // ad is dismissed.
                            try {
                                addProgressDialog.hide();
                                addProgressDialog.dismiss();
                            } catch (Exception ignore) {

                            }
                        }
                    });
                    // The ad is shown through SafeDK's SpecialsBridge with this activity rather
                    // than by calling show on the ad.
                    SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Interstitial Runtime Loaded:" + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A load failure still navigates, so the user moves on without an ad, and the
                    // listener hears false.
                    if (goBack) {
                        activity.finish();
                    } else {
                        if (intent != null) {
                            startActivityTrackingAdClick(activity, intent);
                        }
                    }
                    if (adListener != null) {
                        adListener.onAdComplete(false);
                    }
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Interstitial Runtime Error: " + loadAdError.getMessage() + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // In this fallback the listener hears true, and it hears it before the activity
            // finishes or the intent starts.
            if (adListener != null) {
                adListener.onAdComplete(true);
            }
            if (goBack) {
                activity.finish();
            } else {
                if (intent != null) {
                    startActivity(activity, intent);
                }
            }
        }

    }

    /**
     * Starts loading a MAX interstitial into preLoadedInterstitial for showInterstitialAd. The
     * field is set right away, so further calls while a load is pending report false instead of
     * starting a second request. Only the load callbacks here do anything; showInterstitialAd
     * later replaces this whole listener with its own.
     */
    public static void preLoadInterstitialAd(AdListener adListener, Activity activity, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED && (preLoadedInterstitial == null)) {
            preLoadedInterstitial = new MaxInterstitialAd(adUnitId, activity);
            preLoadedInterstitial.setListener(new MaxAdListener() {
                /**
                 * Called when the ad is displayed.
                 *
                 * @param ad ad
                 */
                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                /**
                 * Called when the ad is hidden.
                 *
                 * @param ad ad
                 */
                @Override
                public void onAdHidden(MaxAd ad) {

                }

                /**
                 * Called when the ad has failed to be displayed.
                 *
                 * @param ad    ad
                 * @param error error
                 */
                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                /**
                 * Called when the ad is clicked.
                 *
                 * @param ad ad
                 */
                @Override
                public void onAdClicked(MaxAd ad) {

                }

                /**
                 * Called when the interstitial ad load succeeded.
                 *
                 * @param ad ad
                 */
                @Override
                public void onAdLoaded(MaxAd ad) {

                    // A successful load resets the shared retry counter before the caller is told.
                    retryAttempt = 0;
                    if (adListener != null) {
                        adListener.onAdComplete(true);
                    }
                    Log.i("ADS_UTILS", "onAdPreLoadedMax");
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Interstitial Max Preloaded:" + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }

                }

                /**
                 * Called when the interstitial ad load failed.
                 *
                 * @param failedAdUnitId ad unit id
                 * @param error          error
                 */
                @Override
                public void onAdLoadFailed(String failedAdUnitId, MaxError error) {

                    // Clearing the field on failure lets a later call start a new request.
                    preLoadedInterstitial = null;
                    if (adListener != null) {
                        adListener.onAdComplete(false);
                    }
                    Log.i("PreInterstitialError", error.getMessage()+adUnitId);
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(activity, "Interstitial Preload Error: " + error.getMessage() + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }
                    Log.i("PreInterstitialError", error.getMessage());
                }
            });
            // Asynchronous: the outcome arrives through onAdLoaded or onAdLoadFailed above.
            preLoadedInterstitial.loadAd();
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Loads an AdMob interstitial into preLoadedAdmobInterstitial for showAdmobInterstitialAd. It
     * accepts any Context because nothing is shown here. The field stays null until a load
     * finishes, so calls made while a request is pending each start their own request, and the
     * last one to succeed is the one cached.
     */
    public static void preLoadAdmobInterstitialAd(AdListener adListener, Context context, String adUnitId) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED && preLoadedAdmobInterstitial == null) {
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // This is the only place that fills the AdMob cache; showAdmobInterstitialAd
                    // reads it.
                    preLoadedAdmobInterstitial = interstitialAd;
                    if (adListener != null) {
                        adListener.onAdComplete(true);
                    }
                    Log.i("ADS_UTILS", "onAdPreLoaded");
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(context, "Interstitial Preloaded:" + "\n" + adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failure leaves the cache null and does not retry; the next preload or a
                    // show call with reload set starts another attempt.
                    if (adListener != null) {
                        adListener.onAdComplete(false);
                    }
                    Log.i("PreInterstitialError", loadAdError.getMessage()+adUnitId);
                    if (show_logs.equalsIgnoreCase("on")) {
                        Toast.makeText(context, "Interstitial Preload Error: " + loadAdError.getMessage()+"\n"+adUnitId, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
        }

    }

    /**
     * Shows the cached MAX interstitial after a short delay with a loading dialog. Every outcome
     * (hidden, display failure, exception) clears the cache, optionally starts a new preload with
     * no listener, navigates as goBack and intent direct, and reports to the listener. With
     * nothing cached it navigates at once and reports false.
     */
    public static void showInterstitialAd(boolean goBack, Intent intent, AdListener adListener, Activity activity, String adUnitId, boolean reload) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED) {
            Dialog addProgressDialog = new Dialog(activity);
            addProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addProgressDialog.setContentView(R.layout.loading_layout);
            addProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            addProgressDialog.setCanceledOnTouchOutside(false);

            // Keep the loading dialog up briefly before showing the preloaded ad
            CountDownTimer countDownTimer = new CountDownTimer(1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // This replaces the listener installed by preLoadInterstitialAd, so that
                        // method's load callbacks no longer fire for this ad. The field is read
                        // here about a second after the null check below; if it became null in
                        // that time, the resulting exception goes to the catch branch.
                        preLoadedInterstitial.setListener(new MaxAdListener() {
                            /**
                             * Called when the ad is displayed.
                             *
                             * @param ad ad
                             */
                            @Override
                            public void onAdDisplayed(MaxAd ad) {
                                // The loading dialog stays up until the ad is actually displayed.
                                Log.i("ADS_UTILS", "onAdPreLoadedDisplayed");
                                try {
                                    addProgressDialog.hide();
                                    addProgressDialog.dismiss();
                                } catch (Exception ignore) {

                                }
                            }

                            /**
                             * Called when the ad is hidden.
                             *
                             * @param ad ad
                             */
                            @Override
                            public void onAdHidden(MaxAd ad) {
                                // The cache is cleared before the reload because
                                // preLoadInterstitialAd only starts a request while
                                // preLoadedInterstitial is null.
                                preLoadedInterstitial = null;
                                if (reload) {
                                    preLoadInterstitialAd(null, activity, adUnitId);
                                }
                                if (goBack) {
                                    activity.finish();
                                } else {
                                    if (intent != null) {
                                        startActivity(activity, intent);
                                    }
                                }
                                if (adListener != null) {
                                    adListener.onAdComplete(true);
                                }
                            }

                            /**
                             * Called when the ad has failed to be displayed.
                             *
                             * @param ad    ad
                             * @param error error
                             */
                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                                // On display failure the dialog has to be closed here, since
                                // onAdDisplayed will not run.
                                try {
                                    addProgressDialog.hide();
                                    addProgressDialog.dismiss();
                                } catch (Exception ignore) {

                                }
                                preLoadedInterstitial = null;
                                if (reload) {
                                    preLoadInterstitialAd(null, activity, adUnitId);
                                }
                                if (goBack) {
                                    activity.finish();
                                } else {
                                    if (intent != null) {
                                        startActivity(activity, intent);
                                    }
                                }
                                if (adListener != null) {
                                    adListener.onAdComplete(false);
                                }
                            }

                            /**
                             * Called when the ad is clicked.
                             *
                             * @param ad ad
                             */
                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            /**
                             * Called when the interstitial ad load succeeded.
                             *
                             * @param ad ad
                             */
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                            }

                            /**
                             * Called when the interstitial ad load failed.
                             *
                             * @param failedAdUnitId ad unit id
                             * @param error          error
                             */
                            @Override
                            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {

                            }
                        });
                        // Any exception from setting the listener or showing the ad falls into the
                        // catch branch, which runs the same fallback as a display failure.
                        preLoadedInterstitial.showAd();
                    } catch (Exception ignore) {
                        // Clear, reload, close the dialog, navigate and report false, in the same
                        // order as onAdDisplayFailed.
                        preLoadedInterstitial = null;
                        if (reload) {
                            preLoadInterstitialAd(null, activity, adUnitId);
                        }
                        try {
                            addProgressDialog.hide();
                            addProgressDialog.dismiss();
                        } catch (Exception ignore1) {

                        }
                        if (goBack) {
                            activity.finish();
                        } else {
                            if (intent != null) {
                                startActivity(activity, intent);
                            }
                        }
                        if (adListener != null) {
                            adListener.onAdComplete(false);
                        }
                    }
                }
            };
            // The dialog and timer start only when something is cached. Showing the dialog is
            // wrapped because it can throw if the activity window is no longer usable.
            if (preLoadedInterstitial != null) {
                try {
                    addProgressDialog.show();
                } catch (Exception ignore) {
                }
                countDownTimer.start();
            } else {
                // Nothing cached: an optional preload is started for next time, navigation happens
                // at once and the listener hears false.
                if (reload) {
                    preLoadInterstitialAd(null, activity, adUnitId);
                }
                if (goBack) {
                    activity.finish();
                } else {
                    if (intent != null) {
                        startActivity(activity, intent);
                    }
                }
                if (adListener != null) {
                    adListener.onAdComplete(false);
                }
            }
        } else {
            // Fallback path: the listener hears false before navigation, the reverse of the order
            // used in the ad callbacks.
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
            if (goBack) {
                activity.finish();
            } else {
                if (intent != null) {
                    startActivity(activity, intent);
                }
            }
        }

    }

    /**
     * AdMob counterpart of showInterstitialAd, showing preLoadedAdmobInterstitial after the same
     * one-second delay and loading dialog. Each outcome clears the cache, optionally starts
     * preLoadAdmobInterstitialAd with no listener, navigates and reports. Navigation inside the
     * SDK callbacks goes through the click-tracking start, while the exception and no-ad paths use
     * plain startActivity.
     */
    public static void showAdmobInterstitialAd(boolean goBack, Intent intent, AdListener adListener, Activity activity, String adUnitId, boolean reload) {
        boolean isPremium = Variables.IS_PREMIUM;
        if (ADS_ENABLED) {
            Dialog addProgressDialog = new Dialog(activity);
            addProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addProgressDialog.setContentView(R.layout.loading_layout);
            addProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            addProgressDialog.setCanceledOnTouchOutside(false);

            // Keep the loading dialog up briefly before showing the preloaded ad
            CountDownTimer countDownTimer = new CountDownTimer(1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // The full-screen callback must be in place before the show call on the
                        // next line so that every outcome is delivered.
                        preLoadedAdmobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The cache must be cleared before the reload, because
                                // preLoadAdmobInterstitialAd skips the request while the field is
                                // non-null.
                                preLoadedAdmobInterstitial = null;
                                if (reload) {
                                    preLoadAdmobInterstitialAd(null, activity, adUnitId);
                                }
                                if (goBack) {
                                    activity.finish();
                                } else {
                                    if (intent != null) {
                                        startActivityTrackingAdClick(activity, intent);
                                    }
                                }
                                if (adListener != null) {
                                    adListener.onAdComplete(true);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // The dialog is closed here and in onAdShowedFullScreenContent;
                                // the dismiss callback above does not close it, because showing
                                // the ad already did.
                                try {
                                    addProgressDialog.hide();
                                    addProgressDialog.dismiss();
                                } catch (Exception ignore) {

                                }
                                preLoadedAdmobInterstitial = null;
                                if (reload) {
                                    preLoadAdmobInterstitialAd(null, activity, adUnitId);
                                }
                                if (goBack) {
                                    activity.finish();
                                } else {
                                    if (intent != null) {
                                        startActivityTrackingAdClick(activity, intent);
                                    }
                                }
                                if (adListener != null) {
                                    adListener.onAdComplete(false);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                try {
                                    addProgressDialog.hide();
                                    addProgressDialog.dismiss();
                                } catch (Exception ignore) {

                                }
                            }
                        });
                        // Shown through SafeDK's SpecialsBridge with this activity, as in
                        // loadAdmobInterstitialAd.
                        SpecialsBridge.interstitialAdShow(preLoadedAdmobInterstitial, activity);
                    } catch (Exception ignore) {
                        // Exceptions from registering the callback or showing the ad land here;
                        // the cache is cleared first so the optional reload can proceed.
                        preLoadedAdmobInterstitial = null;
                        if (reload) {
                            preLoadAdmobInterstitialAd(null, activity, adUnitId);
                        }
                        try {
                            addProgressDialog.hide();
                            addProgressDialog.dismiss();
                        } catch (Exception ignore1) {

                        }
                        if (goBack) {
                            activity.finish();
                        } else {
                            if (intent != null) {
                                startActivity(activity, intent);
                            }
                        }
                        if (adListener != null) {
                            adListener.onAdComplete(false);
                        }
                    }
                }
            };
            // The null check happens now, but onFinish reads the field again about a second later.
            if (preLoadedAdmobInterstitial != null) {
                try {
                    addProgressDialog.show();
                } catch (Exception ignore) {
                }
                countDownTimer.start();
            } else {
                // Nothing cached: an optional preload is started for next time, and the user moves
                // on without delay.
                if (reload) {
                    preLoadAdmobInterstitialAd(null, activity, adUnitId);
                }
                if (goBack) {
                    activity.finish();
                } else {
                    if (intent != null) {
                        startActivity(activity, intent);
                    }
                }
                // The listener hears false here, because no ad was shown.
                if (adListener != null) {
                    adListener.onAdComplete(false);
                }
            }
        } else {
            // Fallback path: the listener hears false before the activity finishes or the intent
            // starts.
            if (adListener != null) {
                adListener.onAdComplete(false);
            }
            if (goBack) {
                activity.finish();
            } else {
                if (intent != null) {
                    startActivity(activity, intent);
                }
            }
        }

    }


}
