/*
 * Plays a block's video with the ExoMedia VideoView, using a downloaded copy in external files
 * when one exists and otherwise streaming the url. If playback fails, the same file or url is
 * handed to another app through ACTION_VIEW. The playback position survives recreation: it is
 * saved only after preparation and applied when the next preparation completes.
 */
package com.soltelio.blockus.Activities.Activities_Blocks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

import java.io.File;

public class Act_video extends AppCompatActivity {
    private Toolbar toolbar;
    private VideoView videoView;
    private String videoUrl;
    private String localFileName;
    private boolean playingLocal = false;
    /**
     * Zero for a fresh start; otherwise restored from the saved state and applied by seeking in
     * onPrepared.
     */
    private long position = 0;
    /**
     * Saving the position before preparation would record nothing useful, so onSaveInstanceState
     * waits for this.
     */
    private boolean prepared = false;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if(getIntent().getExtras() == null)
        {
            finish();
            return;
        }

        videoUrl = getIntent().getStringExtra("video");

        setContentView(R.layout.act_video);

        toolbar = (Toolbar) findViewById(R.id.video_toolbar);
        videoView = (VideoView) findViewById(R.id.video_videoview);

        // a downloaded copy of the video is stored under a name derived from its url
        localFileName = AppConstants.videoFilePrefix + videoUrl.replace("/", "").replace(":", "");
        File externalDir = AppFiles.getExternalFilesDir(getApplicationContext());
        final File localFile = new File(externalDir, localFileName);

        if(localFile.exists())
        {
            playingLocal = true;
            videoView.setVideoPath(localFile.getAbsolutePath());
        }
        else
        {
            videoView.setVideoURI(Uri.parse(videoUrl));
        }

        videoView.setOnErrorListener(new OnErrorListener()
        {
            @Override
            public boolean onError(Exception e)
            {
                // Falls back to an external player with the same source that failed: the local
                // file as video content, or the remote url.
                if(playingLocal)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(AppFiles.getExternalFilesDir(getApplicationContext()), localFileName)), "video/*");
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    startActivity(intent);
                }

                return false;
            }
        });

        if(bundle != null)
        {
            position = bundle.getLong("pos");
        }

        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared()
            {
                prepared = true;
                // Seeks even at position 0, so a restored position and a fresh start take the same
                // path.
                videoView.seekTo(position);
                videoView.start();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if(prepared)
        {
            // Nothing is stored before preparation, so a recreated screen then starts again from
            // 0.
            outState.putLong("pos",videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onResume()
    {
        UiUtils.tintBackArrow(this,R.color.white);
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // videoView is null when onCreate closed the screen for a missing extra.
        if(videoView != null && videoView.isPlaying())
        {
            videoView.stopPlayback();
        }
        super.onDestroy();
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


}
