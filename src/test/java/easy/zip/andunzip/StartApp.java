/*
 * Launches the app from its manifest's launch intent and prints what its first two screens show,
 * with their texts and a PNG of each under target/. A local config server runs for the duration
 * and is stopped afterwards, unless another one already held the port. Providers are created
 * before the launcher starts. The run waits until the launcher finishes, then shows the activity
 * it started once that screen's list and logo have loaded.
 */
package easy.zip.andunzip;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as Android does, from the manifest's launcher activity, with the
 * config server stand-in running, and shows what its first screens show: their texts, and a
 * picture of each in target/. Not a test: run it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = null;
        try {
            server = ConfigServer.start(ConfigServer.DEFAULT_PORT);
        } catch (BindException e) {
            System.out.println("The config server is already running.");
        }
        try {
            // Providers come first, as Android creates them before any activity.
            App.createProviders();
            Application app = RuntimeEnvironment.getApplication();
            Activity launcher = App.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(launcher);
            App.waitUntil(launcher::isFinishing);
            Activity start = App.next();
            RecyclerView apps = start.findViewById(R.id.moreapprec);
            ImageView logo = start.findViewById(R.id.imgmore1);
            // The list and the logo fill in after loading, so the looper runs until both are
            // present.
            App.waitUntil(() -> apps.getChildCount() > 0 && logo.getDrawable() != null);
            show(start);
        } finally {
            // Stops only a server that this run started.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println(name + " shows: " + App.texts(root));
        // Sized to the laid out decor view; createBitmap throws on a zero width or height, so the
        // activity must already be laid out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class makes this draw real pixels.
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // The quality value is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: target/" + name + ".png");
    }
}
