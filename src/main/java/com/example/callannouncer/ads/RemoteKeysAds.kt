package com.example.callannouncer.ads

/**
 * Each var is a mutable process-wide default for one placement's selector. The vals beside them
 * are key names, not ad ids.
 */
object RemoteKeysAds {
    /** "am" marks an AdMob ad; the variants below select the native ad type.*/
    const val admob = "am"
    /**
     * Both variants start with "am" but are not equal to admob, so an exact comparison with admob
     * never matches them.
     */
    const val admobHctr = "am_hctr"
    const val admobLctr = "am_lctr"

    /** Splash interstitial; "am" selects an AdMob interstitial ad.*/
    var splash_interstitial_bid = admob
    	/**Key of the AdMob interstitial id used while loading.*/
    	val admob_interstitial_loading_id_bid = "admob_interstitial_loading_id_bid"

    /**
     * Front and back selectors are separate, so each screen's entry and exit ads can be set on
     * their own.
     */
    var call_name_announcer_front_interstitial_bid = admob
    var sms_name_announcer_front_interstitial_bid = admob
    var whatsapp_name_announcer_front_interstitial_bid = admob
    var flashlight_alert_front_interstitial_bid = admob
    var monitor_battery_front_interstitial_bid = admob

    var call_name_announcer_back_interstitial_bid = admob
    var sms_name_announcer_back_interstitial_bid = admob
    var whatsapp_name_announcer_back_interstitial_bid = admob
    var flashlight_alert_back_interstitial_bid = admob
    var monitor_battery_back_interstitial_bid = admob
    var do_a_favour_interstitial_bid = admob
    var billing_dialog_close_button_interstitial_bid = admob
    var dashboard_back_exit_interstitial_bid = admob
    	/**Key of the AdMob interstitial id used inside the app.*/
    	val admob_interstitial_inner_id_bid = "admob_interstitial_inner_id_bid"

    /**
     * Native placements start as admobHctr, not admob, so a check against admob alone treats them
     * differently.
     */
    var splash_screen_native_bid = admobHctr
    var dashboard_screen_native_bid = admobHctr
    var call_name_announcer_screen_native_bid = admobHctr
    var sms_name_announcer_screen_native_bid = admobHctr
    var whatsapp_name_announcer_screen_native_bid = admobHctr
    var flashlight_alert_screen_native_bid = admobHctr
    var monitor_battery_screen_native_bid = admobHctr
    var exit_dialog_native_bid = admobHctr
    	/**Key of the AdMob native id used while loading.*/
    	val admob_native_loading_id_bid = "admob_native_loading_id_bid"

    var banner_ads_bid = admob
    	/**Key of the AdMob banner id.*/
    	val admob_banner_id_bid = "admob_banner_id_bid"

    /** Medium rectangle banner on the dashboard.*/
    var dashboard_medium_rectangle = admob

    /**Key of the AdMob native id used inside the app.*/
    	val admob_native_inner_id_bid = "admob_native_inner_id_bid"

    /** Splash loading time*/
    var splash_loading_button_time = "7"
    /** Key of the purchase flag*/
    const val PURCHASED = "purchase"

}
