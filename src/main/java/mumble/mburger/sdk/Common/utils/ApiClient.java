/*
 * Turns a path and params into one authenticated HTTP exchange and a result map that
 * ResponseUtils.isSuccessful and callers read by key. Control runs from URL building through a
 * connectivity check to the connection. When no exchange completes, the error code chosen on the
 * way becomes the result, unless ResponseCacheHelper holds a fresh copy. The token is read from
 * CacheSettings at each call, so it must be set before the first request.
 */
package mumble.mburger.sdk.Common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import mumble.mburger.sdk.Common.ResponseCacheHelper;
import mumble.mburger.sdk.Common.SdkUtils;
import mumble.mburger.sdk.Common.constants.CacheSettings;
import mumble.mburger.sdk.Common.constants.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Used for both the connect and the read timeout, in milliseconds as HttpURLConnection
	 * expects.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Sends a GET of apiUrl + api + params, with the cached access token as "Authorization: Bearer
	 * <token>". The map holds "result" (the HTTP status, or an SdkUtils error code), "payload"
	 * (the body) and, when the status is not 200, "error" (the body's "message", if any).
	 * Only GET (method -2) without a JSON body is implemented, as that is all the SDK sends.
	 * With useCache a 200 payload is saved under the full URL, and when the request cannot be
	 * made a saved payload that is still fresh is returned as a 200.
	 */
	public static Map<String, Object> request (Context context, String api, ContentValues params, int method, boolean useCache, boolean jsonBody) {
		Map<String, Object> map = new HashMap<> ();
		String url = SdkConstants.apiUrl + api;
		// Stays NO_INTERNET_ERROR when no network is connected, because then neither catch block
		// runs.
		int result = SdkUtils.NO_INTERNET_ERROR;

		try {
			String separator = "?";
			for (String key : params.keySet ()) {
				// Keys and values are URL-encoded as UTF-8 and joined in keySet order; for
				// example, locale=it and sort=-title give ?locale=it&sort=-title.
				url += separator + URLEncoder.encode (key, "UTF-8") + "=" + URLEncoder.encode (params.getAsString (key), "UTF-8");
				separator = "&";
			}

			NetworkInfo network = ((ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo ();
			if (network != null && network.isConnected ()) {
				HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection ();
				connection.setConnectTimeout (TIMEOUT);
				connection.setReadTimeout (TIMEOUT);
				connection.setRequestProperty ("Authorization", "Bearer " + CacheSettings.cachedAccessToken);

				int status = connection.getResponseCode ();
				// For statuses of 400 and above the body comes from the error stream, so the
				// server's error JSON can still be read for its message.
				String payload = read (status < 400 ? connection.getInputStream () : connection.getErrorStream ());
				connection.disconnect ();

				map.put ("result", status);
				map.put ("payload", payload);

				// Only a 200 is cached, keyed by the full URL including params, so different
				// filters are stored under different entries.
				if (status == 200) {
					if (useCache)
						new ResponseCacheHelper (context).put (url, payload);
				}
				else {
					try {
						JSONObject errorObj = new JSONObject (payload);
						if (SdkUtils.hasKey (errorObj, "message"))
							map.put ("error", errorObj.getString ("message"));
					} catch (JSONException e) {
						// not a JSON body: BlockFetchTask falls back to its own message
					}
				}
				// A completed exchange returns here whatever its status, so a server error never
				// falls back to the cache.
				return map;
			}
		} catch (SocketTimeoutException e) {
			result = SdkUtils.TIMEOUT_ERROR;
		} catch (IOException e) {
			result = SdkUtils.IO_ERROR;
		}

		// get returns null for a missing or expired entry
		String cached = useCache ? new ResponseCacheHelper (context).get (url) : null;
		if (cached != null) {
			map.put ("result", 200);
			map.put ("payload", cached);
		}
		else
			map.put ("result", result);
		return map;
	}

	private static String read (InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		byte[] buffer = new byte[4096];
		// Reads until end of stream; a null stream, which getErrorStream can return, yields an
		// empty string.
		for (int n; in != null && (n = in.read (buffer)) > 0; )
			out.write (buffer, 0, n);
		if (in != null)
			in.close ();
		return out.toString ("UTF-8");
	}

}
