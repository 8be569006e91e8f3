/*
 * Gives the Robolectric test classes a shared BackendServer on local ports, plus helpers that
 * drive the app as a user or another client would. startServer runs before each test and
 * resetLibraries after it. Screen helpers run the main looper through await until Ion's replies
 * land. post, appToken and book reach the server over HTTP directly.
 */
package ir.solvoria.driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import ir.solvoria.driver.service.MyService;
import ir.solvoria.stub.BackendServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: the backend stand-in runs in-process on free ports (one per run, the
 * app's Url reads its address once) and is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test class in the JVM; it is null only before the first
     * test.
     */
    static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 for both lets the system pick free ports, which are read back through
            // httpPort and socketPort.
            server = BackendServer.start(0, 0);
            System.setProperty("solvoria.server", "http://localhost:" + server.httpPort() + "/");
            System.setProperty("solvoria.socket", "http://localhost:" + server.socketPort() + "/");
        }
        server.reset();
        // Granted before each test, since Robolectric gives each test a fresh Application.
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The app's library singletons outlive a test's Application here; a device makes them once. */
    @After
    public void resetLibraries() throws Exception {
        FirebaseApp.clearInstancesForTest();
        // These statics outlive the per-test Application; nulling them makes the next use build
        // fresh instances. setAccessible is needed because the fields are not public.
        for (Field field : new Field[]{Picasso.class.getDeclaredField("singleton"),
                FirebaseInstanceId.class.getDeclaredField("store")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Puts a push token where Play services leaves it, as Firebase's token store on this machine. */
    static void storePushToken(String token) {
        context().getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|100000000000|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the stand-in and saves the profile the way LoginActivity does. */
    static void loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, user, password);
        login.findViewById(R.id.layout_signin).performClick();
        // Waits for LoginActivity to call finish; if it never does, await fails after ten seconds.
        await(login::isFinishing);
        // Takes the activity the login started off Robolectric's queue, so a later started or next
        // sees only newer starts.
        shadowOf(login).getNextStartedActivity();
    }

    /** Types the user name and password into the login screen. */
    static void typeLogin(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.edt_reg_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_reg_password)).setText(password);
    }

    /** HomeActivity2 as the driver sees it after logging in. */
    static HomeActivity2 loggedInHome() {
        loginAs("driver1", "1234");
        return Robolectric.buildActivity(HomeActivity2.class).setup().get();
    }

    /** Does what the system does with the service start that the app asked for last. */
    static ServiceController<MyService> runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Fails the test when no service start is pending or when the pending one is not for
        // MyService.
        if (intent == null || !intent.getComponent().getClassName().equals(MyService.class.getName())) {
            throw new AssertionError("started " + intent);
        }
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, as a first start
        // would.
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
    }

    /** Posts a form to the stand-in as another client would (a passenger's booking, a second driver). */
    static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Arguments come as key, value pairs, and only values are encoded; ("a", "1", "b", "x y")
        // gives a=1&b=x+y. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.httpPort() + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner reply = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole reply as one token; an empty reply
            // throws NoSuchElementException.
            return new JSONObject(reply.useDelimiter("\\A").next());
        }
    }

    /** The app token that the stand-in gives the driver at login, as to another device. */
    static String appToken(String user, String password) throws Exception {
        // Logs in over HTTP like a separate device, so nothing is saved in the app's preferences.
        return post("driver/login", "username", user, "password", password).getJSONObject("driver").getString("app_token");
    }

    /** Books a trip from pickup to drop the way another driver's booking reaches the server. */
    static String book(double pickupLat, double pickupLng, double dropLat, double dropLng) throws Exception {
        // Logs the second driver in anew for each booking and returns the server's book_id.
        // Doubles are sent as Java prints them, so 35.7 becomes "35.7".
        return post("book/create", "app_token", appToken("driver2", "5678"), "amount", "30000", "km", "2.5", "pickup_lat", "" + pickupLat, "pickup_longs", "" + pickupLng,
                "drop_lat", "" + dropLat, "drop_longs", "" + dropLng, "name", "مسافر", "mobileno", "09350000000", "purpose", "با چمدان").getString("book_id");
    }

    /** Runs the main looper until the condition holds, for replies that arrive from Ion's threads. */
    static void await(BooleanSupplier condition) {
        // Ten-second deadline. Each round idles the main looper so posted callbacks run, then
        // sleeps 10 ms so Ion's threads can reply.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a while, as the app runs between the user's actions. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Always runs the looper for at least millis; a call over ten seconds fails with the
        // timeout.
        await(() -> System.currentTimeMillis() > end);
    }

    /** The text that the view with the given id shows. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view and waits for the error dialog that the app shows; gives its message. */
    static String errorAfterClicking(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        // The new dialog must also contain R.id.subtitle; a dialog without it is waited past until
        // the timeout.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.subtitle) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.subtitle);
    }

    /** Waits for the app to start an activity of the given type, and starts it as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        // setup creates, starts and resumes the activity with the intent the app sent, so its
        // extras reach it.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Waits for the app to ask for an activity of the given type, and gives its intent. */
    static Intent started(Class<? extends Activity> type) {
        // A one-element array, because the lambda cannot assign to a local variable.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each round drains the queue and discards starts of other types, so an earlier
            // unrelated start never satisfies a later call.
            for (Intent intent; (intent = shadowOf(context()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
