/*
 * Robolectric tests of the launch flow. They cover the splash screen's timed hand-off to the
 * disclaimer or to home, first-launch housekeeping in AppFiles and the preferences, accepting the
 * disclaimer, and the credits screen's links. launch starts the splash the way the launcher would,
 * checks that nothing starts at once, advances time and returns the class name of the activity
 * started next.
 */
package com.soltelio.blockus;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Act_disclaimer;
import com.soltelio.blockus.Activities.Act_home;
import com.soltelio.blockus.Activities.Act_splash;
import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlowTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    private String launch()
    {
        Activity splash = Host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, Act_splash.class));
        // Nothing may start before the splash delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.advance(1500);
        return next(splash);
    }

    private static String next(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchClearsTheSavedListAndOpensTheDisclaimer()
    {
        // A list saved before the first launch must be deleted by that launch, while a list saved
        // afterwards survives the second launch. So the clearing happens only while FIRST_LAUNCH
        // is still unset.
        AppFiles.saveCachedList(app, new ArrayList<>());
        assertEquals(Act_disclaimer.class.getName(), launch());
        assertFalse(UiUtils.getPreferences(app).getBoolean(AppConstants.FIRST_LAUNCH, true));
        assertNull(AppFiles.loadCachedList(app));
        // The first launch also creates the downloads notification channel.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("downloads"));
        AppFiles.saveCachedList(app, new ArrayList<>());
        launch();
        assertNotNull(AppFiles.loadCachedList(app));
        // After a pause and resume, advancing time must produce exactly one start, not one for
        // each resume.
        ActivityController<Act_splash> splash = Robolectric.buildActivity(Act_splash.class).setup();
        splash.pause().resume();
        Host.advance(1500);
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void acceptingTheDisclaimerOpensHomeNowAndOnLaunch()
    {
        // Accepting stores DISCLAIMER_ACCEPTED, and from then on the splash skips the disclaimer
        // and opens Act_home.
        Activity disclaimer = Robolectric.buildActivity(Act_disclaimer.class).setup().get();
        disclaimer.findViewById(R.id.disclaimer_btn_ok).performClick();
        assertEquals(Act_home.class.getName(), next(disclaimer));
        assertTrue(UiUtils.getPreferences(app).getBoolean(AppConstants.DISCLAIMER_ACCEPTED, false));
        assertEquals(Act_home.class.getName(), launch());
    }

    @Test
    public void creditsShowLinkedTextAndTheLogoOpensTheSite()
    {
        Activity home = Robolectric.buildActivity(Act_home.class).setup().get();
        Host.idle(100);
        home.findViewById(R.id.home_toolbar_txt_credits).performClick();
        Activity credits = Host.next(home);
        TextView text = credits.findViewById(R.id.credits_txt_credit);
        // The credit text must end with the maker line and carry one link; LinkMovementMethod is
        // what makes such a span clickable.
        assertTrue(text.getText().toString().endsWith("App made by the developer."));
        assertEquals("https://www.developer.example/", ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].getURL());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // Tapping the logo opens the site in a browser through ACTION_VIEW, at a different URL
        // from the one in the text's link.
        credits.findViewById(R.id.credits_img_mumble).performClick();
        Intent site = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.developer.example/it/", site.getDataString());
    }
}
