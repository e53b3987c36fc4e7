/*
 * Drives MainActivity, the dashboard, under Robolectric and checks what each control leads to.
 * Started intents are read back from the shadow activity, dialogs from ShadowDialog, and the
 * rating prompt by its fragment tag. Permissions, rationale flags, the call-screening role and
 * library settings are set before the activity is built, because the activity reads them while it
 * is being created. Helpers idle the main looper before inspecting, so posted work has run. The
 * purchase flag on c_2.INSTANCE is reset after each test.
 */
package com.example.callannouncer;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.callannouncer.utils.SharePrefData;
import com.example.callannouncer.views.activities.CallerNameActivity;
import com.example.callannouncer.views.activities.FAQActivity;
import com.example.callannouncer.views.activities.FlashLightActivity;
import com.example.callannouncer.views.activities.LanguageActivity;
import com.example.callannouncer.views.activities.MainActivity;
import com.example.callannouncer.views.activities.RewardsActivity;
import com.example.callannouncer.views.activities.SmsNameActivity;
import com.example.callannouncer.views.activities.WA_Name;
import com.example.callannouncer.views.adapters.DrawerAdapter;
import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.c_2;
import com.zipoapps.premiumhelper.ui.rate.f_2;

import java.time.Duration;

import e6.b_2;
import m1.ActivityMainBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The store page for this package; the rate card and the fourth drawer row must both open it.
     */
    private static final String STORE = "market://details?id=com.example.callannouncer";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * c_2.INSTANCE is a singleton held in static state, so a purchase set in one test would
     * otherwise carry into the tests that follow.
     */
    @After
    public void unpaid() {
        c_2.INSTANCE.setPurchased(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds, resumes and idles the dashboard, then discards the intents started during startup.
     * This keeps a launch from onCreate from being mistaken for the result of a later click.
     */
    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Consumes the next started intent, so a second launch from the same click would be left for
     * the following assertion.
     */
    private static void assertOpens(Activity activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks only the action and data string of the next started intent; its extras and flags are
     * not examined.
     */
    private static void assertViews(Activity activity, String address) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    /** Title of the latest AppCompat alert dialog, which must be showing. */
    private static String shownDialogTitle() {
        // Idles first because a dialog may be shown from a posted task. The title is read through
        // AppCompat's alertTitle view, so this only works for AppCompat alert dialogs.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Detects the rating prompt by finding a fragment tagged "rate_dialog" after idling, since a
     * fragment transaction only completes on the looper.
     */
    private static boolean rateDialogShown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("rate_dialog") != null;
    }

    private void holdRole() {
        // Makes RoleManager.isRoleHeld return true for call screening, which is what
        // isCallScreeningRoleGranted in q1 reads.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
    }

    private static ShadowActivity.IntentForResult roleRequest(Activity activity) {
        // Drains the for-result queue until a role request is found. Any other for-result launches
        // before it are discarded, and null means none was made.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (RoleManager.ACTION_REQUEST_ROLE.equals(started.intent.getAction())) return started;
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out, so this forces a 480
        // by 1600 pass. getChildCount then counts the rows that were created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * The welcome dialog must stay open while each of its five buttons launches its screen, and
     * only the close button may dismiss it.
     */
    @Test
    public void welcomeDialogOpensEachScreenAndOnlyCloseDismissesIt() {
        MainActivity activity = open();
        activity.getBinding().settings.settingsRow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Neither back nor an outside touch may dismiss the dialog, leaving the close button as
        // the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        // Paired by index with screens: start_ic opens the caller name screen, start_ic2 SMS,
        // start_ic3 WhatsApp, start_ic4 flashlight and start_ic5 FAQ.
        int[] buttons = {R.id.start_ic, R.id.start_ic2, R.id.start_ic3, R.id.start_ic4, R.id.start_ic5};
        Class<?>[] screens = {CallerNameActivity.class, SmsNameActivity.class, WA_Name.class,
                FlashLightActivity.class, FAQActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertOpens(activity, screens[i]);
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Each settings card opens its own page: the store, a share chooser, the privacy policy,
     * rewards, the developer page, FAQ and language.
     */
    @Test
    public void settingsCardsOpenTheirPages() {
        MainActivity activity = open();
        ActivityMainBinding.Settings settings = activity.getBinding().settings;
        settings.rateCard.performClick();
        assertViews(activity, STORE);
        settings.shareCard.performClick();
        // Sharing goes through a chooser, so the real share intent sits inside the chooser under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.callannouncer",
                share.getStringExtra(Intent.EXTRA_TEXT));
        settings.privacyCard.performClick();
        assertViews(activity, "https://privacy.example/policy.html");
        settings.giftBinding.giftButton.performClick();
        assertOpens(activity, RewardsActivity.class);
        settings.moreIcon.performClick();
        // This is the same developer page address that _AppController passes to PremiumHelper, so
        // the more icon follows that setting.
        assertViews(activity, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        settings.faqCard.performClick();
        assertOpens(activity, FAQActivity.class);
        settings.languageCard.performClick();
        assertOpens(activity, LanguageActivity.class);
    }

    /**
     * While unpaid, both the premium icon and the gift image open the premium dialog. Once paid,
     * both are hidden and the drawer's third row changes its title.
     */
    @Test
    public void premiumOfferIsShownUntilPurchased() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityMainBinding binding = controller.get().getBinding();
        assertEquals(View.VISIBLE, binding.premium.getVisibility());
        assertEquals(View.VISIBLE, binding.settings.giftBinding.giftimg.getVisibility());
        binding.premium.performClick();
        // The dialog is dismissed before the next click so that shownDialogTitle reads the new
        // dialog and not the old one.
        assertEquals("Go premium", shownDialogTitle());
        ShadowDialog.getLatestDialog().dismiss();
        binding.settings.giftBinding.giftimg.performClick();
        assertEquals("Go premium", shownDialogTitle());

        c_2.INSTANCE.setPurchased(true);
        // The activity is stopped and restarted rather than recreated, so the same binding is
        // kept. The checks below therefore require the purchase state to be re-read on the restart
        // path, not only in onCreate.
        controller.pause().stop().restart();
        assertEquals(View.GONE, binding.premium.getVisibility());
        assertEquals(View.GONE, binding.settings.giftBinding.giftimg.getVisibility());
        DrawerAdapter drawer = (DrawerAdapter) binding.drawerList.getAdapter();
        // Index 2 is the premium row, whose title switches from "Get premium" to a thank-you once
        // a purchase is set.
        assertEquals("Thanks for your purchase", drawer.getRecorList().get(2).getMenuTitle());
    }

    /**
     * Each click on the switch stores the new value and repaints the title, the settings
     * background, the status bar and the drawer rows in one step.
     */
    @Test
    public void darkModeSwitchStoresTheChoiceAndRepaints() {
        MainActivity activity = open();
        ActivityMainBinding binding = activity.getBinding();
        // A fresh install starts in dark mode: the switch is checked before any click.
        assertTrue(binding.darkModeSwitch.isChecked());
        int white = ContextCompat.getColor(app, R.color.white);
        int black = ContextCompat.getColor(app, R.color.black);

        // The first click turns dark mode off, giving black title text, a white settings
        // background and a lavender status bar.
        binding.darkModeSwitch.performClick();
        assertFalse(SharePrefData.getInstance().getIS_DARK_MODE());
        assertEquals(black, binding.titleText.getCurrentTextColor());
        assertEquals(white, ((ColorDrawable) binding.settings.getRoot().getBackground()).getColor());
        assertEquals(ContextCompat.getColor(app, R.color.lavender), activity.getWindow().getStatusBarColor());
        DrawerAdapter drawer = (DrawerAdapter) binding.drawerList.getAdapter();
        // getCreatedFromResId identifies which drawable resource built the icon: face_dark1 in
        // light mode, face_dark in dark mode.
        assertEquals(R.drawable.face_dark1, shadowOf(drawer.getRecorList().get(0).getMenuIcon()).getCreatedFromResId());
        // The row is created and bound by hand so its text colour can be checked without a layout
        // pass; view type 0 is passed.
        DrawerAdapter.MyHeaderHolder row = drawer.onCreateViewHolder(binding.drawerList, 0);
        drawer.onBindViewHolder(row, 0);
        assertEquals(black, row.getHeadingTv().getCurrentTextColor());

        binding.darkModeSwitch.performClick();
        assertTrue(SharePrefData.getInstance().getIS_DARK_MODE());
        assertEquals(white, binding.titleText.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.royalBlue), activity.getWindow().getStatusBarColor());
        // The adapter is fetched again so the check holds whether the activity replaces the
        // adapter or updates the existing one.
        drawer = (DrawerAdapter) binding.drawerList.getAdapter();
        assertEquals(R.drawable.face_dark, shadowOf(drawer.getRecorList().get(0).getMenuIcon()).getCreatedFromResId());
        drawer.onBindViewHolder(row, 0);
        assertEquals(white, row.getHeadingTv().getCurrentTextColor());
    }

    /**
     * The drawer shows five rows by default, and each row runs its own action: welcome dialog,
     * rating prompt, premium dialog, store page and developer page.
     */
    @Test
    public void drawerRowsRunTheirMenuActions() {
        MainActivity activity = open();
        RecyclerView list = laidOut(activity.getBinding().drawerList);
        // Five rows without a special offer; index 2 is the premium row, titled "Get premium"
        // while unpaid.
        assertEquals(5, list.getChildCount());
        assertEquals("Get premium", ((TextView) list.getChildAt(2).findViewById(R.id.itemName)).getText());

        // Row 0 shows the welcome dialog, recognized by its start_ic button; it is dismissed so
        // the premium dialog check later reads a fresh dialog.
        list.getChildAt(0).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.start_ic));
        ShadowDialog.getLatestDialog().dismiss();
        list.getChildAt(1).performClick();
        assertTrue(rateDialogShown(activity));
        list.getChildAt(2).performClick();
        assertEquals("Go premium", shownDialogTitle());
        list.getChildAt(3).performClick();
        assertViews(activity, STORE);
        list.getChildAt(4).performClick();
        assertViews(activity, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
    }

    @Test
    public void specialOfferAddsASixthRowThatShowsTheOffer() {
        // Set before open() because the drawer list is built while the activity is created; the
        // extra row appears at index 5.
        PremiumHelper.getInstance().getI().set(b_2.SPECIAL_OFFER, true);
        MainActivity activity = open();
        RecyclerView list = laidOut(activity.getBinding().drawerList);
        assertEquals(6, list.getChildCount());
        list.getChildAt(5).performClick();
        assertEquals("Special offer", shownDialogTitle());
    }

    /**
     * When the role is not held, creating the activity requests it, and each result is reported by
     * a toast.
     */
    @Test
    public void callScreeningRoleIsRequestedAndItsResultToasted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult request = roleRequest(activity);
        // The same request intent is answered twice, first RESULT_OK and then RESULT_CANCELED, and
        // each answer must produce its own toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Call screening role granted", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Call screening role denied", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the role already held, startup makes no role request at all.
     */
    @Test
    public void heldRoleIsNotRequested() {
        holdRole();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(roleRequest(activity));
    }

    /**
     * Startup stores the permissions flag in both preference views and requests the two missing
     * permissions, in the order PermissionPrefs.load lists them.
     */
    @Test
    public void createStoresTheFlagAndAsksWhileAPermissionIsMissing() {
        MainActivity activity = open();
        // The key is read exactly as the activity spells it in the default preferences file.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("permissionss", false));
        assertTrue(SharePrefData.getInstance().getPERMISSON_GRANTED());
        assertArrayEquals(new String[]{READ_CONTACTS, READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once both permissions are granted, a freshly opened dashboard makes no permission
        // request at all.
        shadowOf(app).grantPermissions(READ_CONTACTS, READ_PHONE_STATE);
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    /**
     * Each request code, once its permissions are granted through the result callback, opens its
     * screen: 100 caller name, 200 SMS, 202 WhatsApp and 400 flashlight.
     */
    @Test
    public void permissionsGrantedThroughTheRequesterOpenThePendingScreen() {
        holdRole();
        // Permissions are denied again at the start of each pass, because the previous pass
        // granted them.
        int[] codes = {100, 200, 202, 400};
        Class<?>[] screens = {CallerNameActivity.class, SmsNameActivity.class, WA_Name.class, FlashLightActivity.class};
        for (int i = 0; i < codes.length; i++) {
            shadowOf(app).denyPermissions(READ_CONTACTS, READ_PHONE_STATE);
            MainActivity activity = open();
            // The request read back is the latest one made, and its code and permission list are
            // passed back unchanged in the simulated result.
            activity.setPendingRequestCode(codes[i]);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            shadowOf(app).grantPermissions(READ_CONTACTS, READ_PHONE_STATE);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
            assertOpens(activity, screens[i]);
        }
    }

    /**
     * With rationale flags set, startup shows the rationale dialog. A denial while a rationale is
     * still allowed shows nothing, and a denial after that opens the permanent-denial dialog,
     * whose button leads to app settings.
     */
    @Test
    public void rationaleAndPermanentDenialDialogs() {
        holdRole();
        // Both rationale flags must be set on the package manager before open(), because the
        // dialog is chosen during startup.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        MainActivity activity = open();
        assertEquals("Permission not granted", shownDialogTitle());
        int before = shadowOf(activity).getLastRequestedPermission().requestCode;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The positive button makes a new permission request, and it must carry a different
        // request code from the startup request.
        assertTrue(request.requestCode != before);

        // Denied while a rationale may still be shown: no message.
        ShadowDialog.getLatestDialog().dismiss();
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED};
        // Both permissions are denied while the rationale flags are still true, so no dialog may
        // appear.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the rationale flags makes the same denial count as permanent, which brings back
        // the "Permission not granted" dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_CONTACTS, false);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("Permission not granted", shownDialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The permanent-denial dialog's positive button opens this app's details page in system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Back first closes an open drawer without finishing. A second back, with the default rating
     * configuration, finishes without showing the prompt.
     */
    @Test
    public void backClosesTheDrawerFirstThenTheExitCallFinishes() {
        MainActivity activity = open();
        // Opened without animation so the drawer is fully open before back is pressed.
        activity.getBinding().drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Closing is animated, so the looper clock is advanced and computeScroll is called to let
        // the drawer's drag helper settle into the closed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getBinding().drawerLayout.computeScroll();
        idle();
        assertFalse(activity.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back goes to maybeShowRateOrExit, which in this configuration
        // finishes directly.
        activity.onBackPressed();
        assertFalse(rateDialogShown(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * b_2 settings made on PremiumHelper's configuration stay in place across the open() calls in
     * this test, so each later step adds to the earlier ones.
     */
    @Test
    public void backShowsTheRatingPromptWhenTheConfigurationSaysSo() {
        b_2 configuration = PremiumHelper.getInstance().getI();
        // With b_2.w set to ALL, back shows the rating prompt and the activity stays open.
        configuration.set(b_2.w, f_2.b_2.ALL);
        MainActivity activity = open();
        activity.onBackPressed();
        assertTrue(rateDialogShown(activity));
        assertFalse(activity.isFinishing());

        configuration.set(b_2.w, f_2.b_2.VALIDATE_INTENT);
        // With VALIDATE_INTENT, the prompt depends on the "rate_intent" value stored by the
        // library; "positive" makes it show.
        PremiumHelper.getInstance().getO().getB().edit().putString("rate_intent", "positive").apply();
        activity = open();
        activity.onBackPressed();
        assertTrue(rateDialogShown(activity));

        // Setting b_2.C to false on top of the earlier settings suppresses the prompt, so back
        // finishes the activity.
        configuration.set(b_2.C, false);
        activity = open();
        activity.onBackPressed();
        assertFalse(rateDialogShown(activity));
        assertTrue(activity.isFinishing());
    }
}
