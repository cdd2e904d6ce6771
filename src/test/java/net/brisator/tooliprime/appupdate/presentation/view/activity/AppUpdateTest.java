package net.brisator.tooliprime.appupdate.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import net.brisator.toolidependency.core.update.domain.model.UpdateType;
import net.brisator.tooliprime.application.TooliApplication;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The update check when the app comes to the foreground (M1) and the update link (M2): the
 * versions come from the Firebase Realtime Database and the link from Remote Config, both as
 * stubs/server holds them.
 */
public class AppUpdateTest extends ProgramTest {

    /**
     * M1, M2: the database now names a newer version, so the start and each return to the
     * foreground open the optional update, once; its button takes Remote Config's link to this
     * server's APK, downloads it and hands it to the installer.
     */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/firebase/database/config/latestVersion.json",
                "{\"android\":\"2.13.0\",\"android_tv\":\"2.13.0\"}");
        HomeActivity home = launch();
        Intent intent = waitForStarted(home);
        assertEquals(AppUpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(602, intent.getIntExtra(AppUpdateActivity.APP_UPDATE_TYPE, 0));
        for (int back = 1; back <= 2; back++) {
            // Each return to the foreground checks again and offers the update once.
            launched.pause().stop().restart().resume();
            assertEquals(AppUpdateActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
            idle();
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        AppUpdateActivity update = open(AppUpdateActivity.class, intent);
        waitForText(update, update.getString(R.string.optional_update_screen_title) + " 2.13.0");
        assertEquals(View.VISIBLE, update.findViewById(R.id.btnLater).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(R.id.btnUpdate).performClick();
        AlertDialog warning = (AlertDialog) waitForDialog(
                update.getString(R.string.app_update_dialog_warning_msg_open_unkownsource_before_download_app));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = waitForStarted(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.sacaps.toolitv.provider/download/app-debug.apk", install.getData().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/app-debug.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("2.13.0", new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(),
                    StandardCharsets.UTF_8));
        }
    }

    /** M2: leaving the update screen while the APK downloads and coming back still downloads and installs it. */
    @Test
    public void aDownloadGoesOnAfterLeavingTheScreen() throws IOException, ReflectiveOperationException {
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/firebase/database/config/latestVersion.json",
                "{\"android\":\"2.13.0\",\"android_tv\":\"2.13.0\"}");
        ActivityController<AppUpdateActivity> screen = start(AppUpdateActivity.class, waitForStarted(launch()));
        AppUpdateActivity update = screen.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.findViewById(R.id.btnUpdate).performClick();
        Dialog warning = waitForDialog(
                update.getString(R.string.app_update_dialog_warning_msg_open_unkownsource_before_download_app));

        // stubs/server answers once this lets go of its state: the user leaves and comes back while the APK is on its way.
        Field state = StubServer.class.getDeclaredField("state");
        state.setAccessible(true);
        synchronized (state.get(server)) {
            press(warning, AlertDialog.BUTTON_POSITIVE);
            screen.pause().stop().restart().resume();
        }
        Intent install = waitForStarted(update);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.sacaps.toolitv.provider/download/app-debug.apk", install.getData().toString());
    }

    /** M1: a version below the minimum supported one opens the forced update, with no way past it. */
    @Test
    public void anUnsupportedVersionMustBeUpdated() throws IOException {
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/firebase/database/config/minSupportedVersion.json",
                "{\"android\":\"2.13.0\",\"android_tv\":\"2.13.0\"}");
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/firebase/database/config/latestVersion.json",
                "{\"android\":\"2.13.0\",\"android_tv\":\"2.13.0\"}");
        HomeActivity home = launch();
        Intent intent = waitForStarted(home);
        assertEquals(601, intent.getIntExtra(AppUpdateActivity.APP_UPDATE_TYPE, 0));

        AppUpdateActivity update = open(AppUpdateActivity.class, intent);
        waitForText(update, update.getString(R.string.mandatory_update_screen_title) + " 2.13.0");
        assertEquals(View.GONE, update.findViewById(R.id.btnLater).getVisibility());
        update.onBackPressed();
        assertTrue(update.isFinishing());
    }

    /** M1: with the version the database names, the start opens nothing. */
    @Test
    public void theLatestVersionOpensNothing() {
        TooliApplication app = (TooliApplication) RuntimeEnvironment.getApplication();
        HomeActivity home = launch();
        waitUntil("the update check", () -> app.firebaseViewModel.getCurrentUpdate() != null);
        assertEquals(UpdateType.UP_TO_DATE, app.firebaseViewModel.getCurrentUpdate().getType());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** M2: a Play Store link in Remote Config opens the store's page instead of downloading. */
    @Test
    public void aStoreLinkOpensTheStore() throws IOException {
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/v1/projects/toolitv/remoteConfig",
                "{\"parameters\":{\"update\":{\"defaultValue\":{\"value\":"
                        + "\"{\\\"android\\\":{\\\"source\\\":\\\"PLAY_STORE\\\",\\\"url\\\":"
                        + "\\\"https://play.google.com/store/apps/details?id=com.sacaps.toolitv\\\"}}\"}}}}");
        serverCall(NADIA, NADIA_PASSWORD, "PUT", "/firebase/database/config/latestVersion.json",
                "{\"android\":\"2.13.0\",\"android_tv\":\"2.13.0\"}");
        HomeActivity home = launch();
        AppUpdateActivity update = open(AppUpdateActivity.class, waitForStarted(home));

        update.findViewById(R.id.btnUpdate).performClick();
        Intent store = waitForStarted(update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sacaps.toolitv", store.getDataString());
    }
}
