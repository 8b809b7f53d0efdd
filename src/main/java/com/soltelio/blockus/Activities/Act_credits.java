/*
 * Shows a credits screen with text built from an HTML string resource and a header image sized
 * from the screen height. Tapping the logo opens an external web page in whatever app handles
 * ACTION_VIEW. The toolbar acts as the action bar with an up arrow and no title, and the arrow
 * closes the screen. The arrow is tinted red on every resume.
 */
package com.soltelio.blockus.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

public class Act_credits extends AppCompatActivity
{
    private Toolbar toolbar;
    private ImageView creditsImage;
    private TextView creditsText;
    private ImageView developerLogo;
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_credits);
        this.toolbar = (Toolbar)this.findViewById(R.id.credits_toolbar);
        this.creditsImage = (ImageView)this.findViewById(R.id.credits_img);
        this.creditsText = (TextView)this.findViewById(R.id.credits_txt_credit);
        this.developerLogo = (ImageView)this.findViewById(R.id.credits_img_mumble);
        this.developerLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.developer.example/it/"));
                Act_credits.this.startActivity(intent);
            }
        });
        // LinkMovementMethod is what makes links inside the HTML text respond to taps; without it
        // they are drawn but do nothing.
        this.creditsText.setMovementMethod(LinkMovementMethod.getInstance());
        this.creditsText.setText(Html.fromHtml(this.getString(R.string.credits_text)));
        // The height is the screen height divided by 1.3, with the fraction truncated by the cast;
        // for a height of 1920 the image gets 1476.
        this.creditsImage.getLayoutParams().height = (int)(UiUtils.getScreenHeight(this) / 1.3);
        // The getSupportActionBar calls below rely on the toolbar being installed here first.
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    
    @Override
    protected void onResume() {
        UiUtils.tintBackArrow(this, R.color.red);
        super.onResume();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // android.R.id.home is the id the framework gives the up arrow enabled in onCreate.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
