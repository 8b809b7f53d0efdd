/*
 * Shows a disclaimer that must be accepted before the home screen can be reached. Pressing OK
 * stores DISCLAIMER_ACCEPTED as true, which the splash screen reads so that later launches skip
 * this screen. It then opens the home screen and finishes, so that pressing back does not return
 * here. The toolbar shows neither an up arrow nor a title.
 */
package com.soltelio.blockus.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

public class Act_disclaimer extends AppCompatActivity
{
    private Toolbar toolbar;
    private AppCompatButton okButton;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_disclaimer);
        this.toolbar = (Toolbar)this.findViewById(R.id.disclaimer_toolbar);
        this.okButton = (AppCompatButton)this.findViewById(R.id.disclaimer_btn_ok);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // apply writes to disk in the background, but the value is already visible to
                // later reads of the same preferences.
                UiUtils.getPreferencesEditor(Act_disclaimer.this.getApplicationContext()).putBoolean(AppConstants.DISCLAIMER_ACCEPTED, true).apply();
                final Intent intent = new Intent(Act_disclaimer.this, Act_home.class);
                Act_disclaimer.this.startActivity(intent);
                Act_disclaimer.this.finish();
            }
        });
        this.setSupportActionBar(this.toolbar);
        // No up arrow, because the splash screen finishes itself after opening this one and leaves
        // nothing to go back to.
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
