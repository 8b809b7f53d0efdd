/*
 * Walks the app from its launcher entry: starts the host, opens Act_splash with the launcher
 * intent, then prints each screen's class and visible texts and follows the activity it started,
 * ending when a screen starts none.
 */
package com.soltelio.blockus;

import android.app.Activity;
import android.content.Intent;

import com.soltelio.blockus.Activities.Act_splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -B test -Dtest=Launch`. Sends the launcher intent to Act_splash and prints each
 * screen that comes up with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void launch() throws Exception
    {
        Host.start();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(RuntimeEnvironment.getApplication(), Act_splash.class);
        Activity activity = Host.start(intent);
        while (activity != null)
        {
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + Host.texts(activity.getWindow().getDecorView()));
            // past the splash delay
            Host.advance(1600);
            // Gives background loads and the main looper time before looking for the next started
            // activity.
            Host.idle(500);
            activity = Host.next(activity);
        }
        Host.stopServer();
    }
}
