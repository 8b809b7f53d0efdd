/*
 * Shared string constants: preference keys, the broadcast action sent when a block download
 * finishes, and the file name prefix for downloaded videos.
 */
package com.soltelio.blockus.CC;

public class AppConstants {

    // Preference keys
    public static final String DISCLAIMER_ACCEPTED = "disclaimer_accepted";
    public static final String FIRST_LAUNCH = "first_launch";

    // Broadcast sent by DownloadService when a block is saved, with its "id"
    public static final String actionDownloadBlock = "com.soltelio.blockus.ACTION_DOWNLOAD_BLOCK";

    // A downloaded video is saved as this prefix plus its URL without '/' and ':'
    public static final String videoFilePrefix = "video_";
}
