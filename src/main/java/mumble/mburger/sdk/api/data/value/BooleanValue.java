/*
 * Immutable wrapper for a checkbox's state, one of the DataItem types stored in a section's
 * elements.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a checkbox element.
 */
public class BooleanValue implements DataItem {

	private boolean value;

	public BooleanValue (boolean value) {
		this.value = value;
	}

	public boolean getValue () {
		return value;
	}

}
