/*
 * Keeps process-wide static state: a cached access token and encryption password, each with a
 * flag, plus a cache lifetime.
 */
package mumble.mburger.sdk.Common.constants;

import java.util.concurrent.TimeUnit;

public class CacheSettings {
	
	public static String cachedAccessToken;
	public static boolean tokenCached;
	
	public static String cachedEncryptionPassword;
	public static boolean passwordCached;
	
	/**
	 * Three days, i.e. 259,200,000 ms; cacheDuration starts from this and may be reassigned.
	 */
	private static long defaultCacheDuration = TimeUnit.DAYS.toMillis (3);
	public static long cacheDuration = defaultCacheDuration;
	
}
