/*
 * Turns one JSON item from the content API into the SDK's Block model. parse walks the optional
 * sections array and, within each section, its elements array. parseElement then maps each
 * element, by name, to a typed DataItem chosen by its type string. The two flags let callers skip
 * sections, or only their elements, leaving those null rather than empty. Any missing required key
 * or wrong JSON type raises a JSONException out of parse.
 */
package mumble.mburger.sdk.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import mumble.mburger.sdk.Common.constants.SdkConstants;
import mumble.mburger.sdk.api.data.block.Block;
import mumble.mburger.sdk.api.data.item.DataItem;
import mumble.mburger.sdk.api.data.source.DataSource;
import mumble.mburger.sdk.api.data.value.BooleanValue;
import mumble.mburger.sdk.api.data.value.CompositeValue;
import mumble.mburger.sdk.api.data.value.DateValue;
import mumble.mburger.sdk.api.data.value.FileValue;
import mumble.mburger.sdk.api.data.value.ItemListValue;
import mumble.mburger.sdk.api.data.value.ListValue;
import mumble.mburger.sdk.api.data.value.NumberValue;
import mumble.mburger.sdk.api.data.value.ObjectValue;
import mumble.mburger.sdk.api.data.value.SimpleValue;
import mumble.mburger.sdk.api.data.value.TextValue;
import mumble.mburger.sdk.api.data.value.items.ItemValue;
import mumble.mburger.sdk.api.data.value.items.ListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Block from one response item, of the form
 * {"id": 1, "title": "...", "sections": [{"id": 11, "elements": [{"name": "...", "type": "text",
 * "value": ...}]}]}. Media, dropdown values are arrays of strings, an address value is an object
 * with "address", "latitude" and "longitude", a date value is milliseconds since the epoch.
 */
public class BlockParser {

	public static Block parse (JSONObject item, boolean includeSections, boolean includeElements) throws JSONException {
		// Stays null, not empty, when sections are excluded or absent, so readers such as
		// AppFiles.getBodyParts check for null.
		ArrayList<DataSource> sections = null;

		if (includeSections && SdkUtils.hasKey (item, "sections")) {
			sections = new ArrayList<> ();
			JSONArray sectionsArray = item.getJSONArray ("sections");

			for (int i = 0; i < sectionsArray.length (); i++) {
				JSONObject sectionObj = sectionsArray.getJSONObject (i);
				// Null when elements are excluded or absent; an empty map means the section had an
				// elements array with no valued entries.
				HashMap<String, DataItem> elements = null;

				if (includeElements && SdkUtils.hasKey (sectionObj, "elements")) {
					elements = new HashMap<> ();
					JSONArray elementsArray = sectionObj.getJSONArray ("elements");

					// Elements without a value are left out.
					for (int j = 0; j < elementsArray.length (); j++) {
						// When two elements share a name, the later one replaces the earlier one
						// in the map.
						JSONObject elementObj = elementsArray.getJSONObject (j);
						if (SdkUtils.hasKey (elementObj, "value"))
							elements.put (elementObj.getString ("name"), parseElement (elementObj));
					}
				}

				// A section's id is required; a missing id throws a JSONException.
				sections.add (new DataSource (sectionObj.getLong ("id"), elements));
			}
		}

		// The item id is required, while the title is null whenever hasKey finds no title key.
		return new Block (item.getLong ("id"), SdkUtils.hasKey (item, "title") ? item.getString ("title") : null, sections);
	}

	private static DataItem parseElement (JSONObject elementObj) throws JSONException {
		// A missing type matches none of the listed types, so it falls through to the generic
		// handling at the end.
		String type = elementObj.optString ("type");

		// The checks run in order and the first match wins, so a type listed in two groups takes
		// the earlier one.
		if (isType (type, SdkConstants.textType, SdkConstants.textareaType, SdkConstants.markdownType, SdkConstants.wysiwygType))
			return new TextValue (elementObj.getString ("value"));

		if (isType (type, SdkConstants.imageType, SdkConstants.mediaType, SdkConstants.audioType, SdkConstants.videoType, SdkConstants.documentType)) {
			// Each string becomes one ListItem, e.g. ["a.jpg","b.jpg"] gives two; AppFiles reads
			// the first one as an image URL.
			JSONArray array = elementObj.getJSONArray ("value");
			ArrayList<ListItem> items = new ArrayList<> ();
			for (int i = 0; i < array.length (); i++)
				items.add (new ListItem (array.getString (i)));
			return new ListValue (items);
		}

		if (isType (type, SdkConstants.dropdownType)) {
			JSONArray array = elementObj.getJSONArray ("value");
			ArrayList<ItemValue> items = new ArrayList<> ();
			for (int i = 0; i < array.length (); i++)
				items.add (new ItemValue (array.getString (i)));
			return new ItemListValue (items);
		}

		if (isType (type, SdkConstants.fileType))
			return new FileValue (elementObj.getString ("value"));

		if (isType (type, SdkConstants.dateType))
			return new DateValue (elementObj.getLong ("value"));

		if (isType (type, SdkConstants.addressType)) {
			JSONObject address = elementObj.getJSONObject ("value");
			// optString tolerates missing keys and turns numeric coordinates into strings, e.g.
			// 45.1 becomes "45.1".
			return new CompositeValue (address.optString ("address"), address.optString ("latitude"), address.optString ("longitude"));
		}

		// getBoolean also accepts the strings "true" and "false", and throws for any other value.
		if (isType (type, SdkConstants.checkboxType))
			return new BooleanValue (elementObj.getBoolean ("value"));

		// The poll value is kept as its JSON text; an object, for example, becomes its serialised
		// string.
		if (isType (type, SdkConstants.pollType))
			return new ObjectValue (elementObj.get ("value").toString ());

		// generic, and any unknown type
		Object value = elementObj.get ("value");
		// JSON numbers become doubles, e.g. 3 becomes 3.0; anything else, including booleans,
		// objects and arrays, is kept in its string form.
		if (value instanceof Number)
			return new NumberValue (((Number) value).doubleValue ());
		return new SimpleValue (value.toString ());
	}

	private static boolean isType (String type, String... types) {
		// An exact, case-sensitive match against the given type names.
		return Arrays.asList (types).contains (type);
	}

}
