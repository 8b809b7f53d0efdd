/*
 * Immutable DataItem wrapper for a file element, holding the file's URL as a plain string.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a file element: the file's URL.
 */
public class FileValue implements DataItem {

	private String value;

	public FileValue (String value) {
		this.value = value;
	}

	public String getValue () {
		return value;
	}

}
