package easy.zip.andunzip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Joins the app's screens under Robolectric as Android does: creates the providers the manifest
 * declares, starts the activities the app asks for and runs the main looper while work goes on.
 */
public final class App {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private App() {
    }

    /** Creates each provider the manifest declares, as Android does when the app starts. */
    @SuppressWarnings("unchecked")
    public static void createProviders() throws Exception {
        // Class names and authorities come from the manifest, so a provider added there is created
        // here without a code change.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // The cast is unchecked because Class.forName returns Class<?>; a declared class that
            // is not a ContentProvider fails here.
            Robolectric.setupContentProvider(
                    (Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /**
     * Starts the activity the intent names and brings it to the resumed state. Like Android, it
     * hands the activity a copy of the intent, made through a Parcel.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The Parcel round trip means the activity gets its own copy of the extras, not the
        // caller's objects. Extras that cannot be written to a Parcel fail here, as they would
        // between processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading must start where writing began; without the rewind createFromParcel reads past
        // the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The intent must name a component; an implicit intent has no class to build.
        Class<T> type = (Class<T>) Class.forName(copy.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out on return.
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    /** The intent of the next activity the app started. */
    public static Intent nextIntent() {
        // Each call consumes one recorded intent, so calls return the started activities in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Starts the next activity the app asked for. */
    public static <T extends Activity> T next() throws Exception {
        return start(nextIntent());
    }

    /** Runs what the main looper holds, as a tap's follow-ups. */
    public static void idle() {
        // Runs only tasks already due; delayed tasks wait for later calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most 30 seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked after each idle, so work posted back to the looper counts. fail
        // throws and ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The pause lets background threads move on between checks.
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree; INVISIBLE and GONE are both skipped.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out. A parent's text comes before its children's, depth first.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the row at position of a laid out list, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        // Returns null for a position not laid out, so the row must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // Touch coordinates are relative to the list. Row at (0, 300), list at (0, 100), row 200
        // by 80: x = 100, y = 240.
        float x = at[0] - listAt[0] + row.getWidth() / 2f;
        float y = at[1] - listAt[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, so this is a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static File write(File dir, String name, String content) throws IOException {
        // Creates missing parents; an existing folder is left as it is. An existing file is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static String read(File file) throws IOException {
        // Decodes as UTF-8, matching write.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
