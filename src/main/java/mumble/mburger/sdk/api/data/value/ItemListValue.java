/*
 * Holds a dropdown's selected entries as ItemValue objects in the list it was given. getFirst
 * reads the first selection without indexing the list.
 */
package mumble.mburger.sdk.api.data.value;

import java.util.ArrayList;

import mumble.mburger.sdk.api.data.item.DataItem;
import mumble.mburger.sdk.api.data.value.items.ItemValue;

/**
 * Value of a dropdown element: its selected entries.
 */
public class ItemListValue implements DataItem {

	private ArrayList<ItemValue> items;

	public ItemListValue (ArrayList<ItemValue> items) {
		this.items = items;
	}

	public ArrayList<ItemValue> getItems () {
		return items;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public ItemValue getFirst () {
		return items.get (0);
	}

}
