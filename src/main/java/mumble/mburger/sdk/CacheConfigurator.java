/*
 * Overwrites the three shared static fields of CacheSettings on every call, with no validation of
 * the values passed in.
 */
package mumble.mburger.sdk;

import mumble.mburger.sdk.Common.constants.CacheSettings;

public class CacheConfigurator {

    public static void configure(String token, boolean isTokenCached, boolean isPasswordCached) {
        CacheSettings.cachedAccessToken = token;
        CacheSettings.tokenCached = isTokenCached;
        CacheSettings.passwordCached = isPasswordCached;
    }
}
