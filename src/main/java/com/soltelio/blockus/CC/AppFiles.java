/*
 * Static helpers for the app's local storage and download work. The SDK's block list is cached as
 * one Java-serialised file in internal storage, and getBodyParts reads it back to build
 * home-screen categories. Single Blocks are serialised to per-id files. Images linked from block
 * content and videos are downloaded to external app storage under names derived from their URLs,
 * and extractVideoFrame looks for the video under that same name. The other helpers create the
 * download notification channel, which must exist before startForegroundNotification posts to it
 * on API 26 and later, and format timestamps.
 */
package com.soltelio.blockus.CC;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.Data.Category;
import com.soltelio.blockus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mumble.mburger.sdk.api.data.item.DataItem;
import mumble.mburger.sdk.api.data.source.DataSource;
import mumble.mburger.sdk.api.data.value.ListValue;

/**
 * Files of the app (cached list, saved blocks, downloaded media), the download notification and
 * date formatting.
 */
public class AppFiles {

    /**
     * saveCachedList, loadCachedList and deleteBlocksCacheFile all use this one internal file
     * name.
     */
    private static final String CACHE_FILE = "blocks_cache";
    private static final String CHANNEL_ID = "downloads";
    // src of an <img> tag, http or https only
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"'](https?://[^\"']+)", Pattern.CASE_INSENSITIVE);

    public static void saveCachedList(Context context, ArrayList<mumble.mburger.sdk.api.data.block.Block> list) {
        // A failed write deletes the partial file, so a later load returns null rather than a
        // truncated list.
        write(new File(context.getFilesDir(), CACHE_FILE), list);
    }

    /**
     * The last saved list, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<mumble.mburger.sdk.api.data.block.Block> loadCachedList(Context context) {
        // read already turns a missing or unreadable file into null, and the cast passes that null
        // through.
        return (ArrayList<mumble.mburger.sdk.api.data.block.Block>) read(new File(context.getFilesDir(), CACHE_FILE));
    }

    public static void deleteBlocksCacheFile(Context context) {
        new File(context.getFilesDir(), CACHE_FILE).delete();
    }

    /**
     * One category per cached item except the emergency one; the image is the first URL of the
     * "immagine" element of its first section.
     */
    public static ArrayList<Category> getBodyParts(Context context) {
        ArrayList<Category> categories = new ArrayList<>();
        ArrayList<mumble.mburger.sdk.api.data.block.Block> items = loadCachedList(context);
        // With no cache yet the result is an empty list, never null, so callers can iterate it
        // directly.
        if (items == null) {
            return categories;
        }
        for (mumble.mburger.sdk.api.data.block.Block item : items) {
            if (item.getId() == ItemIds.emergencyItemId) {
                continue;
            }
            String image = null;
            List<DataSource> sections = item.getSections();
            if (sections != null && !sections.isEmpty()) {
                DataItem element = sections.get(0).getItem("immagine");
                // Only a non-empty ListValue gives an image; a missing element, another value type
                // or an empty list still adds the Category, with a null image.
                if (element instanceof ListValue && !((ListValue) element).getItems().isEmpty()) {
                    image = ((ListValue) element).getFirst().getValue();
                }
            }
            categories.add(new Category((int) item.getId(), item.getTitle(), image));
        }
        return categories;
    }

    /**
     * A new list of the App's blocks under the given parent, by increasing id.
     */
    public static ArrayList<Block> getBlocksSortedById(Application application, int parentId) {
        ArrayList<Block> blocks = new ArrayList<>();
        // Reads the App's in-memory list, so the Application passed in must be the App instance.
        // The result is a new list, so sorting it never reorders App's own list.
        for (Block block : ((App) application).getBlocks()) {
            if (block.getBlock_parent_id() == parentId) {
                blocks.add(block);
            }
        }
        Collections.sort(blocks, new Comparator<Block>() {
            @Override
            public int compare(Block a, Block b) {
                // Integer.compare gives the right order even for ids of opposite sign, where
                // subtracting them could overflow.
                return Integer.compare(a.getId(), b.getId());
            }
        });
        return blocks;
    }

    public static String getEmergencyPage(Application application) {
        return ((App) application).getEmergencyPage();
    }

    public static void saveBlock(Context context, Block block) {
        // Each block goes to its own internal file, e.g. block_42 for id 42, so saving again with
        // the same id replaces the earlier copy.
        write(blockFile(context, block.getId()), block);
    }

    public static Block loadBlock(Context context, int id) {
        // Returns null when no file exists for the id or the file cannot be deserialised.
        return (Block) read(blockFile(context, id));
    }

    public static boolean blockFileExists(Context context, int id) {
        return blockFile(context, id).exists();
    }

    public static File getExternalFilesDir(Context context) {
        // The app-specific external directory, with no subtype, where all downloaded media and
        // frames go.
        return context.getExternalFilesDir(null);
    }

    /**
     * Downloads the images the content links to and points the links at the local copies. A link
     * whose download fails is left as it was.
     */
    public static void inlineImages(Context context, Block block) {
        String content = block.getContent();
        if (content == null) {
            return;
        }
        // Group 1 of IMG_SRC is the http or https URL inside src, so relative sources and other
        // schemes are never touched.
        Matcher matcher = IMG_SRC.matcher(content);
        ArrayList<String> urls = new ArrayList<>();
        while (matcher.find()) {
            // Duplicates are dropped so that a picture used twice is downloaded once; the replace
            // below already rewrites every occurrence.
            if (!urls.contains(matcher.group(1))) {
                urls.add(matcher.group(1));
            }
        }
        for (String url : urls) {
            File file = new File(getExternalFilesDir(context), "image_" + localName(url));
            if (download(url, file)) {
                // String.replace swaps every occurrence of the URL in the content, including any
                // outside img tags.
                content = content.replace(url, Uri.fromFile(file).toString());
            }
        }
        // Only the in-memory block changes; the local links last only if the caller then saves it,
        // for example with saveBlock.
        block.setContent(content);
    }

    /**
     * Saves the video under the name Act_video looks for.
     */
    public static void downloadVideo(Context context, String url) {
        if (url != null) {
            // A null URL is skipped; download failures are only logged and not reported to the
            // caller.
            download(url, videoFile(context, url));
        }
    }

    /**
     * A frame of the video saved as a PNG, from the downloaded copy if any; its file:// URL, or
     * null when no frame could be had.
     */
    public static String extractVideoFrame(Context context, int id, String url) {
        // One frame file per id, e.g. frame_7.png, overwritten on each call.
        File frameFile = new File(getExternalFilesDir(context), "frame_" + id + ".png");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            File video = videoFile(context, url);
            // The downloaded copy is used when present, so a frame can be had offline; otherwise
            // the retriever reads the remote URL with no extra headers.
            if (video.exists()) {
                retriever.setDataSource(video.getAbsolutePath());
            } else {
                retriever.setDataSource(url, new HashMap<String, String>());
            }
            // Called with no time argument, the retriever picks a representative frame itself.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(frameFile)) {
                // For PNG, which is lossless, the quality value of 100 is ignored.
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(frameFile).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path, including the early returns, to free the retriever's
            // native resources; a failure here is only logged.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public static void startForegroundNotification(Service service, Context context, int textRes, int id) {
        // CHANNEL_ID must name the channel registered by createNotificationChannel, or on API 26
        // and later the notification cannot be posted.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText(context.getString(textRes))
                .build();
        // Puts the calling service in the foreground with this notification; id must not be 0.
        service.startForeground(id, notification);
    }

    public static void stopForegroundNotification(Service service) {
        // Passing true also removes the notification that startForeground posted.
        service.stopForeground(true);
    }

    public static String formatDate(long millis) {
        // A new formatter on each call, so no instance is shared between threads. In the default
        // locale's time zone, e.g. 0 ms gives 01/01/1970 00:00 in UTC.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private static File blockFile(Context context, int id) {
        return new File(context.getFilesDir(), "block_" + id);
    }

    private static File videoFile(Context context, String url) {
        return new File(getExternalFilesDir(context), AppConstants.videoFilePrefix + localName(url));
    }

    private static String localName(String url) {
        return url.replace("/", "").replace(":", "");
    }

    private static void write(File file, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partial file is removed, so readers never see a half-written
            // object.
            file.delete();
        }
    }

    private static Object read(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // A missing file, a broken stream and an unknown class all give null, which callers
            // treat as nothing saved.
            return null;
        }
    }

    /**
     * Saves url into file; false when the download failed.
     */
    private static boolean download(String url, File file) {
        try {
            // For an error status of 400 or above, getInputStream throws, so the call counts as a
            // failed download.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Runs after both streams have closed, whether the copy finished or threw.
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
