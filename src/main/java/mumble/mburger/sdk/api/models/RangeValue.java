/*
 * Serializable start and end integers, zero after the empty constructor, exposed only through
 * getters.
 */
package mumble.mburger.sdk.api.models;

import java.io.Serializable;

public class RangeValue implements Serializable {

    private int start;
    private int end;

    public RangeValue () {

    }

    public int getStart () {
        return start;
    }

    public int getEnd () {
        return end;
    }

}
