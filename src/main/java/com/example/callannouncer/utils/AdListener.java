package com.example.callannouncer.utils;

/**
 * Told once an AdsUtils call is over; isShown says whether an ad was loaded or shown.
 */
public interface AdListener {
    void onAdComplete(Boolean isShown);
}
