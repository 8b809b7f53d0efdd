/*
 * Starts a block fetch. It first checks that an access token has been cached, then runs an
 * asynchronous BlockFetchTask whose result reaches the given callback, or a broadcast when the
 * callback is null.
 */
package mumble.mburger.sdk.api;

import android.content.Context;

import java.util.ArrayList;

import mumble.mburger.Resources;
import mumble.mburger.sdk.Common.MBExceptions.MBSDKInitializeException;
import mumble.mburger.sdk.Common.constants.CacheSettings;
import mumble.mburger.sdk.api.listeners.BlockCallback;
import mumble.mburger.sdk.api.network.BlockFetchTask;

public class BlockLoader {

    public static void loadBlocks (Context context, ArrayList < Object > blockTypes, boolean loadSections, boolean loadElements, BlockCallback callback) {

        // A null cached token means the SDK was not initialized. The exception is thrown on the
        // caller's thread, before any request starts.
        if (CacheSettings.cachedAccessToken == null)
            throw new MBSDKInitializeException (context.getString (Resources.StringRes.exception_sdk_not_initialized));

        BlockFetchTask task = new BlockFetchTask (context, blockTypes, callback, loadSections, loadElements);
        // Returns at once. The request and parsing run off the calling thread, and the result
        // arrives later through the callback or a broadcast.
        task.execute ();

    }

}
