/*
 * Holds the process's ad settings as mutable static fields that any class reads directly, starting
 * with every status "off" and every unit id empty. updateVariables takes a FirebaseRemoteConfig
 * and copies its active string values into these fields and, through setters, into the
 * RemoteKeysAds singleton. Values fetched but not yet activated are not seen by getString, so the
 * call only brings in remote values once a fetch has been activated. updatePremiumStatus refreshes
 * IS_PREMIUM on its own and is independent of the config. Nothing synchronizes these fields, so
 * readers see whatever was written last.
 */
package com.example.callannouncer.utils;

import com.example.callannouncer.ads.RemoteKeysAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.preference.PowerPreference;

/**
 * Ad settings for the whole process. They keep these values until a remote config fetch
 * completes and updateVariables copies the remote ones in (defaults in res/xml/remoteapp.xml).
 */
public class Variables {
    public static String show_logs = "off";
    /**
     * Only updatePremiumStatus changes this flag; updateVariables leaves it alone, so a config
     * refresh never alters premium state.
     */
    public static boolean IS_PREMIUM = false;
    /**
     * Both splash statuses stay "off" until updateVariables runs, which is the state every reader
     * sees before the config arrives.
     */
    public static String splash_native_status = "off";
    public static String splash_interstitial_status = "off";
    /**
     * The three unit ids below start empty and are read from remote keys whose names come from
     * RemoteKeysAds properties, not from fixed strings.
     */
    public static String native_id = "";
    public static String interstitial_id_admob = "";
    public static String interstitial_id = "";

    // The "purchase" flag is the one the billing helper writes.
    public static void updatePremiumStatus() {
        // Reads the stored value once per call and does not follow later writes, so it must be
        // called again after the purchase flag changes.
        IS_PREMIUM = PowerPreference.getDefaultFile().getBoolean(RemoteKeysAds.PURCHASED);
    }

    /**
     * Overwrites every field it names with the config's current string, so a key missing from both
     * the remote side and the in-app defaults replaces a value set earlier.
     */
    public static void updateVariables(FirebaseRemoteConfig remoteConfig) {
        // RemoteKeysAds is a Kotlin object, so the setters below change state that every other
        // reader of INSTANCE sees.
        RemoteKeysAds keys = RemoteKeysAds.INSTANCE;
        show_logs = remoteConfig.getString("show_logs");
        splash_native_status = remoteConfig.getString("splash_native_status");
        splash_interstitial_status = remoteConfig.getString("splash_interstitial_status");
        // The key name is looked up through a RemoteKeysAds getter that this method never sets, so
        // the setter calls further down cannot change which key is read here.
        native_id = remoteConfig.getString(keys.getAdmob_native_loading_id_bid());
        interstitial_id_admob = remoteConfig.getString(keys.getAdmob_interstitial_loading_id_bid());
        interstitial_id = remoteConfig.getString(keys.getAdmob_interstitial_inner_id_bid());

        // Each value, the timing one included, is stored as the raw string without parsing or
        // validation.
        keys.setSplash_loading_button_time(remoteConfig.getString("splash_loading_button_time"));
        keys.setSplash_interstitial_bid(remoteConfig.getString("splash_interstitial_bid"));
        keys.setCall_name_announcer_front_interstitial_bid(remoteConfig.getString("call_name_announcer_front_interstitial_bid"));
        keys.setSms_name_announcer_front_interstitial_bid(remoteConfig.getString("sms_name_announcer_front_interstitial_bid"));
        keys.setWhatsapp_name_announcer_front_interstitial_bid(remoteConfig.getString("whatsapp_name_announcer_front_interstitial_bid"));
        keys.setFlashlight_alert_front_interstitial_bid(remoteConfig.getString("flashlight_alert_front_interstitial_bid"));
        keys.setMonitor_battery_front_interstitial_bid(remoteConfig.getString("monitor_battery_front_interstitial_bid"));
        keys.setCall_name_announcer_back_interstitial_bid(remoteConfig.getString("call_name_announcer_back_interstitial_bid"));
        keys.setSms_name_announcer_back_interstitial_bid(remoteConfig.getString("sms_name_announcer_back_interstitial_bid"));
        keys.setWhatsapp_name_announcer_back_interstitial_bid(remoteConfig.getString("whatsapp_name_announcer_back_interstitial_bid"));
        keys.setFlashlight_alert_back_interstitial_bid(remoteConfig.getString("flashlight_alert_back_interstitial_bid"));
        keys.setMonitor_battery_back_interstitial_bid(remoteConfig.getString("monitor_battery_back_interstitial_bid"));
        keys.setDo_a_favour_interstitial_bid(remoteConfig.getString("do_a_favour_interstitial_bid"));
        keys.setBilling_dialog_close_button_interstitial_bid(remoteConfig.getString("billing_dialog_close_button_interstitial_bid"));
        keys.setDashboard_back_exit_interstitial_bid(remoteConfig.getString("dashboard_back_exit_interstitial_bid"));
        keys.setSplash_screen_native_bid(remoteConfig.getString("splash_screen_native_bid"));
        keys.setDashboard_screen_native_bid(remoteConfig.getString("dashboard_screen_native_bid"));
        keys.setCall_name_announcer_screen_native_bid(remoteConfig.getString("call_name_announcer_screen_native_bid"));
        keys.setSms_name_announcer_screen_native_bid(remoteConfig.getString("sms_name_announcer_screen_native_bid"));
        keys.setWhatsapp_name_announcer_screen_native_bid(remoteConfig.getString("whatsapp_name_announcer_screen_native_bid"));
        keys.setFlashlight_alert_screen_native_bid(remoteConfig.getString("flashlight_alert_screen_native_bid"));
        keys.setMonitor_battery_screen_native_bid(remoteConfig.getString("monitor_battery_screen_native_bid"));
        keys.setExit_dialog_native_bid(remoteConfig.getString("exit_dialog_native_bid"));
        keys.setBanner_ads_bid(remoteConfig.getString("banner_ads_bid"));
        keys.setDashboard_medium_rectangle(remoteConfig.getString("dashboard_medium_rectangle"));
    }
}
