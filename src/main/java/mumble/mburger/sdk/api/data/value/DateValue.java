/*
 * Immutable DataItem wrapper for a date element's timestamp in epoch milliseconds, usable directly
 * with java.util.Date.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a date element, in milliseconds since the epoch.
 */
public class DateValue implements DataItem {

	private long value;

	public DateValue (long value) {
		this.value = value;
	}

	public long getValue () {
		return value;
	}

}
