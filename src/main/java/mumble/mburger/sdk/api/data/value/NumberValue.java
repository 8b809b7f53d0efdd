/*
 * DataItem for a numeric generic element; because the Double is boxed, the value can be null.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a generic element that is a number.
 */
public class NumberValue implements DataItem {

	private Double value;

	public NumberValue (Double value) {
		this.value = value;
	}

	public Double getValue () {
		return value;
	}

}
