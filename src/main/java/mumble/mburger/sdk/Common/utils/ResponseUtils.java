/*
 * Judges a map returned by ApiClient.request by reading its result and payload keys.
 */
package mumble.mburger.sdk.Common.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

	/**
	 * True when the result is 200 and, with checkStatus, the payload's "status_code" is 0. A
	 * payload that is not a JSON object, or has no "status_code", fails the check.
	 */
	public static boolean isSuccessful (Map<String, Object> map, boolean checkStatus) {
		// Comparing through Integer.valueOf avoids unboxing, so a missing result gives false
		// instead of an exception.
		if (!Integer.valueOf (200).equals (map.get ("result")))
			return false;
		if (!checkStatus)
			return true;
		try {
			return new JSONObject ((String) map.get ("payload")).getInt ("status_code") == 0;
		} catch (JSONException e) {
			return false;
		}
	}

}
