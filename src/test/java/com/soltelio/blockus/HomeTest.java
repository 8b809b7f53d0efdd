/*
 * Robolectric tests of the home screen. They cover the categories listed from the server, the
 * emergency page saved for later, offline use of the saved list, and how server errors and missing
 * data end the screen. load builds Act_home through setup and idles for its loading; closeDialog
 * returns the latest dialog's message after dismissing it.
 */
package com.soltelio.blockus;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Act_emergency;
import com.soltelio.blockus.Activities.Act_home;
import com.soltelio.blockus.CC.AppFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import mumble.mburger.sdk.Common.constants.CacheSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    /**
     * Expected banner texts, in the order the home list shows them.
     */
    private static final List<String> CATEGORIES = Arrays.asList("Burns", "Fractures");
    /**
     * The emergency HTML that home loading saves through AppFiles and that Act_emergency later
     * shows.
     */
    private static final String EMERGENCY_PAGE = "<h2>Emergency numbers</h2><p>Call 112</p>";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    private ActivityController<Act_home> load()
    {
        ActivityController<Act_home> home = Robolectric.buildActivity(Act_home.class).setup();
        Host.idle(100);
        return home;
    }

    private static List<String> banners(Act_home home)
    {
        return Host.texts(home.findViewById(R.id.home_rview));
    }

    private static String closeDialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        // The idle follows the dismiss so its effects are in place before the caller checks
        // isFinishing.
        Host.idle(0);
        return message;
    }

    @Test
    public void listsTheCategoriesOfTheServerOnce()
    {
        ActivityController<Act_home> home = load();
        assertEquals(CATEGORIES, banners(home.get()));
        assertEquals(EMERGENCY_PAGE, AppFiles.getEmergencyPage(app));
        // The dialog count must not change across pause and resume, so resuming must not trigger
        // another load.
        int shown = ShadowDialog.getShownDialogs().size();
        home.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineShowsTheSavedListOrClosesWithNoData()
    {
        // The first, online load saves the list, so a second home opened offline still shows it.
        // After deleteBlocksCacheFile, a third home has no data, shows the no-data message and
        // finishes.
        load();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(CATEGORIES, banners(load().get()));
        AppFiles.deleteBlocksCacheFile(app);
        Act_home home = load().get();
        assertEquals(app.getString(R.string.no_data_downloaded_please_use_internet), closeDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void serverErrorIsShownAndClosesTheScreen()
    {
        // A wrong bearer token makes the server reply with an error. Its body's message, which
        // ApiClient places under error, must be shown word for word.
        CacheSettings.cachedAccessToken = "wrong";
        Act_home home = load().get();
        assertEquals("Invalid access token", closeDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void emergencyShowsTheSparePageOrCloses()
    {
        // Opened before any load, Act_emergency has no saved page and must close at once.
        Act_emergency none = Robolectric.buildActivity(Act_emergency.class).setup().get();
        assertTrue(none.isFinishing());
        none.finish();
        Act_home home = load().get();
        home.findViewById(R.id.btn_emergency).performClick();
        WebView page = Host.next(home).findViewById(R.id.emergency_wv);
        // The page only has to end with the saved HTML, so the screen may add markup before it.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith(EMERGENCY_PAGE));
    }
}
