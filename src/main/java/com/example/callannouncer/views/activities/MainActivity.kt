/*
 * Hosts the main screen: a navigation drawer, a settings panel with a light/dark switch, and the
 * setup for the call-screening role and the READ_CONTACTS and READ_PHONE_STATE permissions.
 * onCreate requests the role on API 29 and above, runs the stored permission check, applies the
 * saved theme and attaches the click listeners. onStart refreshes the premium views and the drawer
 * on each start, and once the role is held it may start the permission requester. The role result
 * comes back through onActivityResult as a toast. applyTheme and setupDrawerItems both read the
 * dark flag in PermissionPrefs. The drawer's menuIds must stay in step with the branches of
 * handleMenuAction.
 */
package com.example.callannouncer.views.activities

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.Dialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager

import b6.c_2
import b6.d_2

import c6.q_2
import c6.r_2

import com.example.callannouncer.R
import com.zipoapps.permissions.MultiplePermissionsRequester
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.rate.f_2
import com.zipoapps.premiumhelper.util.h_2
import com.zipoapps.premiumhelper.util.x_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import m1.ActivityMainBinding

import com.example.callannouncer.interfaces.DrawerListner

import com.example.callannouncer.models.MenuItem

import q1.PermissionPrefs
import q1.PermissionUtils
import q1.isCallScreeningRoleGranted

import r1.BaseDrawerActivity

import com.example.callannouncer.views.adapters.DrawerAdapter

/**
 * Gets its layout from inflateBinding. Drawer row clicks reach handleMenuAction because
 * setupDrawerItems passes this activity to DrawerAdapter as drawerListner.
 */
