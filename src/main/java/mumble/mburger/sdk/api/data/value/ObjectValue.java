/*
 * Keeps a poll element's JSON as unparsed text within the section's elements.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a poll element, kept as its JSON text.
 */
public class ObjectValue implements DataItem {

	private String json;

	public ObjectValue (String json) {
		this.json = json;
	}

}
