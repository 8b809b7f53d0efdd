/*
 * Shows an emergency page as HTML in a WebView. The page comes from AppFiles.getEmergencyPage, and
 * a fixed viewport tag and stylesheet are put in front of it before loading. If no page is
 * available, the activity finishes at once. finish is overridden to clear the WebView cache and
 * destroy the view, so leaving by the up arrow or by back releases it.
 */
package com.soltelio.blockus.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

public class Act_emergency extends AppCompatActivity
{
    private Toolbar toolbar;
    private WebView webView;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_emergency);
        this.toolbar = (Toolbar)this.findViewById(R.id.emergency_toolbar);
        this.webView = (WebView)this.findViewById(R.id.emergency_wv);
        final String emergencyNumber = AppFiles.getEmergencyPage(this.getApplication());
        if (emergencyNumber != null) {
            // The prefix fits the page to the device width and disables pinch zoom. It adds a
            // light background and top padding, and caps images at the screen width.
            this.webView.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><style>html,body{background-color:#fafafa;padding-top:15px;}img{max-width:100% !important;}</style>" + emergencyNumber, "text/html", "UTF-8", null);
        }
        else {
            // finish does not stop onCreate, so the toolbar setup below still runs on this path.
            this.finish();
        }
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    
    @Override
    protected void onResume() {
        UiUtils.tintBackArrow(this, R.color.white);
        super.onResume();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Setting the field to null means a second call to finish skips the WebView, which is
        // already destroyed.
        if (this.webView != null) {
            this.webView.clearCache(true);
            this.webView.destroy();
            this.webView = null;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
