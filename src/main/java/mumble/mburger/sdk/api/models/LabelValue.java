/*
 * Serializable wrapper for one label string, set by the constructor and read through a getter.
 */
package mumble.mburger.sdk.api.models;

import java.io.Serializable;

public class LabelValue implements Serializable {

    private String label;

    public LabelValue (String label) {
        this.label = label;
    }

    public String getLabel () {
        return label;
    }

}
