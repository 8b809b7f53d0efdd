/*
 * Serializable, immutable pairing of a name with an enabled flag, both set only by the
 * constructor.
 */
package mumble.mburger.sdk.api.models;

import java.io.Serializable;

public class FlaggedValue implements Serializable {

    private String name;
    private boolean enabled;

    public FlaggedValue (String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName () {
        return name;
    }

    public boolean isEnabled () {
        return enabled;
    }

}
