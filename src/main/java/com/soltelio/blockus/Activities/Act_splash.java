/*
 * Splash screen that waits 1.5 seconds and then opens the home screen if the disclaimer was
 * accepted, or the disclaimer screen otherwise, and finishes itself. The delay is message 0,
 * posted to a Handler by scheduleNavigation on each resume and removed in onPause. Leaving early
 * therefore cancels the navigation, and returning restarts the full delay. On first launch the
 * blocks cache file is deleted and FIRST_LAUNCH is cleared. onCreate also creates the notification
 * channel.
 */
package com.soltelio.blockus.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

public class Act_splash extends AppCompatActivity
{
    /**
     * Created in the constructor with no Looper argument, so it runs on the thread that builds the
     * activity, the main thread.
     */
    private Handler handler;
    
    public Act_splash() {
        this.handler = new Handler() {
            // Message 0 opens the next screen once the splash delay has passed
            @Override
            public void handleMessage(final Message message) {
                if (message.what == 0) {
                    // The default of false sends a fresh install to the disclaimer.
                    if (UiUtils.getPreferences(Act_splash.this.getApplicationContext()).getBoolean(AppConstants.DISCLAIMER_ACCEPTED, false)) {
                        final Intent intent = new Intent(Act_splash.this, Act_home.class);
                        Act_splash.this.startActivity(intent);
                    }
                    else {
                        final Intent intent = new Intent(Act_splash.this, Act_disclaimer.class);
                        Act_splash.this.startActivity(intent);
                    }
                    Act_splash.this.finish();
                }
                super.handleMessage(message);
            }
        };
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_splash);
        AppFiles.createNotificationChannel(this.getApplicationContext());
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts the delayed navigation message again, since onPause removes it.
        this.scheduleNavigation();
    }
    
    @Override
    protected void onPause() {
        // Dropping message 0 keeps the handler from opening another screen while the splash is not
        // in front.
        this.handler.removeMessages(0);
        super.onPause();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    public void scheduleNavigation() {
        // The flag defaults to true, so the cache is deleted only when the flag was never written,
        // and then it is set to false.
        if (UiUtils.getPreferences(this.getApplicationContext()).getBoolean(AppConstants.FIRST_LAUNCH, true)) {
            AppFiles.deleteBlocksCacheFile(this.getApplicationContext());
            UiUtils.getPreferencesEditor(this.getApplicationContext()).putBoolean(AppConstants.FIRST_LAUNCH, false).apply();
        }
        final Message message = new Message();
        message.what = 0;
        // what 0 matches the check in handleMessage; 1500 ms is the splash delay.
        this.handler.sendMessageDelayed(message, 1500L);
    }
}
