/*
 * Holds the three parts of an address element as strings, so callers must parse the coordinates
 * themselves. It is one of the DataItem types found in a section's elements.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of an address element: field A is the address, B the latitude, C the longitude.
 */
public class CompositeValue implements DataItem {

	private String fieldA;
	private String fieldB;
	private String fieldC;

	public CompositeValue (String fieldA, String fieldB, String fieldC) {
		this.fieldA = fieldA;
		this.fieldB = fieldB;
		this.fieldC = fieldC;
	}

	public String getFieldA () {
		return fieldA;
	}

	public String getFieldB () {
		return fieldB;
	}

	public String getFieldC () {
		return fieldC;
	}

}
