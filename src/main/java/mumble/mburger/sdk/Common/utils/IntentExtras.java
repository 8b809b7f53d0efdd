/*
 * Shared extra names, so that senders and receivers of result broadcasts agree on the keys.
 */
package mumble.mburger.sdk.Common.utils;

/**
 * Extra names of the result broadcasts.
 */
public class IntentExtras {

	public static String BLOCKS			= "blocks";
	public static String PAGINATION		= "pagination";

}
