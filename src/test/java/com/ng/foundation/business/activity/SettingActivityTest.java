/*
 * Tests the settings screen against the test server. Logging out clears the stored user and
 * finishes with OK, and About shows the version name. The update button either toasts that nothing
 * is newer or shows a dialog whose confirm downloads the package to external storage and starts
 * the installer. asks is shared with other tests to check that the app's manifest requests a
 * permission.
 */
package com.ng.foundation.business.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends WithServer {

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsTheSavedUserAndReturnsOk() throws Exception {
        // Logging in first makes getUserInfo returning null a real sign that log-out cleared the
        // user.
        LoginActivityTest.login("13800000001", "123456");
        SettingActivity activity = open();
        activity.findViewById(R.id.activity_setting_loginOutBtn).performClick();

        assertNull(UserInfoUtil.getUserInfo());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        SettingActivity activity = open();
        activity.findViewById(R.id.business_activity_setting_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("1.0", ((TextView) about.findViewById(R.id.business_activity_about_version)).getText().toString());
    }

    @Test
    public void checkUpdateSaysSoWhenTheServerHasNothingNewer() throws Exception {
        // Lowering the served version code to 1 is what turns this into the case with nothing
        // newer, so no dialog may appear; the other update test keeps the seed's version.
        server.seed.getJSONObject("appVersion").put("versionCode", 1);
        SettingActivity activity = open();
        activity.findViewById(R.id.business_activity_setting_update_btn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerVersionIsShownAndItsConfirmDownloadsTheFileForTheInstaller() throws Exception {
        SettingActivity activity = open();
        activity.findViewById(R.id.business_activity_setting_update_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("中国水暖城 1.1", ((TextView) dialog.findViewById(R.id.business_dialog_update_info_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.business_dialog_update_info_content)).getText().toString().trim());

        dialog.findViewById(R.id.business_dialog_update_info_sure_btn).performClick();
        // The download follows the click rather than finishing inside it, so the test waits for
        // the install intent before taking it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The expected file sits in the external storage root, named with the served version name
        // 1.1.
        File file = new File(Environment.getExternalStorageDirectory(), "plumbing-1.1.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
        // The saved bytes must equal the server's payload exactly, read back as UTF-8.
        assertEquals("update 1.1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertTrue("the manifest asks for the file's permission", asks(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** the app's manifest asks for the permission */
    static boolean asks(Activity activity, String permission) throws PackageManager.NameNotFoundException {
        // GET_PERMISSIONS is what fills requestedPermissions from the manifest; without that flag,
        // or for an app requesting none, the array is null and asList throws.
        return Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission);
    }
}
