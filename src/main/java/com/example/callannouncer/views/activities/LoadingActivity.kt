/*
 * Splash screen that inflates its layout, starts billing setup and an asynchronous remote config
 * fetch, then styles and wires the views. When the fetch completes, whether or not it succeeds, a
 * user without the "purchase" preference goes through loadAds: a delayed reveal of the start
 * button, plus ad SDK initialization followed by native ad loading and interstitial preloading. A
 * purchaser sees the start button at once and no timer is started. The start button opens
 * MainActivity, sometimes through an interstitial ad, and then finishes this activity. The handler
 * and runnable fields are shared between startTimer and onDestroy so that a pending reveal can be
 * cancelled.
 */
package com.example.callannouncer.views.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.example.callannouncer.R

import com.example.callannouncer.ads.RemoteKeysAds
import com.example.callannouncer.billing.CallerNameBillingUtils
import com.example.callannouncer.utils.AdListener
import com.example.callannouncer.utils.AdsUtils
import com.example.callannouncer.utils.SharePrefData
import com.example.callannouncer.utils.Variables
import com.example.callannouncer.utils._AppController
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.preference.PowerPreference

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class LoadingActivity : AppCompatActivity() {

    /**
     * Null until startTimer runs; both are kept as fields because onDestroy needs the same Handler
     * and Runnable pair to remove the pending post.
     */
    var handler: Handler? = null
    var runnable: Runnable? = null
    /**
     * Assigned in setUpRemoteConfig and read again inside the fetch callback, where it is passed
     * to Variables.updateVariables.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    private fun loadAds() {
        try {
            // The remote value is in seconds and is converted to milliseconds, so 5 becomes 5000.
            // The timer starts before any ad work, so the start button appears after the delay
            // whether or not ads load.
            startTimer(RemoteKeysAds.splash_loading_button_time.toLong() * 1000)
        } catch (e: Exception) {
            Log.e("TAG", "loadAds: Splash Loading Timer Error : " + e.message + " ")
            // If reading or converting the configured time throws, the reveal falls back to 7
            // seconds, which is 7000 ms.
            startTimer((7 * 1000).toLong())
        }

        // When the SDK is already initialized, ads start right away. Otherwise startAds waits for
        // the initialization callback, so ad requests never run before the SDK is ready.
        if (_AppController.SDK_INITIALIZED) {
            startAds()
        } else {
            MobileAds.initialize(this, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                    val statusMap = initializationStatus.adapterStatusMap
                    for (adapterClass in statusMap.keys) {
                        // Each key is taken from the map itself, so status!! relies on every key
                        // having a non-null value.
                        val status = statusMap[adapterClass]
                        Log.d(
                            "MyApp", String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status!!.description, status.latency
                            )
                        )
                    }
                    startAds()
                }
            })
        }
    }



    /**
     * Runs three independent checks. The native ad loads only when its status equals "on",
     * ignoring case. Each interstitial is preloaded only when its id is non-empty, so with two
     * non-empty ids both the AdMob and the other interstitial are fetched.
     */
    private fun loadNativeAd() {
        val nativeAdOn =
            Variables.splash_native_status.equals("on", ignoreCase = true)
        if (nativeAdOn) {
            AdsUtils.loadNativeAd(
                this.findViewById<RelativeLayout>(R.id.adCard),
                null,
                this,
                Variables.native_id
            )
        }
        val preFetchInterAdmob =
            Variables.interstitial_id_admob.length > 0
        if (preFetchInterAdmob) {
            AdsUtils.preLoadAdmobInterstitialAd(
                null,
                this,
                Variables.interstitial_id_admob
            )
        }
        val preFetchInter =
            Variables.interstitial_id.length > 0
        if (preFetchInter) {
            AdsUtils.preLoadInterstitialAd(null, this, Variables.interstitial_id)
        }
    }

    /**
     * Both branches restyle the same five views and the status bar and differ only in the
     * drawables and colors used. This must run after setContentView, because every lookup goes
     * through findViewById.
     */
    private fun setDarkMode() {
        if (SharePrefData.getInstance().iS_DARK_MODE) {
            findViewById<ConstraintLayout>(R.id.parentlayout).background = ContextCompat.getDrawable(this, R.drawable.toolbar_gradient_3)
            findViewById<SmoothProgressBar>(R.id.progressBar).setProgressDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.progress_bar_indicator_2
                )
            )
            findViewById<TextView>(R.id.privacytext).setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            findViewById<Button>(R.id.continueBtn).background = ContextCompat.getDrawable(this, R.drawable.buttong_bg_blue_2)
            // The translucent-status flag has to be cleared and the system-bar-backgrounds flag
            // added for the statusBarColor set below to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary_dark)
        } else {
            findViewById<ConstraintLayout>(R.id.parentlayout).background = ContextCompat.getDrawable(this, R.drawable.toolbar_gradient_2)
            findViewById<SmoothProgressBar>(R.id.progressBar).setProgressDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.progress_bar_indicator
                )
            )
            findViewById<TextView>(R.id.privacytext).setTextColor(ContextCompat.getColor(this, R.color.blue2))
            findViewById<Button>(R.id.continueBtn).background = ContextCompat.getDrawable(this, R.drawable.buttong_bg_blue)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
    }

    private fun setUpRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // A minimum fetch interval of one second means nearly every launch goes to the server
        // instead of reusing cached values.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
        // The XML defaults supply values before the first successful fetch and after a failed one.
        remoteConfig?.setDefaultsAsync(R.xml.remoteapp)

        // The listener runs later, on the main thread, after onCreate has finished. Everything
        // that depends on the remote values, including the choice between ads and the start
        // button, happens here.
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener(object : OnCompleteListener<Boolean> {
                override fun onComplete(task: Task<Boolean>) {

                    if (task.isSuccessful) {
                        // After config data is successfully fetched, it must be activated before newly fetched
                        // values are returned.
                        remoteConfig?.activate()
                        FirebaseRemoteConfig.getInstance().activate()
                        remoteConfig?.activate()
                        // The premium status and the variables are refreshed only on success.
                        // After a failed fetch, Variables keeps whatever values it held before.
                        Variables.updatePremiumStatus()
                        Variables.updateVariables(remoteConfig)
                    }

                    // This check runs whatever the fetch outcome was, so a failed fetch still
                    // leads to either ads or the start button.
                    if (!PowerPreference.getDefaultFile().getBoolean("purchase")) {
                        loadAds()
                    } else {
                        // Purchasers skip the timer entirely, so the loading widgets are hidden
                        // and the start button is shown right away.
                        findViewById<ConstraintLayout>(R.id.adlayout).visibility = View.GONE
                        findViewById<TextView>(R.id.inittext).visibility = View.GONE
                        findViewById<SmoothProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        findViewById<Button>(R.id.startBtn).visibility =
                            View.VISIBLE
                    }
                }
            })
    }



    /**
     * Reached either directly from loadAds or from the SDK initialization callback.
     */
    private fun startAds() {
        loadNativeAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        // Billing setup and the remote config fetch start before any view is styled. The fetch
        // result arrives asynchronously, after the rest of onCreate has run.
        CallerNameBillingUtils.setData(this)
        setUpRemoteConfig()

        // The dark mode flag is stored as true on every launch before setDarkMode reads it, so
        // setDarkMode always takes its dark branch.
        SharePrefData.getInstance().setIS_DARK_MODE(true)
        // The stored privacy choice picks the initial visibility of the continue button and the
        // loading widgets.
        if (SharePrefData.getInstance().getPRIVACY_CHECK()) {
            findViewById<Button>(R.id.continueBtn).visibility = View.INVISIBLE
            findViewById<SmoothProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.inittext).visibility = View.VISIBLE
            findViewById<TextView>(R.id.loadingtxt).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.continueBtn).visibility = View.VISIBLE
            findViewById<SmoothProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.inittext).visibility = View.GONE
            findViewById<TextView>(R.id.loadingtxt).visibility = View.GONE
        }

        findViewById<CheckBox>(R.id.checkboxnew)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Each toggle is persisted at once, so the next launch's branch above sees the
                    // latest state.
                    SharePrefData.getInstance().setPRIVACY_CHECK(isChecked)
                }
            })

        // The loading state is shown here with the start button hidden. Only the timer's runnable
        // or the purchaser branch makes the start button visible.
        findViewById<Button>(R.id.continueBtn).visibility = View.INVISIBLE
        findViewById<SmoothProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.inittext).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loadingtxt).visibility = View.VISIBLE
        findViewById<Button>(R.id.startBtn).visibility = View.GONE

        findViewById<Button>(R.id.startBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With the splash interstitial on, AdsUtils receives the MainActivity intent and a
                // listener. This activity then finishes only when onAdComplete fires, whatever
                // value isShown has.
                if (Variables.splash_interstitial_status.equals("on", ignoreCase = true)) {
                    AdsUtils.showAdmobInterstitialAd(
                        false, Intent(this@LoadingActivity, MainActivity::class.java),
                        object : AdListener {
                            override fun onAdComplete(isShown: Boolean?) {
                                finish()
                            }
                        }, this@LoadingActivity,
                        Variables.interstitial_id_admob,
                        false
                    )
                } else {
                    // Without the interstitial, MainActivity starts directly. Finishing this
                    // activity keeps the splash screen off the back stack.
                    startActivity(Intent(this@LoadingActivity, MainActivity::class.java))
                    finish()
                }
            }
        })

        // Called after the dark flag has been written, so the chosen styling matches the stored
        // value.
        setDarkMode()

        findViewById<TextView>(R.id.privacytext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPrivacyPolicy()
            }
        })
    }


    /**
     * Opens the policy page in an external viewer. If no installed app handles ACTION_VIEW, the
     * exception is logged instead of crashing the activity.
     */
    fun showPrivacyPolicy() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy-policy.example/home")
                )
            )
        } catch (e: ActivityNotFoundException) {
            Log.e("TAG", "showPrivacyPolicy: No app opens the privacy policy : " + e.message + " ")
        }
    }

    // Shows the start button once the loading delay has passed.
    private fun startTimer(time: Long) {
        // The no-argument Handler binds to the calling thread's Looper. Here that is the main
        // thread, because loadAds runs from the fetch callback, and that is what lets the runnable
        // change views.
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                findViewById<SmoothProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<TextView>(R.id.inittext).visibility = View.GONE
                findViewById<TextView>(R.id.loadingtxt).visibility = View.GONE
                findViewById<Button>(R.id.startBtn).visibility = View.VISIBLE
            }
        }
        // The runnable!! is safe at this point because the runnable was assigned on the line just
        // above.
        handler?.postDelayed(runnable!!, time)
    }

    override fun onDestroy() {
        // Cancels a reveal that has not fired yet, so the runnable never touches views of a
        // destroyed activity. If the timer never started, both fields are null and nothing is
        // removed.
        runnable?.let { handler?.removeCallbacks(it) }
        super.onDestroy()
    }

}
