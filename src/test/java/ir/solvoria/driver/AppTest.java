package ir.solvoria.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import ir.solvoria.stub.BackendServer;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend stand-in runs in-process on free ports (one per run, the
 * app's Url reads its address once) and is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static BackendServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(0, 0);
            System.setProperty("solvoria.server", "http://localhost:" + server.httpPort() + "/");
            System.setProperty("solvoria.socket", "http://localhost:" + server.socketPort() + "/");
        }
        server.reset();
    }

    /** The app's library singletons outlive a test's Application here; a device makes them once. */
    @After
    public void resetLibraries() throws Exception {
        FirebaseApp.clearInstancesForTest();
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

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the stand-in and saves the profile the way LoginActivity does. */
    static void loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edt_reg_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_reg_password)).setText(password);
        login.findViewById(R.id.layout_signin).performClick();
        await(login::isFinishing);
        shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for replies that arrive from Ion's threads. */
    static void await(BooleanSupplier condition) {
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

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
