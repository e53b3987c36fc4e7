/*
 * Keeps the app's call, SMS and WhatsApp announcement settings, plus flash, vibration, battery,
 * privacy, permission, dark-mode and ad flags, in the default SharedPreferences of a Context. Each
 * setting pairs a key constant with a setter that writes one value through a fresh editor and a
 * getter that reads it back with a fixed default. An instance is either built with a Context or
 * taken from getInstance, whose shared object has no preferences until setContext is called. Every
 * setter, and the few getters without a null check, dereference sp directly, so setContext must
 * run before them on the shared instance.
 */
package com.example.callannouncer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePrefData {
    /**
     * Each string below is the stored key for one value, and all of them are distinct. Changing a
     * key's text leaves values saved under the old text unread, so getters fall back to their
     * defaults. A key must also be read with the same type it was written with, because
     * SharedPreferences throws ClassCastException when, for example, getBoolean meets a stored
     * String.
     */
    private final String IS_CALL_ACTIVE = "callactive";
    private final String IS_CALL_FLASH_ON = "callflashactive";
    private final String IS_CALL_TEXT_ACTIVE = "flashactive";
    private final String CALL_BEFORE_TEXT = "callbeforetext";
    private final String CALL_AFTER_TEXT = "callaftertext";
    private final String IS_VIBRATE_ON = "vibrateon";
    private final String DELAY = "delay";
    private final String REPEAT = "repeat";
    private final String REPEAT_FLASH = "repeatflash";
    private final String IS_UNKNOWN_ACTIVE = "unknownactive";
    private final String UNKNOWN_TEXT = "unknowntext";
    private final String AUTO_SPECK = "autoSpeaker";
    private final String STORAGE = "storageType";

    /**
     * SMS keys use their own texts, so SMS settings are saved apart from the call settings even
     * where the option has the same meaning.
     */
    private final String IS_SMS_ACTIVE = "smsactive";
    private final String IS_SMS_FLASH_ON = "smsflashactive";
    private final String SMS_BEFORE_TEXT = "smsbeforetext";
    private final String SMS_AFTER_TEXT = "smsaftertext";

    /**
     * WhatsApp keys mostly carry a "wa" prefix or suffix, which keeps them apart from the call and
     * SMS keys with matching roles.
     */
    private final String IS_WA_ACTIVE = "wasmsactive";
    private final String IS_WA_FLASH_ON = "wasmsflashactive";
    private final String WA_SMS_BEFORE_TEXT = "wasmsbeforetext";
    private final String WA_SMS_AFTER_TEXT = "wasmsaftertext";
    private final String WA_CALL_BEFORE_TEXT = "wacallbeforetext";
    private final String WA_CALL_AFTER_TEXT = "wacallaftertext";
    private final String IS_VIBRATE_ON_WA = "wavibrateon";
    private final String DELAY_WA = "wadelay";
    private final String REPEAT_WA = "warepeat";
    private final String IS_UNKNOWN_ACTIVE_WA = "unknownactivewa";
    private final String UNKNOWN_TEXT_WA = "unknowntextwa";

    private final String IS_BATTERY_ACTIVE = "isbatteryactive";
    private final String REC_TYPE = "rec_type";

    //sms
    private final String IS_VIBRATE_ON_SMS = "vibrateonsms";
    /**
     * Delay and repeat are stored as strings, not numbers, so any numeric parsing is left to the
     * caller.
     */
    private final String DELAY_SMS = "delaysms";
    private final String REPEAT_SMS = "repeatsms";
    private final String IS_UNKNOWN_ACTIVE_SMS = "unknownactivesms";
    private final String UNKNOWN_TEXT_SMS = "unknowntextsms";

    /**
     * The privacy, permission, dark-mode and ad-preference flags are booleans read by the getters
     * near the end of the class.
     */
    private final String PRIVACY_CHECK = "privacycheck";
    private final String PERMISSON_GRANTED = "permissionss";
    private final String IS_DARK_MODE = "darkmode";
    private final String ADS_PREFS = "adprefs";



    //ads

    //interstitials
    private final String INTERSTITIAL_INNER="inner";
    /**
     * Ad placement keys stored as plain strings, kept in the same preference file as the other
     * settings.
     */
    private final String INTERSTITIAL_EXIT="exit";
    private final String INTERSTITIAL_FB="interfb";
    private final String INTERSTITIAL_FB_PREMIUM="interfb_premium";
    private final String INTERSTITIAL_FBFront="interfbfront";

   //banners/native
    private final String ADMOB_BANNER="admobbanner";
    private final String ADMOB_RECTANGLE="admobrectangle";
    private final String ADMOB_NATIVE_SPLASH="admobnativesplash";
    private final String ADMOB_NATIVE_INNER="admobnativeinner";

    private final String FB_BANNER="fbbanner";
    private final String FB_RECTANGLE="fbrectangle";
    private final String FB_NATIVE="fbnative";
    private final String FB_NATIVE_INNER="fbnativeinner";

    private final String ADMOB_SPLASH="splash";


    /**
     * Built eagerly when the class loads, through the private constructor, so its sp and context
     * stay null until setContext is called.
     */
    private static final SharePrefData instance = new SharePrefData();
    /**
     * Stays null on the getInstance object until setContext runs; getters that check it return
     * their fallback value in that state.
     */
    private SharedPreferences sp;
    /**
     * Overwritten at the start of every setter, so no pending edit carries over from one call to
     * the next.
     */
    private SharedPreferences.Editor spEditor;
    /**
     * Assigned together with sp, both here and in setContext.
     */
    private Context context;

    //public constructor to instantiate sharePref object
    public SharePrefData(Context context) {
        // The default preferences file is per application, so two instances built from contexts of
        // the same app read and write the same stored values.
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
        //assign context for further use
        this.context = context;
    }

    //constructor to initiate instance of sharedPref
    private SharePrefData() {

    }

    /**
     * The instance already exists, so this lock only serialises returning it; it does not guard
     * the later setContext or setter calls.
     */
    public static synchronized SharePrefData getInstance() {
        return instance;
    }

    /**
     * Replaces sp, so every read and write after this goes through the preferences of the given
     * context; it has to be called on the shared instance before any setter.
     */
    public void setContext(Context context) {
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }
    // for WhatsApp
    public void setIS_WA_ACTIVE(Boolean value) {
        // Every setter follows this pattern. sp.edit() throws NullPointerException if sp was never
        // set. The Boolean argument is unboxed for putBoolean, so passing null also throws
        // NullPointerException.
        spEditor = sp.edit();
        spEditor.putBoolean(IS_WA_ACTIVE, value);
        spEditor.apply();
        // apply() makes the new value visible to getters at once and schedules the disk write;
        // commit() then writes synchronously on the calling thread, and its boolean result is
        // ignored.
        spEditor.commit();
    }
    public Boolean getIS_WA_ACTIVE() {
        // Most getters check sp first and return false instead of throwing when it is unset; a key
        // that was never written also gives false.
        if (sp != null) {
            return sp.getBoolean(IS_WA_ACTIVE, false);
        } else return false;
    }
    public void setIS_WA_FLASH(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(IS_WA_FLASH_ON, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_WA_FLASH() {
        // Unlike its neighbours, this getter has no null check, so it throws on an unset sp; a
        // missing key reads as true, so WhatsApp flash counts as on until it is switched off.
        return sp.getBoolean(IS_WA_FLASH_ON, true);
    }
    public void setWA_VIBRATE_ON(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_VIBRATE_ON_WA, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getWA_VIBRATE_ON() {
        if (sp != null) {
            return sp.getBoolean(IS_VIBRATE_ON_WA, false);
        } else return false;
    }
    public void setWA_DELAY(String value) {

        spEditor = sp.edit();
        // putString with null removes the key, so after setWA_DELAY(null) the getter falls back to
        // "1000".
        spEditor.putString(DELAY_WA, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_DELAY() {
        if (sp != null) {
            // The two fallbacks differ: "1000" when the key is missing but "" when sp is null, so
            // a caller that parses this as a number must handle an empty string.
            return sp.getString(DELAY_WA, "1000");
        } else return "";
    }
    public void setWA_REPEAT(String value) {
        spEditor = sp.edit();
        spEditor.putString(REPEAT_WA, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_REPEAT() {
        if (sp != null) {
            // Falls back to "1" for a missing key and to "" for an unset sp, the same split as the
            // delay getter.
            return sp.getString(REPEAT_WA, "1");
        } else return "";
    }

    public void setWA_UNKNOWN_ACTIVE(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_UNKNOWN_ACTIVE_WA, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getWA_UNKNOWN_ACTIVE() {
        if (sp != null) {
            return sp.getBoolean(IS_UNKNOWN_ACTIVE_WA, false);
        } else return false;
    }
    public void setUNKNOWN_TEXT_WA(String value) {

        spEditor = sp.edit();
        spEditor.putString(UNKNOWN_TEXT_WA, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getUNKNOWN_TEXT_WA() {
        if (sp != null) {
            // Text getters return "" on both fallback paths, so an empty result cannot tell an
            // unset sp from text that was never saved.
            return sp.getString(UNKNOWN_TEXT_WA, "");
        } else return "";
    }
    public void setWA_CALL_BEFORE_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(WA_CALL_BEFORE_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_CALL_BEFORE_TEXT() {
        if (sp != null) {
            return sp.getString(WA_CALL_BEFORE_TEXT, "");
        } else return "";
    }
    public void setWA_CALL_AFTER_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(WA_CALL_AFTER_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_CALL_AFTER_TEXT() {
        if (sp != null) {
            return sp.getString(WA_CALL_AFTER_TEXT, "");
        } else return "";
    }
    public void setWA_SMS_BEFORE_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(WA_SMS_BEFORE_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_SMS_BEFORE_TEXT() {
        if (sp != null) {
            return sp.getString(WA_SMS_BEFORE_TEXT, "");
        } else return "";
    }
    public void setWA_SMS_AFTER_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(WA_SMS_AFTER_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getWA_SMS_AFTER_TEXT() {
        if (sp != null) {
            return sp.getString(WA_SMS_AFTER_TEXT, "");
        } else return "";
    }


    // FOR CALL
    public void setIS_CALL_ACTIVE(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_CALL_ACTIVE, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_CALL_ACTIVE() {
        if (sp != null) {
            return sp.getBoolean(IS_CALL_ACTIVE, false);
        } else return false;
    }

    public void setIS_CALL_FLASH(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_CALL_FLASH_ON, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_CALL_FLASH() {
        if (sp != null) {
            // A missing key reads as true, but an unset sp reads as false, so the same untouched
            // setting can report opposite values depending on whether a context was given.
            return sp.getBoolean(IS_CALL_FLASH_ON, true);
        } else return false;
    }

    public void setIS_VIBRATE_ON(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(IS_VIBRATE_ON, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_VIBRATE_ON() {
        if (sp != null) {
            return sp.getBoolean(IS_VIBRATE_ON, false);
        } else return false;
    }
    public void setDELAY(String value) {
        spEditor = sp.edit();
        spEditor.putString(DELAY, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getDELAY() {
        if (sp != null) {
            // Call delay uses the same "1000" versus "" fallback split as the WhatsApp delay.
            return sp.getString(DELAY, "1000");
        } else return "";
    }

    public void setREPEAT(String value) {
        spEditor = sp.edit();
        spEditor.putString(REPEAT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getREPEAT() {
        if (sp != null) {
            return sp.getString(REPEAT, "1");
        } else return "";
    }


    public void setUNKNOWN_TEXT(String value) {

        spEditor = sp.edit();
        // Saving null removes the unknown-caller text, and the getter then returns "".
        spEditor.putString(UNKNOWN_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getUNKNOWN_TEXT() {
        if (sp != null) {
            return sp.getString(UNKNOWN_TEXT, "");
        } else return "";
    }

    public void setIS_DARK_MODE(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_DARK_MODE, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_DARK_MODE() {
        if (sp != null) {
            // Dark mode counts as on until it is saved as false, while an unset sp reports it as
            // off.
            return sp.getBoolean(IS_DARK_MODE, true);
        } else return false;
    }

    public void setIS_UNKNOWN_ACTIVE(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_UNKNOWN_ACTIVE, value);
        spEditor.apply();
        spEditor.commit();
    }
    public Boolean getIS_UNKNOWN_ACTIVE() {
        if (sp != null) {
            return sp.getBoolean(IS_UNKNOWN_ACTIVE, false);
        } else return false;
    }


    public void setCALL_BEFORE_TEXT(String value) {
        spEditor = sp.edit();
        spEditor.putString(CALL_BEFORE_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getCALL_BEFORE_TEXT() {
        if (sp != null) {
            return sp.getString(CALL_BEFORE_TEXT, "");
        } else return "";
    }

    public void setCALL_AFTER_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(CALL_AFTER_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getCALL_AFTER_TEXT() {
        if (sp != null) {
            return sp.getString(CALL_AFTER_TEXT, "");
        } else return "";
    }


    //for sms
    public void setIS_SMS_ACTIVE(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(IS_SMS_ACTIVE, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public Boolean getIS_SMS_ACTIVE() {
        if (sp != null) {
            return sp.getBoolean(IS_SMS_ACTIVE, false);
        } else return false;
    }

    //for FLASH
    public void setIS_SMS_FLASH(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(IS_SMS_FLASH_ON, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public Boolean getIS_SMS_FLASH() {
        if (sp != null) {
            // SMS flash reads as true for a missing key and false for an unset sp, matching the
            // call-flash getter.
            return sp.getBoolean(IS_SMS_FLASH_ON, true);
        } else return false;
    }
    public void setIS_VIBRATE_ON_SMS(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_VIBRATE_ON_SMS, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public Boolean getIS_VIBRATE_ON_SMS() {
        if (sp != null) {
            return sp.getBoolean(IS_VIBRATE_ON_SMS, false);
        } else return false;
    }
    public void setDELAY_SMS(String value) {

        spEditor = sp.edit();
        spEditor.putString(DELAY_SMS, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public String getDELAY_SMS() {
        // No null check here, so on an unset sp this throws NullPointerException instead of
        // returning "".
        return sp.getString(DELAY_SMS, "1000");
    }
    public void setREPEAT_SMS(String value) {
        spEditor = sp.edit();
        spEditor.putString(REPEAT_SMS, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public String getREPEAT_SMS() {
        if (sp != null) {
            // Falls back to "1" for a missing key and "" for an unset sp.
            return sp.getString(REPEAT_SMS, "1");
        } else return "";
    }

    public void setIS_UNKNOWN_ACTIVE_SMS(Boolean value) {

        spEditor = sp.edit();
        spEditor.putBoolean(IS_UNKNOWN_ACTIVE_SMS, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public Boolean getIS_UNKNOWN_ACTIVE_SMS() {
        if (sp != null) {
            return sp.getBoolean(IS_UNKNOWN_ACTIVE_SMS, false);
        } else return false;
    }
    public void setUNKNOWN_TEXT_SMS(String value) {

        spEditor = sp.edit();
        spEditor.putString(UNKNOWN_TEXT_SMS, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public String getUNKNOWN_TEXT_SMS() {
        if (sp != null) {
            return sp.getString(UNKNOWN_TEXT_SMS, "");
        } else return "";
    }

    public void setSMS_BEFORE_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(SMS_BEFORE_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public String getSMS_BEFORE_TEXT() {
        if (sp != null) {
            return sp.getString(SMS_BEFORE_TEXT, "");
        } else return "";
    }

    public void setSMS_AFTER_TEXT(String value) {

        spEditor = sp.edit();
        spEditor.putString(SMS_AFTER_TEXT, value);
        spEditor.apply();
        spEditor.commit();
    }
    //for sms
    public String getSMS_AFTER_TEXT() {
        if (sp != null) {
            return sp.getString(SMS_AFTER_TEXT, "");
        } else return "";
    }


    //privacy
    public Boolean getPRIVACY_CHECK() {
        if (sp != null) {
            // Reads as false until setPRIVACY_CHECK(true) has been saved.
            return sp.getBoolean(PRIVACY_CHECK, false);
        } else return false;
    }
    public void setPRIVACY_CHECK(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(PRIVACY_CHECK, value);
        spEditor.apply();
        spEditor.commit();
    }

    //permissions
    public Boolean getPERMISSON_GRANTED() {
        // Throws on an unset sp instead of returning false like most other boolean getters.
        return sp.getBoolean(PERMISSON_GRANTED, false);
    }
    public void setPERMISSON_GRANTED(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(PERMISSON_GRANTED, value);
        spEditor.apply();
        spEditor.commit();
    }

    public void setREPEAT_FLASH(String value) {

        spEditor = sp.edit();
        spEditor.putString(REPEAT_FLASH, value);
        spEditor.apply();
        spEditor.commit();
    }
    public String getREPEAT_FLASH() {
        if (sp != null) {
            // Flash repeat has its own key, separate from the announcement repeat count read by
            // getREPEAT.
            return sp.getString(REPEAT_FLASH, "1");
        } else return "";
    }


    //battery
    public void setIsBatteryActive(boolean isBatteryActive) {
        spEditor = sp.edit();
        // Takes a primitive boolean, so unlike the Boolean setters it cannot receive null;
        // this.IS_BATTERY_ACTIVE is the same key the getter below reads.
        spEditor.putBoolean(this.IS_BATTERY_ACTIVE, isBatteryActive);
        spEditor.apply();
        spEditor.commit();
    }
    //battery
    public boolean getIsBatterActive() {
        // Returns a primitive boolean, false both when sp is unset and when the key was never
        // written.
        if (sp != null) {
            return sp.getBoolean(IS_BATTERY_ACTIVE, false);
        } else return false;
    }


    //ADS
    public Boolean getADS_PREFS() {
        if (sp != null) {
            // Reads as false until setADS_PREFS(true) has been saved, and also when sp is unset.
            return sp.getBoolean(ADS_PREFS, false);
        } else return false;
    }
    public void setADS_PREFS(Boolean value) {
        spEditor = sp.edit();
        spEditor.putBoolean(ADS_PREFS, value);
        spEditor.apply();
        // As with every setter, the commit result is not returned, so the caller gets no sign if
        // the disk write fails.
        spEditor.commit();
    }



}
