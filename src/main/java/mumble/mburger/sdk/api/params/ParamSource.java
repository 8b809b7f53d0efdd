/*
 * Collects a field-to-identifier mapping with one identifier per field, which getParams exposes
 * directly as the live map.
 */
package mumble.mburger.sdk.api.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps target field names to element identifiers, either "item" or "item.key".
 */
public class ParamSource {

	private Map<String, String> params = new HashMap<> ();

	public Map<String, String> getParams () {
		return params;
	}

	public String getParam (String field) {
		return params.get (field);
	}

	public void addParam (String field, String item) {
		params.put (field, item);
	}

	/**
	 * Stores "item.key". A field holds one identifier, so with several keys the last one wins.
	 */
	public void addParam (String field, String item, String[] keys) {
		// Example: keys {field_a, field_b} on item address leave only address.field_b; an empty
		// array adds nothing.
		for (String key : keys)
			params.put (field, item + "." + key);
	}

}
