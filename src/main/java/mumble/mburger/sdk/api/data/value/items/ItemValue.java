/*
 * Serializable single dropdown entry kept in an ItemListValue's list, holding the entry's value as
 * text.
 */
package mumble.mburger.sdk.api.data.value.items;

import java.io.Serializable;

/**
 * One entry of a dropdown element.
 */
public class ItemValue implements Serializable {

	private String value;

	public ItemValue (String value) {
		this.value = value;
	}

	public String getValue () {
		return value;
	}

}
