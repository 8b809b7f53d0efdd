/*
 * DataItem holding a generic element's non-numeric value as text; numeric values go to
 * NumberValue.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a generic element that is not a number.
 */
public class SimpleValue implements DataItem {

	private String value;

	public SimpleValue (String value) {
		this.value = value;
	}

	public String getValue () {
		return value;
	}

}
