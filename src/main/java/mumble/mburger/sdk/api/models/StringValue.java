/*
 * Serializable wrapper exposing a single string through a getter.
 */
package mumble.mburger.sdk.api.models;

import java.io.Serializable;

public class StringValue implements Serializable {

    private String value;

    public String getValue () {
        return value;
    }

}
