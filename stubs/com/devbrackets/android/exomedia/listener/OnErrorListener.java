package com.devbrackets.android.exomedia.listener;

/**
 * Stand-in for the ExoMedia library's OnErrorListener: told of a playback error.
 */
public interface OnErrorListener {
    boolean onError(Exception e);
}
