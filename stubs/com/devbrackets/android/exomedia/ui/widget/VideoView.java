package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Stand-in for the ExoMedia library's VideoView, with the members the app calls. Playback is done
 * by android.widget.VideoView; the library's listeners are adapted to its MediaPlayer ones.
 */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An error (what, extra) reaches the listener as an Exception naming both codes. */
    public void setOnErrorListener(final OnErrorListener listener) {
        setOnErrorListener(listener == null ? null : new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(new Exception("Playback error what=" + what + " extra=" + extra));
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    /** Seeks to the position in milliseconds. */
    public void seekTo(long ms) {
        // The int cast wraps positions over Integer.MAX_VALUE ms, unlike the library, which keeps
        // the long.
        seekTo((int) ms);
    }
}
