/*
 * Covers the settings screens: the mine fragment's switches and rows, the permission manager page,
 * the about and feedback pages, the privacy policy web page, the user code page with its QR code
 * and contact list, and the privacy consent popup. Each test builds its screen with Robolectric
 * and clicks views. It then lets the main looper run for a second through idle, and reads the next
 * started intent, the stored preferences or ContactStorage to see what a click did. clickAndNext
 * bundles the click, the idle and the intent lookup.
 */
package com.eric.cloudlet.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eric.cloudlet.Files;
import com.eric.cloudlet.R;
import com.eric.cloudlet.ui.ad.FeedbackActivity;
import com.eric.cloudlet.ui.main.fragment.MineFragment;
import com.eric.cloudlet.util.ContactStorage;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.widget.PrivacyPolicyPopup;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * One simulated second on the main looper runs the posted and delayed UI work that a click
     * schedules.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns null when the click started no activity, which the rate-row check depends on.
     */
    private static Intent clickAndNext(Activity activity, View view) {
        view.performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsPageSwitchesStoreAndRowsOpenTheirScreens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Notifications start disabled, so the notice switch shows unchecked and switching it on
        // has to send the user to the system notification settings.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // commitNow attaches MineFragment synchronously, so its views can be found right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        View root = activity.findViewById(R.id.tv1).getRootView();
        PrefsHelper notice = new PrefsHelper(activity, "NOTICE");

        SwitchButton noticeSwitch = root.findViewById(R.id.switch1);
        assertFalse(noticeSwitch.isChecked());
        noticeSwitch.setChecked(true);
        idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // The permission library's hidden fragment is handed the result of the settings round trip
        // by hand with request code 1025, after notifications were enabled.
        activity.getFragmentManager().findFragmentByTag(XXPermissions.TAG).onActivityResult(1025, Activity.RESULT_OK, null);
        assertTrue(notice.getBoolean("NOTICE", false));
        // A granted notice also writes isNotification = 1 into the ONE_FIRST prefs.
        assertEquals(1, new PrefsHelper(activity, "ONE_FIRST").getInt("isNotification"));
        noticeSwitch.setChecked(false);
        // Switching off stores false at once, without any trip to the settings page.
        assertFalse(notice.getBoolean("NOTICE", true));

        ((SwitchButton) root.findViewById(R.id.switch2)).setChecked(true);
        // switch2 stores 1 under a key with the same name as its prefs file.
        assertEquals(1, new PrefsHelper(activity, "TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE").getInt("TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE"));

        assertEquals(FeedbackActivity.class.getName(), clickAndNext(activity, root.findViewById(R.id.tv1)).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), clickAndNext(activity, root.findViewById(R.id.tv4)).getComponent().getClassName());
        assertEquals(PermissionManagerActivity.class.getName(), clickAndNext(activity, root.findViewById(R.id.tv5)).getComponent().getClassName());
        Intent share = clickAndNext(activity, root.findViewById(R.id.tv3));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        // The rate row opens a dialog rather than an activity, so no intent appears until the
        // dialog's sure button is clicked.
        assertEquals(null, clickAndNext(activity, root.findViewById(R.id.tv2)));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        ImageView code = root.findViewById(R.id.ivCode);
        // The mine page draws its QR code asynchronously, so the test polls until the drawable is
        // set.
        Files.waitUntil(() -> code.getDrawable() != null);
    }

    @Test
    public void permissionRowsOpenTheirPagesOrRequests() {
        ShadowEnvironment.addExternalDir("sdcard");
        Activity page = Robolectric.buildActivity(PermissionManagerActivity.class).setup().get();
        // Notifications off and all-files access left at MODE_DEFAULT make both count as not
        // granted, so their rows must open the settings pages.
        shadowOf(page.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        page.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                page.getApplicationInfo().uid, page.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // Each row pairs a view id with the settings action it must open or the runtime permission
        // it must request.
        Object[][] rows = {
                {R.id.ll_permission_all, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION},
                {R.id.ll_permission_storage, Manifest.permission.READ_EXTERNAL_STORAGE},
                {R.id.ll_permission_access_settings, Settings.ACTION_USAGE_ACCESS_SETTINGS},
                {R.id.ll_permission_notification, Settings.ACTION_APP_NOTIFICATION_SETTINGS},
                {R.id.ll_permission_overlay, Settings.ACTION_MANAGE_OVERLAY_PERMISSION},
                {R.id.ll_accessibility_settings, Settings.ACTION_ACCESSIBILITY_SETTINGS},
                {R.id.ll_manage_write_settings, Settings.ACTION_MANAGE_WRITE_SETTINGS},
                {R.id.ll_record_audio, Manifest.permission.RECORD_AUDIO},
                {R.id.ll_location, Manifest.permission.ACCESS_FINE_LOCATION},
                {R.id.ll_cream, Manifest.permission.CAMERA}};
        for (Object[] row : rows) {
            Intent opened = clickAndNext(page, page.findViewById((int) row[0]));
            // Runtime requests arrive as ACTION_REQUEST_PERMISSIONS with the names in an extra,
            // and only the first name is compared; for example, the storage row yields
            // READ_EXTERNAL_STORAGE. Any other intent is compared by its action.
            String got = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(opened.getAction())
                    ? opened.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0] : opened.getAction();
            assertEquals(row[1], got);
        }
        // The left control closes the page, which the isFinishing check confirms.
        clickAndNext(page, page.findViewById(R.id.left));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutAndFeedbackShowTheirTextAndGoBack() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0.26", ((TextView) about.findViewById(R.id.version)).getText().toString());
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(feedback.getString(R.string.feedback), ((TextView) feedback.findViewById(R.id.center)).getText().toString());
        // Both pages use R.id.left as their back control and finish when it is clicked.
        for (Activity screen : List.of(about, feedback)) {
            screen.findViewById(R.id.left).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void privacyPageShowsTitleAndLoadsItsPage() {
        // Each row holds the tag extra, the expected title and the address the web view must load.
        String[][] pages = {{"1", "隐私政策", "https://docs.example/wiki/privacy-policy"}, {"2", "用户协议", "https://docs.example/wiki/user-agreement"}};
        for (String[] p : pages) {
            Intent intent = new Intent().putExtra("tag", Integer.parseInt(p[0]));
            Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
            assertEquals(p[1], ((TextView) page.findViewById(R.id.center)).getText().toString());
            // The web view is looked up inside the container view rather than at the root.
            WebView web = page.findViewById(R.id.container).findViewById(R.id.webView);
            assertEquals(p[2], shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.left_img).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void userCodePageDrawsCodeAndEditsContacts() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        PrefsHelper firebase = new PrefsHelper(app, "FIREBASE_TYPE");
        // The QR code must encode the signed-in user id and token from these prefs, joined as
        // "userId,token".
        firebase.putAll(new PrefsHelper.KeyValue("userId", "abc123"), new PrefsHelper.KeyValue("token", "tok"));
        // User ids and tokens are parallel lists, so index i of each belongs to the same contact.
        ContactStorage.saveUserIds(new ArrayList<>(Arrays.asList("ann001", "bob002")));
        ContactStorage.saveTokens(new ArrayList<>(Arrays.asList("t1", "t2")));
        ActivityController<UserCodeActivity> controller = Robolectric.buildActivity(UserCodeActivity.class).setup();
        UserCodeActivity page = controller.get();

        ImageView code = page.findViewById(R.id.ivCode);
        // The code bitmap is set asynchronously, so the test polls until the drawable is a
        // BitmapDrawable.
        Files.waitUntil(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing reads the drawn pixels back into text, which checks the encoded content and not
        // just that some bitmap is present.
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals("abc123,tok", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        LinearLayout list = page.findViewById(R.id.linLianXiRen);
        // The first contact's edit row opens a dialog, and confirming it renames ann001 to anna.
        list.getChildAt(0).findViewById(R.id.tvXiuGai).performClick();
        idle();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etContent).setText("anna");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Deleting row 1 drops bob002 together with its token t2.
        list.getChildAt(1).findViewById(R.id.tvShanChu).performClick();
        // Scan results arrive as "userId,token" and are added as new contacts; for example,
        // "cat003,t3" adds cat003 with token t3.
        page.onActivityResult(UserCodeActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "cat003,t3"));
        page.onActivityResult(UserCodeActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "dora4,t4"));
        // Two contacts, minus one deletion, plus two scans, gives 3 rows: anna, cat003 and dora4.
        assertEquals(3, list.getChildCount());
        assertEquals("anna", ((TextView) list.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // The stored lists are read only after pause, so the page's changes must have been written
        // to ContactStorage by then.
        controller.pause();
        assertEquals(List.of("anna", "cat003", "dora4"), ContactStorage.getUserIds());
        assertEquals(List.of("t1", "t3", "t4"), ContactStorage.getTokens());
    }

    @Test
    public void privacyConsentPopupAnswersAndLinksOpenThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> answers = new ArrayList<>();
        // answers collects each code the popup reports through its callback.
        BasePopupView popup = new XPopup.Builder(activity).dismissOnTouchOutside(false)
                .asCustom(new PrivacyPolicyPopup(activity, answers::add)).show();
        idle();
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirming with the checkbox unticked shows a toast and keeps the popup on screen.
        assertEquals("请勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShow());
        TextView content = popup.findViewById(R.id.tv_content);
        // The content text carries clickable spans; the first must open the policy page with tag 1
        // and the second with tag 2.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        for (int tag = 1; tag <= 2; tag++) {
            links[tag - 1].onClick(content);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(tag, opened.getIntExtra("tag", 0));
        }
        ((CheckBox) popup.findViewById(R.id.ck1)).setChecked(true);
        popup.findViewById(R.id.tv_confirm).performClick();
        assertFalse(popup.isShow());
        BasePopupView second = new XPopup.Builder(activity).asCustom(new PrivacyPolicyPopup(activity, answers::add)).show();
        second.findViewById(R.id.tv_cancel).performClick();
        assertFalse(second.isShow());
        // Confirming after ticking reports 4, and cancelling a second popup reports 3, in that
        // order.
        assertEquals(List.of(4, 3), answers);
    }
}
