package com.example.callannouncer.utils;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.preference.PowerPreference;
import com.zipoapps.premiumhelper.PremiumHelper;

import e6.b_2;

public class _AppController extends Application {
    /**
     * Becomes true once the ads SDK reports that its initialization is complete; until then the
     * splash initializes it itself.
     */
    public static boolean SDK_INITIALIZED = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The settings store and the libraries that keep their own preferences need the context
        // before any screen reads them.
        SharePrefData.getInstance().setContext(this);
        PowerPreference.init(this);
        FirebaseApp.initializeApp(this);
        PremiumHelper.initialize(this, new b_2()
                .set(b_2.z, "market://details?id=" + getPackageName())
                .set(b_2.y, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
        MobileAds.initialize(this, initializationStatus -> SDK_INITIALIZED = true);
    }
}
