package mumble.mburger.sdk.api.data.item;

import java.io.Serializable;

/**
 * The type of every element value of a section.
 */
public interface DataItem extends Serializable {
}
