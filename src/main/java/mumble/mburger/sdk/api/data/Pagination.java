/*
 * Serializable record of the from, to and total counts read from a block response's meta object.
 */
package mumble.mburger.sdk.api.data;

import java.io.Serializable;

public class Pagination implements Serializable {

    private int from;
    private int to;
    private int total;

    public Pagination (int from, int to, int total) {
        this.from = from;
        this.to = to;
        this.total = total;
    }

}
