/*
 * Shows one block's HTML content in a WebView and lets the user download the block through the
 * bound DownloadService. onCreate reads the block from the intent, binds to and starts the
 * service, swaps in the saved copy if one exists, and hands off to loadContent. Download state
 * comes from two places: the service connection checks the service's pending list, and a local
 * broadcast receiver, registered only between onResume and onPause, marks the block done when the
 * ids match. Tapping the video thumbnail in the page goes through BlockWebViewClient to Act_video.
 */
package com.soltelio.blockus.Activities.Activities_Blocks;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltelio.blockus.Activities.Act_emergency;
import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.LoadingDialog;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.R;
import com.soltelio.blockus.Services.DownloadService;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class Act_block extends AppCompatActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;
    private RelativeLayout downloadLayout;
    private ImageView downloadIcon;
    private ProgressWheel downloadProgress;
    private Button emergencyButton;
    private LoadingDialog helper;
    private StringBuilder htmlBuilder;
    private Block block;
    /**
     * Marker href, never loaded: BlockWebViewClient matches any clicked url containing it and
     * opens the video screen instead.
     */
    private String videoUrl = "http://videoactivity";
    /**
     * Opening tag, image and closing tag are appended in that order in loadContent, so the whole
     * thumbnail is one link to the marker url.
     */
    private String videoLinkOpen = "<a href=\"" + videoUrl + "\">";
    private String linkClose = "</a>";
    private String divOpen = "<div style=\"height: ";
    private String divClose = "px;\"></div>";
    /**
     * Together with downloaded, this makes onClick ignore taps on the download control, so one
     * block is not enqueued twice from this screen.
     */
    private boolean downloading = false;
    private boolean downloaded = false;
    private BroadcastReceiver receiver;
    /**
     * Stays null until onServiceConnected runs; startDownload checks it to choose between
     * enqueueing directly and starting the service with the block as an extra.
     */
    private DownloadService service;
    private boolean serviceBound = false;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Null when the intent has no extras as well as when it lacks the block.
        block = (Block)getIntent().getSerializableExtra("block");
        if(block == null)
        {
            finish();
            return;
        }

        setContentView(R.layout.act_block);

        toolbar = (Toolbar)findViewById(R.id.block_toolbar);
        titleView = (TextView)findViewById(R.id.block_toolbar_txt_title);
        webView = (WebView)findViewById(R.id.block_wv);
        downloadLayout = (RelativeLayout)findViewById(R.id.block_layout_download);
        downloadIcon = (ImageView)findViewById(R.id.block_img_download);
        downloadProgress = (ProgressWheel)findViewById(R.id.block_pbar_download);
        emergencyButton = (Button)findViewById(R.id.btn_emergency);

        downloadLayout.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);

        webView.setWebViewClient(new BlockWebViewClient(webView));
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView.setText(block.getTitle());
        helper = new LoadingDialog(this);

        Intent serviceIntent = new Intent(getApplicationContext(),DownloadService.class);
        // Flags of 0 mean the bind does not create the service itself; the startService call that
        // follows creates it, and the connection is delivered once it runs.
        serviceBound = bindService(serviceIntent,serviceConnection, 0);
        startService(serviceIntent);

        // The saved copy replaces the intent's block, so loadContent renders the stored content,
        // and the control starts in the done state. Both branches end in loadContent.
        if(AppFiles.blockFileExists(getApplicationContext(),block.getId()))
        {
            block = AppFiles.loadBlock(getApplicationContext(),block.getId());
            downloadIcon.setImageResource(R.drawable.download_done);
            downloadProgress.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.VISIBLE);
            downloaded = true;
            loadContent();
        }
        else
        {
            loadContent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        IntentFilter filter = new IntentFilter(AppConstants.actionDownloadBlock);
        // A new receiver is built on each resume and unregistered in onPause, so the icon only
        // changes from broadcasts that arrive while the screen is visible.
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A broadcast without an id falls back to -1.
                int id = intent.getIntExtra("id",-1);

                // A broadcast for block 7 while this screen shows block 12 is ignored; only a
                // matching id swaps the spinner for the done icon and clears downloading.
                if(block.getId() == id)
                {
                    downloadIcon.setImageResource(R.drawable.download_done);
                    downloadProgress.setVisibility(View.GONE);
                    downloadIcon.setVisibility(View.VISIBLE);
                    downloaded = true;
                    downloading = false;
                }
            }
        };

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,filter);
        UiUtils.tintBackArrow(this,R.color.red);

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // serviceBound is set once bindService accepts the binding, so a screen closed before the
        // connection arrives unbinds too.
        if(serviceBound && serviceConnection != null)
        {
            unbindService(serviceConnection);
        }
     
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // download permission request
            case 88:
            {
                // grantResults is empty when the request was cancelled, so the length check keeps
                // index 0 from being read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload();
                }
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
            service = binder.getService();

            if(service != null)
            {
                ArrayList<Block> pendingBlocks = service.getPendingBlocks();

                if(pendingBlocks != null)
                {
                    for(int i = 0; i < pendingBlocks.size(); i++)
                    {
                        // Shows the spinner if this block is already queued, for example when the
                        // screen was reopened mid download; a block listed twice just repeats the
                        // same steps.
                        if(pendingBlocks.get(i).getId() == block.getId())
                        {
                            downloading = true;
                            downloadIcon.setVisibility(View.GONE);
                            downloadProgress.spin();
                            downloadProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Also set here because the rebind in startDownload does not store bindService's
            // result.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            service = null;
            serviceBound = false;
        }
    };

    @Override
    public void finish()
    {
        // The WebView is released only after the screen is closed. Setting it to null makes the
        // pending draw callback in loadContent skip loading, and makes a second finish call skip
        // destroying it again.
        super.finish();

        if(webView != null)
        {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Two separate checks; each view id matches at most one branch.
        if(view.getId() == emergencyButton.getId())
        {
            Intent intent = new Intent(getApplicationContext(),Act_emergency.class);
            startActivity(intent);
        }

        if(view.getId() == downloadLayout.getId())
        {
            if(!downloaded && !downloading)
            {
                startDownload();
            }
        }
    }

    public void loadContent()
    {
        if(block != null)
        {
            if(block.getContent() != null)
            {
                // The viewport and style header comes first, then the block's own HTML; the video
                // link and spacer are added later, once the button height is known.
                htmlBuilder = new StringBuilder();
                htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\"><style>html,body{background-color:#fafafa;padding-top:15px;}img{max-width:100% !important;}</style>");
                htmlBuilder.append(block.getContent());

                // The emergency button has no height until it is laid out. The listener removes
                // itself on its first call, so the page is built once; returning true lets that
                // draw go ahead.
                emergencyButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
                {
                    @Override
                    public boolean onPreDraw()
                    {
                        emergencyButton.getViewTreeObserver().removeOnPreDrawListener(this);

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // A button measured at 120 appends a div whose style is height:
                                // 120px at the end of the page.
                                int emergencyHeight = emergencyButton.getHeight();

                                // The video appears as an image frame taken from the video,
                                // wrapped in a link to the marker url.
                                if(block.getVideo() != null)
                                {
                                    String imageUrl = AppFiles.extractVideoFrame(getApplicationContext(),block.getId(),block.getVideo());
                                    String videoString = "<img src=\"" + imageUrl + "\" style=\"width:100%\">";
                                    htmlBuilder.append(videoLinkOpen);
                                    htmlBuilder.append(videoString);
                                    htmlBuilder.append(linkClose);
                                }

                                // bottom spacer as tall as the emergency button, so it does not cover the content
                                htmlBuilder.append(divOpen);
                                htmlBuilder.append(Integer.toString(emergencyHeight));
                                htmlBuilder.append(divClose);

                                if(webView != null)
                                {
                                    // A null base URL is passed, with the content given as UTF-8
                                    // HTML.
                                    webView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/html", "UTF-8", null);
                                    webView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        return true;
                    }
                });
            }
            else
            {
                // Content missing: the dialog's OK button closes the screen.
                UiUtils.buildMessageDialog(this, getString(R.string.error_retry))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                finish();
                            }
                        }).create().show();
            }
        }
        else
        {
            UiUtils.buildMessageDialog(this, getString(R.string.error_retry))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            finish();
                        }
                    }).create().show();
        }

        // Runs whatever branch was taken. A selected TextView is what lets marquee scrolling run
        // when its layout asks for it.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                titleView.setSelected(true);
            }
        },200);
    }

    public void startDownload()
    {
        if(UiUtils.isNetworkAvailable(this))
        {
            // Not bound yet: the block goes to the service as an intent extra, and the service is
            // bound and started again.
            if(service != null)
            {
                service.enqueue(block);
                downloadIcon.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
            }
            else
            {
                Intent intent = new Intent(this,DownloadService.class);
                intent.putExtra("block",block);
                bindService(intent,serviceConnection,0);
                startService(intent);
            }

            // Set in both branches, so a second tap is ignored until the broadcast arrives;
            // without a network nothing changes and only a toast is shown.
            downloading = true;
        }
        else
        {
            Toast.makeText(this,R.string.need_internet_to_download,Toast.LENGTH_LONG).show();
        }
    }

    public class BlockWebViewClient extends WebViewClient
    {
        private WebView webView;

        public BlockWebViewClient(WebView webView)
        {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every url returns true, so no link ever navigates inside the WebView; only the
            // marker url does anything.
            if(url.contains(videoUrl))
            {
                Intent intent = new Intent(getApplicationContext(),Act_video.class);
                intent.putExtra("video",block.getVideo());
                startActivity(intent);
            }

            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {

        }
    }

}
