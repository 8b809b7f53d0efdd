/*
 * Serializable entry of a ListValue, holding one file's URL as text.
 */
package mumble.mburger.sdk.api.data.value.items;

import java.io.Serializable;

/**
 * One entry of a media list: the file's URL.
 */
public class ListItem implements Serializable {

	private String value;

	public ListItem (String value) {
		this.value = value;
	}

	public String getValue () {
		return value;
	}

}
