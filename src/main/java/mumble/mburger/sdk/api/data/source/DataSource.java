/*
 * Serializable holder for one section: its id and a name-to-value map whose values are DataItem
 * types such as TextValue or ListValue.
 */
package mumble.mburger.sdk.api.data.source;

import java.io.Serializable;
import java.util.HashMap;

import mumble.mburger.sdk.api.data.item.DataItem;

/**
 * One section of a block, with its elements by name.
 */
public class DataSource implements Serializable {

	private long id;
	private HashMap<String, DataItem> elements;

	public DataSource (long id, HashMap<String, DataItem> elements) {
		this.id = id;
		this.elements = elements;
	}

	public long getId () {
		return id;
	}

	/**
	 * Null when the elements were not included in the request.
	 */
	public HashMap<String, DataItem> getElements () {
		return elements;
	}

	/**
	 * Null when the element is absent or the elements were not included.
	 */
	public DataItem getItem (String name) {
		// Guards against a null map, so callers can look up names without first checking
		// getElements.
		return elements == null ? null : elements.get (name);
	}

}
