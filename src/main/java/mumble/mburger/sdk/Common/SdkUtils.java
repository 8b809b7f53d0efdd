/*
 * Static, stateless helpers for the SDK's networking. It defines the result codes ApiClient
 * reports when no HTTP status exists, a null-safe JSON key test, and the conversion of filter
 * objects into query params. It also maps a result code to a user-facing message. Only
 * getErrorMessage needs a Context, which it uses to read string resources.
 */
package mumble.mburger.sdk.Common;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import mumble.mburger.Resources;
import mumble.mburger.sdk.api.models.FlaggedValue;
import mumble.mburger.sdk.api.models.LabelValue;

import org.json.JSONObject;

public class SdkUtils {

	/*
	 * 	The SDK's own result codes, used where there is no HTTP status
	 */

	public static final int NO_INTERNET_ERROR				= -1001;
	public static final int TIMEOUT_ERROR					= -1002;
	public static final int IO_ERROR						= -1004;

	/**
	 * True when key is present and not null.
	 */
	public static boolean hasKey (JSONObject obj, String key) {
		return obj.has (key) && !obj.isNull (key);
	}

	/**
	 * A LabelValue becomes the "locale" param, a FlaggedValue the "sort" param: its name, with
	 * "-" (descending) before it when its flag is set. Other types are ignored.
	 */
	public static void putBlockTypes (ContentValues params, ArrayList<Object> types) {
		// A null list leaves params unchanged.
		if (types == null)
			return;
		// Each match overwrites its key, so with several LabelValues or several FlaggedValues in
		// the list the last one wins.
		for (Object type : types) {
			if (type instanceof LabelValue)
				params.put ("locale", ((LabelValue) type).getLabel ());
			if (type instanceof FlaggedValue) {
				FlaggedValue sort = (FlaggedValue) type;
				// Example: a FlaggedValue named title with its flag set gives sort=-title, and
				// with the flag unset gives sort=title.
				params.put ("sort", (sort.isEnabled () ? "-" : "") + sort.getName ());
			}
		}
	}

	/**
	 * The message for one of the codes above. Any other code, HTTP statuses included, gives the
	 * internal error message.
	 */
	public static String getErrorMessage (Context context, int code) {
		if (code == NO_INTERNET_ERROR)
			return context.getString (Resources.StringRes.no_internet_error);
		if (code == TIMEOUT_ERROR)
			return context.getString (Resources.StringRes.timeout_operation_error);
		if (code == IO_ERROR)
			return context.getString (Resources.StringRes.io_error);
		return context.getString (Resources.StringRes.internal_error);
	}

}
