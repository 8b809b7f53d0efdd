/*
 * Fetches blocks from the CMS on an AsyncTask. doInBackground runs on a worker thread: it builds
 * the query, calls the API, and either parses the payload into blocks and pagination or records a
 * result code and error message. onPostExecute then runs on the main thread and reads those
 * fields. It passes them to the callback if one was given, and otherwise broadcasts them in an
 * intent. The fields written in the background are therefore the only channel between the two
 * phases.
 */
package mumble.mburger.sdk.api.network;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import mumble.mburger.sdk.Common.BlockParser;
import mumble.mburger.sdk.Common.SdkUtils;
import mumble.mburger.sdk.Common.utils.ApiClient;
import mumble.mburger.sdk.Common.utils.Broadcaster;
import mumble.mburger.sdk.Common.utils.IntentExtras;
import mumble.mburger.sdk.Common.utils.ResponseUtils;
import mumble.mburger.sdk.api.data.Pagination;
import mumble.mburger.sdk.api.data.block.Block;
import mumble.mburger.sdk.api.listeners.BlockCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockFetchTask extends AsyncTask <Void, Void, Void> {

	private Map <String, Object> responseData;

	private BlockCallback callback;

	private String errorMessage;

	/**
	 * Intent action used for the broadcast when no callback is set.
	 */
	private String actionName = "mumble.mburger.ACTION_GET_BLOCKS";

	/**
	 * Generic failure code. It serves as the initial value and as the fallback when a failed
	 * response carries no "result" entry.
	 */
	private int resultCode = -1003;

	private boolean includeSections = false;
	private boolean includeElements = false;

	/**
	 * Held weakly so the running task does not keep the context alive. get() can therefore return
	 * null by the time it is used.
	 */
	private WeakReference < Context > contextRef;

	private ArrayList < Block > blocks;

	private ArrayList < Object > blockTypes;

	private Pagination pagination;

	public BlockFetchTask (Context context, ArrayList < Object > blockTypes, BlockCallback callback, boolean includeSections, boolean includeElements) {
		this.contextRef = new WeakReference (context);
		this.callback = callback;
		this.includeSections = includeSections;
		this.includeElements = includeElements;
		this.blockTypes = blockTypes;
	}

	public void requestBlocks () {
		ContentValues params = new ContentValues ();

		// The include value depends on both flags: sections only gives "sections", and both give
		// "sections.elements". Elements without sections adds no include at all.
		if (includeSections) {
			if (includeElements)
				params.put ("include", "sections.elements");
			else
				params.put ("include", "sections");
		}

		// Block types are added to the query only when sections are requested.
		if (includeSections)
			SdkUtils.putBlockTypes (params, blockTypes);

		responseData = ApiClient.request (contextRef.get (), "/api/blocks", params, -2, true, false);

	}

	@Override
	protected Void doInBackground (Void... params) {

		requestBlocks ();

		// On success resultCode becomes 200 after parsing, whatever the parse outcome. A parse
		// failure shows up only as a non-null errorMessage, so the broadcast may carry result 200
		// together with an error.
		if (ResponseUtils.isSuccessful (responseData, true)) {
			parseResponse ((String) responseData.get ("payload"));
			resultCode = 200;
		}
		else {
			
			// The cast unboxes the stored object, so a "result" entry that is not an Integer
			// throws ClassCastException.
			if (responseData.containsKey ("result"))
				resultCode = (int) responseData.get ("result");
			else 
				resultCode = -1003;
			
			if (responseData.containsKey ("error"))
				errorMessage = (String) responseData.get ("error");
			else
				errorMessage = SdkUtils.getErrorMessage (contextRef.get (), resultCode);
			
		}

		return null;
	}

	@Override
	protected void onPostExecute (Void aVoid) {

		if (contextRef != null) {

			// Without a callback, all four values go out as intent extras. On failure the blocks
			// and pagination extras stay null, or hold whatever parsing produced before it failed.
			if (callback == null) {
				Intent intent = new Intent (actionName);
				intent.putExtra ("result", resultCode);
				intent.putExtra ("error", errorMessage);
				intent.putExtra (IntentExtras.BLOCKS, blocks);
				intent.putExtra (IntentExtras.PAGINATION, pagination);
				Broadcaster.send (contextRef.get (), intent);
			}
			else {
				// A non-null errorMessage selects onError, also when payload parsing threw.
				if (errorMessage != null)
					callback.onError (errorMessage);
				else
					callback.onSuccess (blocks, pagination);
			}

		}

	}

	/**
	 * Parses the response JSON. It sets pagination from body.meta and builds one Block per entry
	 * of body.items, passing along the include flags so each block's nested data is parsed the
	 * same way it was requested.
	 */
	public void parseResponse (String payload) {

		try {

			JSONObject payloadObj = new JSONObject (payload);
			// body, meta and items are required. A missing one throws JSONException, which is
			// printed, ends parsing and sets the internal error message.
			JSONObject bodyObj = payloadObj.getJSONObject ("body");
			JSONObject metaObj = bodyObj.getJSONObject ("meta");

			// A missing meta key counts as 0. For example, meta {"from":1,"to":10} gives
			// Pagination(1, 10, 0).
			int from = SdkUtils.hasKey (metaObj, "from") ? metaObj.getInt ("from") : 0;
			int to = SdkUtils.hasKey (metaObj, "to") ? metaObj.getInt ("to") : 0;
			int total = SdkUtils.hasKey (metaObj, "total") ? metaObj.getInt ("total") : 0;
			pagination = new Pagination (from, to, total);

			JSONArray itemsArray = bodyObj.getJSONArray ("items");

			// The list is created only after meta has been read. If an error occurs earlier,
			// blocks stays null; if it occurs mid-loop, the blocks parsed so far are kept.
			blocks = new ArrayList<Block> ();

			for (int i = 0; i < itemsArray.length (); i++) {
				JSONObject itemObj = itemsArray.getJSONObject (i);
				Block block = BlockParser.parse (itemObj, this.includeSections, this.includeElements);
				blocks.add (block);
			}

		} catch (JSONException e) {
			e.printStackTrace ();
			// Uses the same failure code as the default resultCode, but resultCode itself is not
			// changed here.
			errorMessage = SdkUtils.getErrorMessage (contextRef.get (), -1003);
		}

	}

}
