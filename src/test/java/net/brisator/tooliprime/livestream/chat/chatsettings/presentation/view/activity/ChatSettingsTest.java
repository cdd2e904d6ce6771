/*
 * Checks the chat settings screen for a signed-in account: both switches start on, turning each
 * off is stored in the server's user settings, and a newly opened screen shows them off again. The
 * test signs in first, opens the screen with a plain explicit intent, and reads each switch only
 * once it is shown.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * D16: the chat settings, opened from the application settings with the intent that screen
 * builds; each switch is saved on the server (updateChatSettings) and kept locally.
 */
public class ChatSettingsTest extends ProgramTest {

    /**
     * Opens the activity with a bare explicit intent built on the application context, with no
     * extras.
     */
    private static ChatSettingsActivity openChatSettings() {
        return open(ChatSettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatSettingsActivity.class));
    }

    /**
     * Waits for the view with that id and casts it, so a view of another type fails with a
     * ClassCastException.
     */
    private static SwitchCompat shownSwitch(ChatSettingsActivity activity, int id) {
        return (SwitchCompat) waitForView(activity, id);
    }

    @Test
    public void turnsThePreviewAndThePhotosOffOnTheServerAndKeepsThem() throws IOException {
        signIn(NADIA, NADIA_PASSWORD);
        ChatSettingsActivity settings = openChatSettings();
        SwitchCompat preview = shownSwitch(settings, R.id.swPreview);
        SwitchCompat photos = shownSwitch(settings, R.id.swPhotos);
        assertTrue(preview.isChecked());
        assertTrue(photos.isChecked());

        // Each switch is looked up again after its click, so the assertions read whatever view is
        // shown after it.
        preview.performClick();
        preview = shownSwitch(settings, R.id.swPreview);
        photos.performClick();
        photos = shownSwitch(settings, R.id.swPhotos);
        assertFalse(preview.isChecked());
        assertFalse(photos.isChecked());

        // The stored values are read through a separate server call as the same account, so this
        // check does not rest on the screen's own state.
        JsonObject stored = serverCall(NADIA, NADIA_PASSWORD, "GET", "/mobile/user/settings", null).getAsJsonObject("result");
        assertFalse(stored.get("chatPreviewOn").getAsBoolean());
        assertFalse(stored.get("showPhotosOn").getAsBoolean());

        // Finishing and reopening shows that the unchecked switches come from saved state and not
        // from the first activity's views.
        settings.finish();
        ChatSettingsActivity reopened = openChatSettings();
        assertFalse(shownSwitch(reopened, R.id.swPreview).isChecked());
        assertFalse(shownSwitch(reopened, R.id.swPhotos).isChecked());
    }
}
