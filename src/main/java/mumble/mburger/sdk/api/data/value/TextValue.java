/*
 * DataItem holding the string of any text-like element exactly as received, with no rendering or
 * parsing.
 */
package mumble.mburger.sdk.api.data.value;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * Value of a text, textarea, markdown or wysiwyg element.
 */
public class TextValue implements DataItem {

	private String value;

	public TextValue (String value) {
		this.value = value;
	}

	public String getValue () {
		return value;
	}

}