class MainActivity : BaseDrawerActivity(),
    DrawerListner {


    /**
     * Read by the permission lambda when it runs. It starts at REQUEST_NONE, which matches no
     * branch of handlePermissionResult, so with that value only the stored flag is written and no
     * screen opens.
     */
    var pendingRequestCode = REQUEST_NONE
    /**
     * The request codes 100, 202, 400, 200 and 300 must stay distinct, because
     * handlePermissionResult picks its branch by value alone.
     */
    private val callerNameRequestCode = 100
    private val waNameRequestCode = 202
    private val flashLightRequestCode = 400
    private val smsNameRequestCode = 200
    private val permissionsRequestCode = 300

    /**
     * Used both to launch the role request in onCreate and to match its result in
     * onActivityResult, so both sides must use this one value.
     */
    private val roleRequestCode = 101


    companion object {
        /**
         * Zero, kept apart from every request code in this class so that it selects none of them.
         */
        const val REQUEST_NONE = 0
    }

    /**
     * Built as a property initializer, so it exists before onCreate runs. It covers exactly the
     * two permissions listed, and after setup it is called only from onStart.
     */
    private val permissionRequester = MultiplePermissionsRequester(
        this,
        arrayOf(READ_CONTACTS, READ_PHONE_STATE)
    ).apply {
        // Dispatches on pendingRequestCode through handlePermissionResult first, and only then
        // clears the pending requests in PermissionUtils.
        f = {
            handlePermissionResult(pendingRequestCode)
            PermissionUtils.clearRequests()
        }

        // Both handlers are singleton objects rather than lambdas, so neither captures this
        // activity. Each reaches a context only through the requester passed in.
        g = RationaleDialogAction
        h = PermissionResultAction
    }

    /**
     * Builds a plain AlertDialog from three string resources. The requester's c serves both as the
     * source of the strings and as the dialog context. Only a positive button is set, and it is
     * wired to c_2(requester).
     */
    private object RationaleDialogAction : (MultiplePermissionsRequester, List<String>) -> Unit {
        override fun invoke(requester: MultiplePermissionsRequester, permissions: List<String>) {
            with(requester.c) {
                val title = getString(R.string.permission_not_granted)
                val message = getString(R.string.permission_not_granted_description)
                val positiveButton = getString(R.string.allow_permission)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(positiveButton, c_2(requester))
                builder.create().show()
            }
        }
    }


    /**
     * Acts only when permanentlyDenied is true, passing the requester's c and three string ids to
     * d_2.c. For any other result it does nothing.
     */
    private object PermissionResultAction
        : (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit {
        override fun invoke(
            requester: MultiplePermissionsRequester,
            permissions: Map<String, Boolean>,
            permanentlyDenied: Boolean
        ) {
            if (permanentlyDenied) {
                d_2.c(
                    requester.c,
                    R.string.permission_not_granted,
                    R.string.permission_not_granted_description,
                    R.string.ok
                )
            }
        }
    }

    /**
     * Inflates ActivityMainBinding for BaseDrawerActivity. The views reached through binding
     * below, such as drawerList, darkModeSwitch and settings, belong to this layout.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding =
        ActivityMainBinding.inflate(inflater)

    /**
     * shouldRate first needs the flag read with e6.b_2.C to be true. It then depends on the mode
     * read with e6.b_2.w: VALIDATE_INTENT requires the stored rate_intent value to equal
     * "positive", ALL always rates, and NONE never does. When shouldRate is true, f_2.d is called
     * and the activity stays open. Otherwise the Boolean from ph.z.i(this) decides, and true
     * finishes the activity. Example: with mode VALIDATE_INTENT and rate_intent stored as anything
     * other than "positive", shouldRate is false, so the outcome rests on ph.z.i.
     */
    override fun maybeShowRateOrExit() {
        val ph = PremiumHelper.getInstance()
        val rateHelper = ph.o
        val configuration = rateHelper.a

        val shouldRate = if (configuration.h(e6.b_2.C)) {
            // The when has no else branch, so it must cover every constant of f_2.b_2. Adding a
            // constant there stops this line compiling until a branch is added here.
            when (configuration.g(e6.b_2.w)) {
                f_2.b_2.VALIDATE_INTENT ->
                    e6.a_2.a_3.a(rateHelper.b, "rate_intent", "") == "positive"
                f_2.b_2.ALL -> true
                f_2.b_2.NONE -> false
            }
        } else false

        // shown is forced to false in the rating branch, so finish() can only be reached through
        // the second branch.
        val shown = if (shouldRate) {
            f_2.d(this, q_2(this, ph))
            false
        } else {
            ph.z.i(this)
        }

        if (shown) finish()
    }


    /**
     * Always writes true under the key permissionss first, whatever the code, and then dispatches.
     * Codes 100, 200, 202 and 400 call PermissionUtils.markHandled and open the matching screen.
     * Code 300 reloads PermissionPrefs and calls request() when hasAll() is false. Any other code,
     * including REQUEST_NONE, stops after the write.
     */
    private fun handlePermissionResult(requestCode: Int) {
        val permissionPrefs = PermissionPrefs.getInstance(this)
        permissionPrefs.editor = permissionPrefs.prefs.edit()
        permissionPrefs.editor.putBoolean("permissionss", true)
        permissionPrefs.editor.apply()
        permissionPrefs.editor.commit()
        when (requestCode) {
            callerNameRequestCode -> {
                PermissionUtils.markHandled(this)
                startActivity(
                    Intent(this, CallerNameActivity::class.java)
                )
            }

            smsNameRequestCode -> {
                PermissionUtils.markHandled(this)
                startActivity(
                    Intent(this, SmsNameActivity::class.java)
                )
            }

            waNameRequestCode -> {
                PermissionUtils.markHandled(this)
                startActivity(
                    Intent(this, WA_Name::class.java)
                )
            }

            flashLightRequestCode -> {
                PermissionUtils.markHandled(this)
                startActivity(
                    Intent(this, FlashLightActivity::class.java)
                )
            }

            // Reached from onCreate on every creation. request() runs only while hasAll() reports
            // something missing, so once hasAll() returns true this branch only reloads.
            permissionsRequestCode -> {
                PermissionPrefs.load()

                if (!permissionPrefs.hasAll()) {
                    PermissionPrefs.load()
                    permissionPrefs.request()
                }
            }


        }
    }


    /**
     * Reads the dark flag and restyles the same set of views in both branches: the switch, the
     * settings panel and card, the gift and settings icons, the drawer header, the gift image and
     * the title text. It then rebuilds the drawer and sets the status bar colour, royalBlue when
     * dark and lavender when light. A view added to one branch needs its counterpart in the other,
     * or switching themes leaves it in the previous style.
     */
    private fun applyTheme() = with(PermissionPrefs) {
        if (getInstance(this@MainActivity).isDark()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            // Setting isChecked to the value it already holds does not fire the switch listener.
            // So when the listener calls applyTheme after setDark, this write does not loop,
            // provided isDark returns the value just stored.
            binding.darkModeSwitch.isChecked = true
            // root is read with a safe call, so a null root skips only this background colour.
            binding.settings.root?.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.royalBlue
                )
            )
            binding.settings.card.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.white_5
                )
            )
            binding.settings.giftBinding.root.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.gift_iv_bg_dark
            )
            binding.settings.shareIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark)
            binding.settings.privacyIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark2)
            binding.settings.feedbackIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark2)
            binding.settings.languageIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark4)
            binding.settings.moreIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark3)
            binding.settings.aboutIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark3)
            binding.settings.faqIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_dark4)
            binding.drawerHeader.headerLayout.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.settings_card_bg_dark
            )
            binding.giftImage.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.gift_iv_bg_dark
            )
            binding.titleText.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.white))

            // Rebuilt here because setupDrawerItems picks the dark or light icon set from the same
            // flag.
            setupDrawerItems()
            this@MainActivity.window.apply {
                // Clearing the translucent flag and enabling system bar backgrounds lets the
                // statusBarColor set next take effect.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(
                    this@MainActivity,
                    R.color.royalBlue
                )
            }


        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            binding.darkModeSwitch.isChecked = false
            binding.settings.root?.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.white
                )
            )
            binding.settings.giftBinding.root.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.settings_card_bg_white
            )
            binding.settings.shareIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white)
            binding.settings.privacyIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white1)
            binding.settings.feedbackIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white1)
            binding.settings.languageIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white2)
            binding.settings.moreIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white3)
            binding.settings.aboutIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white3)
            binding.settings.faqIcon.background =
                ContextCompat.getDrawable(this@MainActivity, R.drawable.iv_bg_white2)
            binding.settings.card.setBackgroundColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.white_4
                )
            )
            binding.drawerHeader.headerLayout.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.settings_card_bg_white
            )
            binding.giftImage.background = ContextCompat.getDrawable(
                this@MainActivity,
                R.drawable.gift_iv_bg
            )
            binding.titleText.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.black))
            setupDrawerItems()
            this@MainActivity.window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(
                    this@MainActivity,
                    R.color.lavender
                )
            }

        }
    }


    /**
     * Handles only the call-screening role request launched in onCreate. RESULT_OK shows the
     * granted toast, and any other result, including a cancel, shows the denied one. Other request
     * codes only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == roleRequestCode) {
            val granted = resultCode == Activity.RESULT_OK
            Toast.makeText(
                this,
                getString(
                    if (granted) R.string.call_screening_role_granted
                    else R.string.call_screening_role_denied
                ),
                Toast.LENGTH_SHORT
            ).show()
        }
    }



    /**
     * The order is fixed: the role request is launched first, then the stored permission state is
     * checked, then the settings listeners are attached. Below API 29 no role check is made at
     * all.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RoleManager and ROLE_CALL_SCREENING exist only from API 29, so older devices skip the
        // role request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
            val hasRole = roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) // role-based check
            P7.a_2.a("Call screening role check: hasRole = $hasRole")

            if (!hasRole) {
                // Role not granted → request it
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                startActivityForResult(intent, roleRequestCode)
            } else {
                // Role already granted → log it
                P7.a_2.a("Call screening role already granted")
            }
        }



        // Runs the 300 branch: the flag is written, and PermissionPrefs.request() is called while
        // hasAll() is false.
        handlePermissionResult(permissionsRequestCode)
        with(binding) {
            settings.settingsRow.setOnClickListener {
                showWelcomeDialog()
            }
            // Opens the store listing for this package through a market: URI. startActivity throws
            // if no installed app handles that URI.
            settings.rateCard.setOnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=$packageName".toUri()
                )
                startActivity(i)
            }


            // Shares this package's store link as plain text through the system chooser, so the
            // user picks the target app.
            settings.shareCard.setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                val shareBody = "https://play.google.com/store/apps/details?id=$packageName"
                intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(intent, "Share via"))
            }

            settings.privacyCard.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    "https://privacy.example/policy.html".toUri()
                startActivity(intent)
            }
            settings.giftBinding.giftButton.setOnClickListener {
                startActivity(
                    Intent(this@MainActivity, RewardsActivity::class.java)
                )

            }

            settings.moreIcon.setOnClickListener {
                val i = Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/dev?id=DEVELOPER_ID".toUri()
                )
                startActivity(i)
            }
            // applyTheme runs before the switch listener is attached, so its initial isChecked
            // write cannot reach setDark.
            applyTheme()
            darkModeSwitch.setOnCheckedChangeListener { _, isChecked ->

                PermissionPrefs.getInstance(this@MainActivity).setDark(isChecked)
                applyTheme()
            }
            // The premium button and the gift image make the same h_2.e call with the purchase
            // dialog strings. onStart hides both when com.zipoapps.premiumhelper.c_2.b() returns
            // true.
            premium.setOnClickListener {
                h_2.e(this@MainActivity, getString(R.string.purchase_dialog_title), getString(R.string.purchase_dialog_description))

            }
            settings.giftBinding.giftimg.setOnClickListener {
                h_2.e(this@MainActivity, getString(R.string.purchase_dialog_title), getString(R.string.purchase_dialog_description))
            }
            settings.faqCard.setOnClickListener {
                val i = Intent(this@MainActivity, FAQActivity::class.java)
                startActivity(i)
            }
            settings.languageCard.setOnClickListener {
                val i = Intent(this@MainActivity, LanguageActivity::class.java)
                startActivity(i)
            }
        }


    }


    /**
     * Runs each time the activity starts again. The premium views, the drawer's premium title and
     * the permission check are therefore re-evaluated after changes made on other screens.
     */
    override fun onStart() {
        super.onStart()

        // True hides both premium and giftimg, and false shows both. Both states are set
        // explicitly on each call, so neither view keeps a stale visibility.
        if (com.zipoapps.premiumhelper.c_2.b()) {
            with(binding) {
                premium.visibility = View.GONE
                settings.giftBinding.giftimg.visibility = View.GONE
            }
        } else {
            with(binding) {
                premium.visibility = View.VISIBLE
                settings.giftBinding.giftimg.visibility = View.VISIBLE
            }
        }
        setupDrawerItems()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (!isCallScreeningRoleGranted) {
                P7.a_2.a("Call screening role not granted")
            }


            // permissionRequester.i() is called only when the role is held and d_2.a(this,
            // READ_CONTACTS) returns false. The lambda set on the requester then dispatches on
            // pendingRequestCode.
            if (isCallScreeningRoleGranted) {
                if (!d_2.a(this, READ_CONTACTS)) {
                    permissionRequester.i()

                }
            }
        }

    }
    /**
     * Builds a new LinearLayoutManager and DrawerAdapter on every call, from applyTheme and from
     * onStart. Items get menuIds 0, 1, 3, 5 and 6, plus 7 when PremiumHelper.getInstance().h() is
     * true, so the drawer shows five or six rows. handleMenuAction has branches for exactly these
     * ids. The dark and light lists differ only in their icons.
     */
    private fun setupDrawerItems() = with(binding.drawerList) {
        layoutManager = LinearLayoutManager(this@MainActivity)

        // Title of the menuId 3 row: thanks_for_purchase when c_2.b() is true, otherwise
        // get_premium.
        var premiumTitle: String

        if (com.zipoapps.premiumhelper.c_2.b()) {
            premiumTitle = baseContext.getString(R.string.thanks_for_purchase)

        } else {
            premiumTitle = baseContext.getString(R.string.get_premium)
        }

        val items = mutableListOf<MenuItem>()

        if(PermissionPrefs.getInstance(this@MainActivity).isDark()) {
            // Each !! throws a NullPointerException if its drawable cannot be loaded, which fails
            // the whole rebuild.
            items += MenuItem(
                menuId = 0,
                title = getString(R.string.about),
                icon = ContextCompat.getDrawable(
                    this@MainActivity, R.drawable.face_dark
                )!!
            )
            items += MenuItem(
                menuId = 1,
                title = getString(R.string.help),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.help_circles_dark
                )!!
            )
            items += MenuItem(
                menuId = 3,
                title = premiumTitle,
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.crown_dark
                )!!
            )
            items += MenuItem(
                menuId = 5,
                title = getString(R.string.rate_this_app),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.starburst_dark
                )!!
            )
            items += MenuItem(
                menuId = 6,
                title = baseContext.getString(R.string.more_apps),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.my_apps_dark
                )!!
            )

            if (PremiumHelper.getInstance().h()) {
                items += MenuItem(
                    menuId = 7,
                    title = baseContext.getString(R.string.special_offer),
                    icon = ContextCompat.getDrawable(
                        this@MainActivity,
                        R.drawable.percent_dark
                    )!!
                )
            }

        } else {
            items += MenuItem(
                menuId = 0,
                title = getString(R.string.about),
                icon = ContextCompat.getDrawable(
                    this@MainActivity, R.drawable.face_dark1
                )!!
            )
            items += MenuItem(
                menuId = 1,
                title = getString(R.string.help),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.help_circles_dark1
                )!!
            )
            items += MenuItem(
                menuId = 3,
                title = premiumTitle,
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.premium_1
                )!!
            )
            items += MenuItem(
                menuId = 5,
                title = getString(R.string.rate_this_app),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.starburst_dark1
                )!!
            )
            items += MenuItem(
                menuId = 6,
                title = baseContext.getString(R.string.more_apps),
                icon = ContextCompat.getDrawable(
                    this@MainActivity,
                    R.drawable.my_apps_dark1
                )!!
            )

            if (PremiumHelper.getInstance().h()) {
                items += MenuItem(
                    menuId = 7,
                    title = baseContext.getString(R.string.special_offer),
                    icon = ContextCompat.getDrawable(
                        this@MainActivity,
                        R.drawable.percent_dark1
                    )!!
                )
            }
        }
        // The list is copied into an ArrayList for the adapter. This activity is passed as
        // drawerListner, so row clicks arrive in handleMenuAction.
        adapter = DrawerAdapter(recorList = ArrayList(items), context = this@MainActivity, drawerListner = this@MainActivity)
    }
    /**
     * Builds a new full-screen Dialog with a transparent window background on every call. Back and
     * outside touches cannot cancel it, so the close button is the only way to dismiss it. The
     * five start buttons open CallerNameActivity, SmsNameActivity, WA_Name, FlashLightActivity and
     * FAQActivity without dismissing the dialog, so it is still showing when the user returns.
     */
    private fun showWelcomeDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_welcome)
        dialog.window!!.setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


        // The lookups work because setContentView ran above. A missing id in dialog_welcome
        // surfaces here, when the listener is attached.
        dialog.findViewById<ImageButton>(R.id.close).setOnClickListener{
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.start_ic).setOnClickListener{
            val i = Intent(this, CallerNameActivity::class.java)
            startActivity(i)
        }
        dialog.findViewById<ImageView>(R.id.start_ic2).setOnClickListener{
            val i = Intent(this, SmsNameActivity::class.java)
            startActivity(i)
        }
        dialog.findViewById<ImageView>(R.id.start_ic3).setOnClickListener{
            val i = Intent(this, WA_Name::class.java)
            startActivity(i)
        }
        dialog.findViewById<ImageView>(R.id.start_ic4).setOnClickListener{
            val i = Intent(this, FlashLightActivity::class.java)
            startActivity(i)
        }
        dialog.findViewById<ImageView>(R.id.start_ic5).setOnClickListener{
            val i = Intent(this, FAQActivity::class.java)
            startActivity(i)
        }

    }



    /**
     * The ids match the menuIds set in setupDrawerItems, and unknown ids do nothing. Branches 0, 1
     * and 5 close the drawer first, while 3, 6 and 7 leave it open.
     */
    override fun handleMenuAction(id: Int) {
        when (id) {
            0 -> {
                binding.drawerLayout.closeDrawers()
                showWelcomeDialog()
            }
            1 -> {
                binding.drawerLayout.closeDrawers()
                PremiumHelper.getInstance().o.f(
                    supportFragmentManager,
                    -1, null, null
                )
            }
            3 -> {
                h_2.e(this, getString(R.string.purchase_dialog_title), getString(R.string.purchase_dialog_description))
            }
            5 -> {
                binding.drawerLayout.closeDrawers()
                // Both 5 and 6 pass x_2.n a value read from PremiumHelper's i by key: e6.b_2.z
                // here and e6.b_2.y in branch 6.
                x_2.n(this, PremiumHelper.getInstance().i.h(e6.b_2.z))
            }
            6 -> {
                x_2.n(this, PremiumHelper.getInstance().i.h(e6.b_2.y))
            }
            7 -> {
                val premiumHelper = PremiumHelper.getInstance()
                // The library ships this block as a prebuilt suspend lambda; run it on the main thread
                @Suppress("UNCHECKED_CAST")
                val block = r_2(premiumHelper, this, null) as suspend CoroutineScope.() -> Unit
                CoroutineScope(Dispatchers.Main).launch(block = block)
            }
        }
    }


}
