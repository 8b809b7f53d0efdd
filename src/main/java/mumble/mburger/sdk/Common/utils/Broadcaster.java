/*
 * Wraps LocalBroadcastManager so that SDK results go out as in-process broadcasts, reaching only
 * receivers registered with the same manager.
 */
package mumble.mburger.sdk.Common.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class Broadcaster {

	/**
	 * Sends intent to the receivers registered in this app only.
	 */
	public static void send (Context context, Intent intent) {
		LocalBroadcastManager.getInstance (context).sendBroadcast (intent);
	}

}
