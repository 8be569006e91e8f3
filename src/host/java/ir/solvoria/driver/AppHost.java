/*
 * Runs the app end to end under Robolectric with native graphics. The backend is started on two
 * ports and their addresses are published as system properties. Then a chain of up to five
 * activities is walked, starting from the package's launch intent. Each activity is built through
 * its lifecycle, the main looper is drained, and its decor view is drawn at 480 by 800 pixels into
 * a PNG. The intent that activity started becomes the next screen; after that the server is
 * stopped.
 */
package ir.solvoria.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import ir.solvoria.stub.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (README): starts the backend stand-in, points the app at it and opens
 * the manifest's launcher as a new user would, then follows the screens the app opens by itself,
 * printing each one's name and writing a picture of it to target/screens/. It drives no job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 8080 and 8081 when the property is missing or not a
        // number.
        BackendServer server = BackendServer.start(Integer.getInteger("solvoria.http_port", 8080), Integer.getInteger("solvoria.socket_port", 8081));
        // These must be set before any screen first touches Url, because Url's static final fields
        // read the properties once, when the class initialises.
        System.setProperty("solvoria.server", "http://localhost:" + server.httpPort() + "/");
        System.setProperty("solvoria.socket", "http://localhost:" + server.socketPort() + "/");
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The chain stops when the previous screen started nothing (intent is null) or after the
        // fifth screen, whichever comes first.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so it has laid out and run onCreate before the looper is drained.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Idles the main looper 100 times with a 10 ms sleep in between, about one second, so
            // work posted from other threads can reach the main thread before the picture is
            // taken.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            View root = activity.getWindow().getDecorView();
            // Measured and laid out exactly at 480 by 800, so the view fills the bitmap created
            // below whatever size the window reports.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + screen + ": " + type.getSimpleName() + " -> " + png.getPath());
            // Returns the intent this activity launched, or null when it launched none. For
            // example, SplashActivity starts LoginActivity when no token is saved, so
            // LoginActivity becomes screen 2.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }
}
