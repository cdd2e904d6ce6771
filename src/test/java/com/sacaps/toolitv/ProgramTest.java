package com.sacaps.toolitv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.brisator.toolidependency.inject.session.PinpointHelper;
import net.brisator.tooliprime.application.TooliApplication;
import net.brisator.tooliprime.home.presentation.view.HomeActivity;
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment;
import net.brisator.tooliprime.mainmenu.MainMenuActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Shared by every test: stubs/server on this machine (one per test JVM, since the app reads its
 * address once; its state is loaded from the seed again before each test), the program started from
 * the launcher intent as the host starts it, a seeded user signed in through the app's own sign-in
 * screen, and waiting on the main looper while the app's background work runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramTest {

    /** Seeded users (stubs/server/seed.json): a basic plan with 250 coins, a premium one with 1200. */
    public static final String NADIA = "nadia@example.com";
    public static final String NADIA_PASSWORD = "Viewer2024";
    public static final String KARIM = "karim@example.com";
    public static final String KARIM_PASSWORD = "Premium#2024";

    private static final long TIMEOUT_MILLIS = 15_000;
    private static final OkHttpClient HTTP = new OkHttpClient();
    protected static StubServer server;

    /** Before the Application starts: the app reads the server's address once. */
    @BeforeClass
    public static void startServer() throws IOException {
        synchronized (ProgramTest.class) {
            if (server == null) {
                server = new StubServer();
                server.start(0);
                System.setProperty("toolitv.stubServer", server.address());
                System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", awsRegions().toString());
            }
        }
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /** The host creates the manifest's content providers as the process starts; Robolectric waits for a first use. */
    @Before
    public void startContentProviders() throws PackageManager.NameNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            application.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /**
     * After each test, as the process ends: its screens close (their players are released, so none goes on
     * loading and posting into the next test), then what the process kept is forgotten.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        try {
            for (int i = screens.size() - 1; i >= 0; i--) {
                screens.get(i).close();
            }
        } finally {
            screens.clear();
            forgetFirebaseApp();
            forgetPinpointManager();
            forgetMediaRouter();
            forgetFileProviderRoots();
            endNotificationSubscriptions();
        }
    }

    /**
     * The Application's notification view model listens to the connectivity stream, which NetworkStateMonitor keeps
     * for the process; as the process ends it stops, so the next test's connections rebuild no client of this one.
     */
    private static void endNotificationSubscriptions() {
        ((TooliApplication) RuntimeEnvironment.getApplication()).configViewModel.clearDisposables();
    }

    /** The screens that this test started (launch, open, start), to close after it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The host runs one Application a process; each test gets a new one, so Firebase forgets the last. */
    private static void forgetFirebaseApp() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Likewise PinpointHelper forgets the analytics SDK's manager, which it keeps for the process. */
    private static void forgetPinpointManager() throws ReflectiveOperationException {
        Field manager = PinpointHelper.class.getDeclaredField("pinpointManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Likewise androidx's MediaRouter forgets its global router, which holds the last test's framework router. */
    private static void forgetMediaRouter() throws ReflectiveOperationException {
        Field global = androidx.mediarouter.media.MediaRouter.class.getDeclaredField("sGlobal");
        global.setAccessible(true);
        global.set(null, null);
    }

    /** Likewise FileProvider forgets the roots (the last test's folders) that it keeps for the process. */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        synchronized (roots.get(null)) {
            ((Map<?, ?>) roots.get(null)).clear();
        }
    }

    /** The launcher activity started from the launcher intent on a phone (touchscreen, Android id). */
    protected static HomeActivity launch() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        return launch(launcher);
    }

    /** The launcher activity started from that intent (the launcher's, a link's) on a phone. */
    protected static HomeActivity launch(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c7a9e1b3d4c60");
        // As the system does on a device: the sticky broadcast that tells receivers the network is up.
        application.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        launched = start(HomeActivity.class, intent);
        return launched.get();
    }

    /** The last launch's activity, to stop and start again as the system does when the user leaves and comes back. */
    protected static ActivityController<HomeActivity> launched;

    /**
     * Starts the program and signs in on its sign-in screen; returns once the home screen
     * (HomeFragment, after the loading screen) shows.
     */
    protected static HomeActivity signIn(String username, String password) {
        return signIn(launch(), username, password);
    }

    /** Signs in on the sign-in screen that the activity shows; returns once its home screen shows. */
    protected static HomeActivity signIn(HomeActivity home, String username, String password) {
        View email = waitForView(home, R.id.edtSignInEmail);
        ((EditText) email).setText(username);
        View passwordField = home.findViewById(R.id.edtSignInPassword);
        ((EditText) passwordField.findViewById(R.id.editTextPassword)).setText(password);
        idle();
        home.findViewById(R.id.btnSignInLogin).performClick();
        waitFor("the home screen", () -> fragment(home, HomeFragment.class));
        return home;
    }

    /** Signs out from the main menu, confirmed; returns the intent of the home screen that the app starts again. */
    protected static Intent signOut(HomeActivity home) {
        home.findViewById(R.id.menuButton).performClick();
        Activity menu = open(MainMenuActivity.class, waitForStarted(home));
        ((View) waitForText(menu, menu.getString(R.string.main_menu_screen_item_sign_out)).getParent()).performClick();
        Dialog confirm = waitForDialog(menu.getString(R.string.logout_confirmation_msg));
        findText(confirm.getWindow().getDecorView(), menu.getString(R.string.all_yes_btn_title)).performClick();
        return waitForStarted(menu);
    }

    /** The shown fragment of that class in the activity, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs what the main looper holds. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; fails after a while. The app's clock moves on
     * as the waiting goes (a player plays, a delay passes), as it does on a device.
     */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main looper until the value is there (not null), and returns it. */
    protected static <T> T waitFor(String what, Supplier<T> value) {
        Object[] found = new Object[1];
        waitUntil(what, () -> (found[0] = value.get()) != null);
        @SuppressWarnings("unchecked")
        T result = (T) found[0];
        return result;
    }

    /** A view of the activity that is shown, once it is. */
    protected static View waitForView(Activity activity, int id) {
        return waitFor("view " + activity.getResources().getResourceEntryName(id), () -> {
            View view = activity.findViewById(id);
            return view != null && view.isShown() ? view : null;
        });
    }

    /** The shown text view under root whose text is that text, or null. */
    protected static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view of the activity shows that text. */
    protected static TextView waitForText(Activity activity, String text) {
        return waitFor("the text \"" + text + "\"", () -> findText(activity.getWindow().getDecorView(), text));
    }

    /** Waits for a showing dialog whose window holds that text. */
    protected static Dialog waitForDialog(String text) {
        return waitFor("a dialog with \"" + text + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    && findText(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
        });
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE...) of the dialog, as the user would. */
    protected static void press(Dialog dialog, int button) {
        View view = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        idle();
    }

    /** Clicks the list row (or other clickable parent) that holds the view. */
    protected static void clickRow(View view) {
        View row = view;
        while (!row.hasOnClickListeners() && !row.isClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /** The intent that the activity started last, once it has started one. */
    protected static Intent waitForStarted(Activity from) {
        return waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).getNextStartedActivity());
    }

    /** Starts, as the host would, the activity that the intent names. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    /** Starts it likewise; its controller, to move it through its lifecycle as the system does. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /**
     * Asks stubs/server directly, as a signed-in client (for what the server now holds): the
     * body is JSON or null; the answer's JSON is returned.
     */
    protected static JsonObject serverCall(String username, String password, String method, String path, String json)
            throws IOException {
        JsonObject login = call(null, "POST", "/mobile/user/login",
                "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
        return call(login.get("access_token").getAsString(), method, path, json);
    }

    /** Asks stubs/server with that access token (or none): what the app's own session can see. */
    protected static JsonObject call(String token, String method, String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url("http://" + server.address() + path);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        if (body == null && !method.equals("GET")) {
            body = RequestBody.create(MediaType.parse("application/json"), "");
        }
        try (Response response = HTTP.newCall(request.method(method, body).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Before each test the analytics SDK's local store (its events table) starts to keep a copy of
     * each event that it receives: see recordedEvents().
     */
    @Before
    public void copyRecordedEvents() {
        try (SQLiteDatabase store = pinpointStore()) {
            store.execSQL("create table if not exists pinpointevent(event_id integer primary key autoincrement, "
                    + "event_size INTEGER NOT NULL,event_json TEXT NOT NULL);");
            store.execSQL("CREATE TABLE IF NOT EXISTS recorded_event (event_json TEXT NOT NULL)");
            store.execSQL("DELETE FROM recorded_event");
            store.execSQL("CREATE TRIGGER IF NOT EXISTS copy_recorded_event AFTER INSERT ON pinpointevent "
                    + "BEGIN INSERT INTO recorded_event VALUES (NEW.event_json); END");
        }
    }

    /**
     * The events that the app recorded with the analytics SDK during this test (the SDK's JSON of
     * each). The SDK has no server here: the submission that follows an event fails and removes it
     * from the SDK's own store, so the copies are read.
     */
    protected static List<JSONObject> recordedEvents() {
        List<JSONObject> events = new ArrayList<>();
        try (SQLiteDatabase store = pinpointStore();
                Cursor rows = store.rawQuery("SELECT event_json FROM recorded_event", null)) {
            while (rows.moveToNext()) {
                events.add(new JSONObject(rows.getString(0)));
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return events;
    }

    private static SQLiteDatabase pinpointStore() {
        return SQLiteDatabase.openOrCreateDatabase(
                pinpoint().getPinpointContext().getApplicationContext().getDatabasePath("awspinpoint.db"), null);
    }

    /**
     * The app's analytics SDK (AWS Pinpoint, kept by PinpointHelper; each test's app builds one). Its endpoint
     * profile keeps the user's attributes; for its events see recordedEvents().
     */
    protected static PinpointManager pinpoint() {
        try {
            Field manager = PinpointHelper.class.getDeclaredField("pinpointManager");
            manager.setAccessible(true);
            return (PinpointManager) manager.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The AWS SDK's region table (read once, from the file that the system property names): its
     * Cognito and Pinpoint services of the app's region on a port of this machine where nothing
     * listens, so that the SDK's calls (it has no server here) are refused at once.
     */
    private static Path awsRegions() throws IOException {
        StringBuilder endpoints = new StringBuilder();
        for (String service : new String[] {"cognito-identity", "mobiletargeting"}) {
            endpoints.append("<Endpoint><ServiceName>").append(service)
                    .append("</ServiceName><Http>true</Http><Https>true</Https><Hostname>127.0.0.1:1</Hostname></Endpoint>");
        }
        Path file = Files.createTempFile("aws-regions", ".xml");
        file.toFile().deleteOnExit();
        Files.writeString(file, "<XmlFile><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>"
                + endpoints + "</Region></Regions></XmlFile>");
        return file;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    /** Picks a photo as the user does: the avatar's image source sheet, its gallery, then the crop screen. */
    protected static void pickAPhoto(FragmentActivity screen, View avatar) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        avatar.performClick();
        DialogFragment sheet = waitFor("the image source sheet",
                () -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomSheet"));
        waitFor("its gallery option", sheet::getView).findViewById(R.id.second_option).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult gallery = waitFor("the gallery", shadow::getNextStartedActivityForResult);
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = waitFor("the crop screen", shadow::getNextStartedActivityForResult);
        ShadowActivity cropScreen = shadowOf(open(UCropActivity.class, crop.intent));
        shadow.receiveResult(crop.intent, cropScreen.getResultCode(), cropScreen.getResultIntent());
    }
}
