/*
 * Plays the device's and host's part for Robolectric tests. start() launches the local HTTP server
 * once and keeps it in a static field, points SdkConstants.apiUrl at its port, registers
 * PicassoProvider and hands DownloadService's binder to bindService, so it must run before any
 * screen or SDK call that fetches content or binds the service. idle and advance drive the main
 * looper and AsyncTask's pool. next and start turn started-activity intents into resumed
 * activities, and texts and field read state for assertions.
 */
package com.soltelio.blockus;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltelio.blockus.Services.DownloadService;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import cms.CmsServer;
import mumble.mburger.sdk.Common.constants.SdkConstants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it: the CMS stand-in on this machine, the content providers,
 * DownloadService's binder, started activities and the main looper.
 */
public final class Host
{
    /**
     * Shared by every call until stopServer; start() reuses it, so the port stays the same across
     * tests that never stop it.
     */
    private static HttpServer server;

    public static void start() throws Exception
    {
        if (server == null)
        {
            // Port 0 lets the system choose a free port; the real one is read back below.
            server = CmsServer.start(0);
        }
        // Set on every call, not only when the server is created, so the SDK follows a server
        // restarted on a new port after stopServer.
        SdkConstants.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // A real DownloadService is created, and the next line registers its binder so that
        // binding to this component gives the app this binder in-process.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
    }

    /**
     * Does nothing when no server runs; clearing the field makes the next start() create a new
     * server.
     */
    public static void stopServer()
    {
        if (server != null)
        {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Runs the main looper for at least the given time and until the background tasks (AsyncTask's
     * pool) are done, as the device would; 20 s at most.
     */
    public static void idle(long millis)
    {
        // The cast exposes the active count and the queue, which decide when background work is
        // done.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long start = System.currentTimeMillis();
        // Each pass runs what is due on the main looper, such as results posted by finished tasks,
        // then sleeps 20 ms so pool threads can progress. The loop always ends after 20 s; before
        // that it ends once millis have passed and the pool has no active or queued task. Example:
        // idle(0) with nothing running makes one pass of about 20 ms, and with a 300 ms task
        // running it makes about 15.
        do
        {
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait at once, without the final idle.
                return;
            }
        }
        while (System.currentTimeMillis() - start < 20000
                && (System.currentTimeMillis() - start < millis || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()));
        // Runs anything a task posted after the last pass's idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock forward. */
    public static void advance(long millis)
    {
        // With the looper paused, idleFor moves its clock on and runs the delayed messages that
        // fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the given one asked for, as Android would; null when it asked for none. */
    public static Activity next(Activity from)
    {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
        {
            return null;
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent)
    {
        try
        {
            // Needs an explicit intent: one without a component fails here with
            // NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so its views
            // are attached when it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the screen and destroys it, as Android does when onCreate finishes it; true when it
     * finished.
     */
    public static boolean closesOnCreate(ActivityController<? extends Activity> screen)
    {
        // Only create and destroy run, not start or resume; isFinishing is true when finish() was
        // called during onCreate.
        return screen.create().destroy().get().isFinishing();
    }

    /** The texts a screen shows, in view order. */
    public static ArrayList<String> texts(View view)
    {
        ArrayList<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so none of its children's texts are
        // added.
        if (view.getVisibility() != View.VISIBLE)
        {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                // Depth first: a group's own text comes before its children's, in child order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A private field's value, for what the code keeps and no getter gives. */
    public static Object field(Object owner, String name) throws Exception
    {
        // getDeclaredField looks only at the runtime class, not its superclasses, so asking for an
        // inherited field throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
