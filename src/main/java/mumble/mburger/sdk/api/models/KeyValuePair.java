/*
 * Serializable pair of key and value strings, readable only through getters.
 */
package mumble.mburger.sdk.api.models;

import java.io.Serializable;

public class KeyValuePair implements Serializable {

    private String key;
    private String value;

    public String getKey () {
        return key;
    }

    public String getValue () {
        return value;
    }

}
