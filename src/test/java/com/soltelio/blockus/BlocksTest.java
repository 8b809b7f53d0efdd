/*
 * Robolectric tests of the category and block screens, driven through the UI from Act_home. They
 * cover opening a category, pull-to-refresh, reading a block's HTML, and downloading a block and
 * playing its video, with and without a network. Each test starts with Host.start in setUp. The
 * helpers chain: open taps a category on the home list, read then taps a block card, and item lays
 * out a RecyclerView so its children exist before their texts are searched. Titles, ids 11, 12 and
 * 22 and media paths must match the data the tests run against.
 */
package com.soltelio.blockus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.soltelio.blockus.Activities.Act_home;
import com.soltelio.blockus.Activities.Activities_Blocks.Act_block;
import com.soltelio.blockus.Activities.Activities_Blocks.Act_blocks;
import com.soltelio.blockus.Activities.Activities_Blocks.Act_video;
import com.soltelio.blockus.CC.App;
import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.Data.Block;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mumble.mburger.sdk.Common.constants.SdkConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlocksTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    private Activity open(String category)
    {
        // setup() takes the home activity through create, start and resume so that it begins
        // loading categories; Host.idle is called before the list is searched.
        Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
        Host.idle(100);
        // The test clicks the card's image view, so opening a category depends on that view
        // handling the click.
        item(home.findViewById(R.id.home_rview), category).findViewById(R.id.item_home_img).performClick();
        Activity blocks = Host.next(home);
        Host.idle(100);
        return blocks;
    }

    private static View item(RecyclerView list, String text)
    {
        // A RecyclerView creates no child views until it is measured and laid out. An exact 1000
        // by 3000 pixel size gives room for the cards these tests look for, so getChildAt can
        // reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (Host.texts(list.getChildAt(i)).contains(text))
            {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text found, so a wrong title shows what the list held
        // instead.
        throw new AssertionError(text + " not in " + Host.texts(list));
    }

    private Activity read(String category, String title)
    {
        Activity blocks = open(category);
        item(blocks.findViewById(R.id.blocks_rview), title).findViewById(R.id.item_block_click_view).performClick();
        Activity block = Host.next(blocks);
        Host.idle(100);
        return block;
    }

    private static String page(Activity block)
    {
        // Returns the HTML last passed to loadDataWithBaseURL on the block's WebView, which is how
        // the block page is rendered.
        return shadowOf((WebView) block.findViewById(R.id.block_wv)).getLastLoadDataWithBaseURL().data;
    }

    private void offline()
    {
        // With no active network on Robolectric's connectivity shadow, ApiClient.request skips the
        // request and falls back to the cache or NO_INTERNET_ERROR.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String message()
    {
        // Reads the text of the most recently shown dialog through the platform's
        // android.R.id.message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static int icon(View card)
    {
        // Compares the download icon by the drawable resource id recorded by the shadow when the
        // drawable was created.
        return shadowOf(((ImageView) card.findViewById(R.id.item_block_img_download)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensACategory()
    {
        // Saving a block with id 22 beforehand is what should give the Splinting a limb card the
        // download_done_white icon below, while the other card keeps download_white.
        Block saved = new Block();
        saved.setId(22);
        AppFiles.saveBlock(app, saved);
        // Built without an intent, Act_blocks must close during create.
        assertTrue(Host.closesOnCreate(Robolectric.buildActivity(Act_blocks.class)));
        Activity blocks = open("Fractures");
        RecyclerView list = blocks.findViewById(R.id.blocks_rview);
        // The first three texts on the whole screen are the category name followed by its two
        // block titles, in that order.
        assertEquals(Arrays.asList("Fractures", "Recognising a fracture", "Splinting a limb"), Host.texts(list.getRootView()).subList(0, 3));
        assertEquals(R.drawable.download_white, icon(item(list, "Recognising a fracture")));
        assertEquals(R.drawable.download_done_white, icon(item(list, "Splinting a limb")));
    }

    @Test
    public void refreshesACategory()
    {
        Act_blocks blocks = (Act_blocks) open("Burns");
        RecyclerView list = blocks.findViewById(R.id.blocks_rview);
        RecyclerView.Adapter old = list.getAdapter();
        ((App) app).setBlocks(new ArrayList<Block>());
        // The app's block list was emptied just before, so four blocks afterwards, together with a
        // new adapter object, show that onRefresh reloaded the data rather than updating the old
        // adapter.
        blocks.onRefresh();
        Host.idle(100);
        assertEquals(4, ((App) app).getBlocks().size());
        assertNotSame(old, list.getAdapter());
        assertTrue(Host.texts(list).containsAll(Arrays.asList("Degrees of burns", "Cooling a burn")));
        SwipeRefreshLayout layout = blocks.findViewById(R.id.blocks_srl);
        assertFalse(layout.isRefreshing());
        offline();
        ((App) app).setBlocks(new ArrayList<Block>());
        // Refreshing is switched on before the offline refresh, so the test can see onRefresh
        // switch it off even when loading fails; the app's list stays empty because nothing was
        // fetched.
        layout.setRefreshing(true);
        blocks.onRefresh();
        Host.idle(100);
        assertFalse(layout.isRefreshing());
        assertTrue(((App) app).getBlocks().isEmpty());
    }

    @Test
    public void readsABlock()
    {
        String html = page(read("Fractures", "Recognising a fracture"));
        // The block's text must reach the page as HTML paragraphs.
        assertTrue(html.contains("<p>Look for pain, swelling and a limb that is bent out of shape.</p>"));
        // A block with a video gets the special link that the WebView client intercepts, as play
        // exercises.
        assertTrue(html.contains("<a href=\"http://videoactivity\">"));
        // The page must end right after that link with a spacer div of some pixel height; (?s)
        // lets .* match across newlines.
        assertTrue(html.matches("(?s).*</a><div style=\"height: \\d+px;\"></div>"));
        // A block without a video gets no such link.
        assertFalse(page(read("Fractures", "Splinting a limb")).contains("videoactivity"));
        // A Block with no content must raise the error_retry dialog, and pressing its positive
        // button must finish the activity.
        Activity empty = Host.start(new Intent(app, Act_block.class).putExtra("block", new Block()));
        assertEquals(app.getString(R.string.error_retry), message());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(empty.isFinishing());
        // Act_block must close during create both with no extras and with only a video extra.
        assertTrue(Host.closesOnCreate(Robolectric.buildActivity(Act_block.class)));
        assertTrue(Host.closesOnCreate(Robolectric.buildActivity(Act_block.class, new Intent(app, Act_block.class).putExtra("video", ""))));
    }

    @Test
    public void downloadsABlock()
    {
        Activity block = read("Burns", "Cooling a burn");
        // Downloading from the block screen must write block 12's file and rewrite its content so
        // that media point to file URLs in the external files dir. The video is saved as
        // videoFilePrefix plus its URL with every / and : removed, so a:/b/c.mp4 becomes abc.mp4.
        block.findViewById(R.id.block_layout_download).performClick();
        Host.idle(100);
        assertTrue(AppFiles.blockFileExists(app, 12));
        File dir = AppFiles.getExternalFilesDir(app);
        String content = AppFiles.loadBlock(app, 12).getContent();
        assertTrue(content, content.contains("src=\"file://" + dir));
        String video = SdkConstants.apiUrl + "/media/video.mp4";
        assertTrue(new File(dir, AppConstants.videoFilePrefix + video.replace("/", "").replace(":", "")).length() > 0);
        // Once the download ends, the download icon is visible again and the progress bar is gone.
        assertEquals(View.VISIBLE, block.findViewById(R.id.block_img_download).getVisibility());
        assertEquals(View.GONE, block.findViewById(R.id.block_pbar_download).getVisibility());
    }

    @Test
    public void downloadsFromACardAndOpensOnlyDownloadedOnesOffline()
    {
        Activity blocks = open("Burns");
        RecyclerView list = blocks.findViewById(R.id.blocks_rview);
        // Downloading from a card marks that card done. Offline, a card without a saved file then
        // shows no_internet_error and starts nothing, while the downloaded card still opens
        // Act_block.
        item(list, "Degrees of burns").findViewById(R.id.item_block_layout_download).performClick();
        Host.idle(100);
        assertTrue(AppFiles.blockFileExists(app, 11));
        assertEquals(R.drawable.download_done_white, icon(item(list, "Degrees of burns")));
        offline();
        item(list, "Cooling a burn").findViewById(R.id.item_block_click_view).performClick();
        assertEquals(app.getString(R.string.no_internet_error), message());
        assertNull(shadowOf(blocks).getNextStartedActivity());
        item(list, "Degrees of burns").findViewById(R.id.item_block_click_view).performClick();
        assertEquals(Act_block.class.getName(), shadowOf(blocks).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Drives the video path. The WebView client is handed the video link and Act_video is expected
     * next. A forced player error must then pass the video to another app through an ACTION_VIEW
     * intent, which this method returns. The VideoView is handed back through the one-slot array.
     */
    private static Intent play(Activity block, VideoView[] view)
    {
        WebView web = block.findViewById(R.id.block_wv);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://videoactivity");
        Activity video = Host.next(block);
        assertTrue(video instanceof Act_video);
        view[0] = video.findViewById(R.id.video_videoview);
        // Only the error listener firing matters here; the app is expected to respond by starting
        // the fallback intent.
        shadowOf(view[0]).getOnErrorListener().onError(null, 1, 0);
        return shadowOf(video).getNextStartedActivity();
    }

    @Test
    public void playsAVideo() throws Exception
    {
        Activity block = read("Burns", "Cooling a burn");
        String url = SdkConstants.apiUrl + "/media/video.mp4";
        VideoView[] view = new VideoView[1];
        Intent other = play(block, view);
        // With no saved file, the video streams from its server URL and the fallback intent opens
        // that same URL.
        assertEquals(url, shadowOf(view[0]).getVideoURIString());
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(url, other.getDataString());
        File file = new File(AppFiles.getExternalFilesDir(app), AppConstants.videoFilePrefix + url.replace("/", "").replace(":", ""));
        // Creating a file under the name downloadsABlock expects switches both the VideoView and
        // the fallback intent to the local path.
        assertTrue(file.createNewFile());
        other = play(block, view);
        assertEquals(file.getPath(), shadowOf(view[0]).getVideoPath());
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("file://" + file.getPath(), other.getDataString());
        // Act_video must close during create when it has no extras.
        assertTrue(Host.closesOnCreate(Robolectric.buildActivity(Act_video.class)));
    }
}
