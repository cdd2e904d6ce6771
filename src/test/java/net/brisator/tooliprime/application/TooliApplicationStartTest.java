package net.brisator.tooliprime.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.sacaps.toolitv.ProgramTest;
import com.sacaps.toolitv.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.brisator.toolidependency.appconfigurations.presentation.viewmodel.status.AppConfigurationsUIStatus;
import net.brisator.toolidependency.core.common.EventBus;
import net.brisator.toolidependency.core.update.domain.model.AppUpdate;
import net.brisator.toolidependency.core.update.domain.model.UpdateType;
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed;
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * The program starts as the host starts it: the Application from the manifest runs onCreate with
 * the generated DaggerAppComponent, against stubs/server on this machine.
 */
public class TooliApplicationStartTest extends ProgramTest {

    @Test
    public void startsAgainstTheStubServer() throws Exception {
        TooliApplication app = (TooliApplication) RuntimeEnvironment.getApplication();

        // The graph built and injected every member.
        assertNotNull(app.getAppComponent());
        assertNotNull(app.networkStateMonitor);
        assertNotNull(app.configViewModel);
        assertNotNull(app.androidInjector);
        assertNotNull(app.mCalligraphyConfig);
        assertNotNull(app.analyticsTracker);
        assertNotNull(app.userManagementViewModel);
        assertNotNull(app.firebaseViewModel);
        assertNotNull(app.walletViewModel);
        assertNotNull(app.walletBalanceViewModel);
        assertNotNull(app.upgradeAccountStatusViewModel);
        assertNotNull(app.tooliApplicationViewModel);
        assertNotNull(app.runningActivityListener);
        assertNotNull(app.appConfigurationsViewModel);
        // The player's subcomponent hangs off the root graph.
        assertNotNull(app.getAppComponent().getPlayerComponent());

        // Firebase runs with the options of the stored environment.
        assertEquals("PROD_APPLICATION_ID_PLACEHOLDER", FirebaseApp.getInstance().getOptions().getApplicationId());

        // The app configurations came from the stub server (its seed) and the view model holds them.
        AppConfigurationsUIStatus status = await(app.appConfigurationsViewModel.getConnectedSubject(),
                it -> it instanceof AppConfigurationsUIStatus.UIStatusSuccess);
        assertEquals("Welcome", ((AppConfigurationsUIStatus.UIStatusSuccess) status)
                .getAppConfigurations().getOnBoardingMessage().getTitle());

        // An activity of the app starts: the trackers registered in onCreate follow it.
        Intent intent = AppUpdateActivity.Companion.newIntent(app, 602,
                new AppUpdate("", "", UpdateType.OPTIONAL, "2.12.1"));
        Activity activity = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        assertSame(activity, app.runningActivityListener.getCurrentActivity());

        // A deleted user gets the alert over the resumed activity.
        EventBus.INSTANCE.post(NotificationSealed.UserDeleted.INSTANCE);
        Dialog deletedAlert = awaitDialog(dialog -> app.getString(R.string.user_deleted_msg).equals(message(dialog)));
        deletedAlert.dismiss();

        // An account upgrade shows the account-type dialog.
        EventBus.INSTANCE.post(NotificationSealed.AccountUpgraded.INSTANCE);
        awaitDialog(dialog -> app.getString(R.string.account_type_switched_msg).equals(message(dialog)));
    }

    private static <T> T await(Observable<T> source, Predicate<T> done) {
        AtomicReference<T> last = new AtomicReference<>();
        Disposable disposable = source.subscribe(last::set);
        waitUntil("a value that passes", () -> last.get() != null && done.test(last.get()));
        disposable.dispose();
        return last.get();
    }

    private static Dialog awaitDialog(Predicate<Dialog> done) {
        return waitFor("that dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && done.test(dialog) ? dialog : null;
        });
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
