/*
 * Holds a media element's files as ListItem URLs, in the order given. getFirst reads the first
 * file without indexing the list.
 */
package mumble.mburger.sdk.api.data.value;

import java.util.ArrayList;

import mumble.mburger.sdk.api.data.item.DataItem;
import mumble.mburger.sdk.api.data.value.items.ListItem;

/**
 * Value of an image, media, audio, video or document element: its files' URLs.
 */
public class ListValue implements DataItem {

	private ArrayList<ListItem> items;

	public ListValue (ArrayList<ListItem> items) {
		this.items = items;
	}

	public ArrayList<ListItem> getItems () {
		return items;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public ListItem getFirst () {
		return items.get (0);
	}

}
