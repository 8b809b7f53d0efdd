package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for the ExoMedia library's OnPreparedListener: told when the media is ready to play.
 */
public interface OnPreparedListener {
    void onPrepared();
}
