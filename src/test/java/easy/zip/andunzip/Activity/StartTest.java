/*
 * Runs the launcher flow and StartActivity under Robolectric. Tests either launch through
 * SplashActivity, which makes its requests and hands over to StartActivity, or build StartActivity
 * directly after putting settings and the app list from stubs/config into PrefsStore. They then
 * click views and check which activity or link the next intent names. Only the test that needs an
 * answer starts the config server, and tearDown stops it after that test.
 */
package easy.zip.andunzip.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import easy.zip.andunzip.App;
import easy.zip.andunzip.Extractandcompress.MainActivity;
import easy.zip.andunzip.R;
import easy.zip.andunzip.utils.PrefsStore;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    /**
     * Set only by the test that starts the config server; tearDown stops it when present.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        App.createProviders();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A zero delay stops the server without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    private StartActivity launch() throws Exception {
        // Starts from the package's launcher intent, so the test also checks that SplashActivity
        // is the launcher, then waits for it to finish and takes the activity it started.
        SplashActivity splash = App.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        App.waitUntil(splash::isFinishing);
        return App.next();
    }

    private StartActivity startWithStoredApps() throws Exception {
        // Stores the JSON file's text as the app list, the form SplashActivity stores after a
        // successful request.
        new PrefsStore(app).setResult(App.read(new File("stubs/config/sponsor_app.json")));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two rows in the start screen's list mean the stored list has been read and shown.
        App.waitUntil(() -> ((RecyclerView) start.findViewById(R.id.moreapprec)).getChildCount() == 2);
        return start;
    }

    private static String title(StartActivity start, int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStoresTheServersConfigAndShowsTheStartScreen() throws Exception {
        // With the server up, the launcher must store its settings, and the start screen must show
        // the two card titles and two list rows.
        server = ConfigServer.start(ConfigServer.DEFAULT_PORT);
        StartActivity start = launch();
        PrefsStore prefs = new PrefsStore(app);
        assertEquals("1", prefs.getDisplayAdType());
        assertEquals("stub-interstitial", prefs.getInterstitialId());
        assertEquals("stub-fb-banner", prefs.getFbBanner());
        App.waitUntil(() -> title(start, R.id.adstitle2).length() > 0);
        assertEquals("Notes Keeper", title(start, R.id.adstitle1));
        assertEquals("Daily Weather", title(start, R.id.adstitle2));
        assertEquals(2, ((RecyclerView) start.findViewById(R.id.moreapprec)).getAdapter().getItemCount());
    }

    @Test
    public void launcherWithoutAnAnswerOpensTheStartScreenWithWhatIsStored() throws Exception {
        StartActivity start = launch();
        // No server is started, so the ad type stays unset, the first card is hidden, and start
        // still opens MainActivity.
        assertEquals("", new PrefsStore(app).getDisplayAdType());
        App.waitUntil(() -> start.findViewById(R.id.card1).getVisibility() == View.GONE);
        start.findViewById(R.id.start_button).performClick();
        assertEquals(MainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void startOpensTheHomeScreenWithAdMobConfigured() throws Exception {
        PrefsStore prefs = new PrefsStore(app);
        prefs.setDisplayAdType("1");
        prefs.setInterstitialId("stub-interstitial");
        StartActivity start = startWithStoredApps();
        start.findViewById(R.id.start_button).performClick();
        assertEquals(MainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void offlineTheCardsAreHiddenAndStartOpensTheHomeScreenWithEitherInterstitial() throws Exception {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrefsStore prefs = new PrefsStore(app);
        prefs.setFbInterstitial("stub-fb-interstitial");
        prefs.setInterstitialId("stub-interstitial");
        // Both ad types are tried with both interstitial ids stored; either way the cards stay
        // hidden and start opens MainActivity.
        for (String adType : new String[] {"0", "1"}) {
            prefs.setDisplayAdType(adType);
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(View.GONE, start.findViewById(R.id.card1).getVisibility());
            assertEquals(View.GONE, start.findViewById(R.id.card2).getVisibility());
            start.findViewById(R.id.start_button).performClick();
            assertEquals(MainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void rateShareCardsAndListOpenTheirLinks() throws Exception {
        StartActivity start = startWithStoredApps();
        start.findViewById(R.id.imgrate).performClick();
        // Rate opens the store link for this app's own package; share wraps its intent in a
        // chooser, so the text is read from EXTRA_INTENT.
        assertEquals("market://details?id=easy.zip.andunzip", App.nextIntent().getDataString());
        start.findViewById(R.id.imgshare).performClick();
        Intent share = App.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=easy.zip.andunzip"));
        // The second card and list row 1 open the links of their own entries in the stored list.
        start.findViewById(R.id.card2).performClick();
        assertEquals("market://details?id=com.example.weather", App.nextIntent().getDataString());
        App.tap(start.findViewById(R.id.moreapprec), 1);
        assertEquals("market://details?id=com.example.photoframe", App.nextIntent().getDataString());
    }

    @Test
    public void backShowsMoreAppsAndATapOpensTheLink() throws Exception {
        StartActivity start = startWithStoredApps();
        // Back finishes the start screen and opens MoreAppActivity, which lists four rows from the
        // same stored list.
        start.onBackPressed();
        assertTrue(start.isFinishing());
        MoreAppActivity more = App.next();
        RecyclerView list = more.findViewById(R.id.more_app_list);
        App.waitUntil(() -> list.getChildCount() == 4);
        assertEquals("Pocket Calculator", App.texts(list.getChildAt(2)).get(0));
        App.tap(list, 2);
        assertEquals("market://details?id=com.example.calculator", App.nextIntent().getDataString());
    }
}
