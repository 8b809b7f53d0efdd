/*
 * Fills an object's fields by reflection from CMS data. Each parameter maps a field name of the
 * target to an item identifier. The item is looked up in the data source, and its value is written
 * into the field according to the item's runtime type. Identifiers containing a dot select one
 * part of an item, such as the first list entry or one composite field. Plain identifiers inject
 * the whole value. The target is filled in place and the same reference is returned.
 */
package mumble.mburger.sdk.api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import mumble.mburger.sdk.api.params.ParamKeys;
import mumble.mburger.sdk.api.params.ParamSource;

public class FieldInjector {
	
	/**
	 * With plain identifiers, injectListValuesAsLists set to true turns a ListValue into a
	 * List<String> of its item values, and false injects the ListValue itself. With dotted value
	 * keys, true injects the first item's value and false the first item object. A plain
	 * ItemListValue ignores the flag and always becomes a List<String>.
	 */
	public static Object injectFields (DataSource dataSource, ParamSource paramSource, Object target, boolean injectListValuesAsLists) {

		for (Map.Entry<String, String> entry : paramSource.getParams ().entrySet ()) {
			
			String fieldName = entry.getKey ();
			// The identifier is fetched again through getParam under the field name, not taken
			// from the entry's value.
			String itemIdentifier = paramSource.getParam (fieldName);
			
			try {
				// getDeclaredField searches only the target's own class, not its superclasses. A
				// field that is absent there raises NoSuchFieldException, which is printed below,
				// and that parameter is skipped.
				Field field = target.getClass ().getDeclaredField (fieldName);
				field.setAccessible (true);
				
				// identifier of the form "item.property"
				if (itemIdentifier.contains (".")) {
					// The split is at the first dot only: "a.b.c" gives item name "a" and key
					// "b.c".
					String name = itemIdentifier.substring (0, itemIdentifier.indexOf (".")); 
					String key = itemIdentifier.substring (itemIdentifier.indexOf (".") + 1);
					DataItem item = dataSource.getItem (name);
					
					// The type checks that follow are separate ifs, not else-ifs. An item matching
					// several types is written once per match, and the last match wins.
					if (item instanceof ListValue) {
						ListValue list = (ListValue) item;
						if (key.equals (ParamKeys.VALUE)) {
							if (injectListValuesAsLists) {
								// An empty list leaves the field untouched, so getFirst is never
								// called on an empty list.
								if (!list.getItems ().isEmpty ())
									field.set (target, list.getFirst ().getValue ());
							}
							else {
								if (!list.getItems ().isEmpty ())
									field.set (target, list.getFirst ());
							}
						}
					}
					
					if (item instanceof ItemListValue) {
						ItemListValue itemList = (ItemListValue) item;
						if (key.equals (ParamKeys.VALUE)) {
							if (injectListValuesAsLists) {
								if (!itemList.getItems ().isEmpty ())
									field.set (target, itemList.getFirst ().getValue ());
							}
							else {
								if (!itemList.getItems ().isEmpty ())
									field.set (target, itemList.getFirst ());
							}
						}
					}
					
					// A key that matches none of the three composite field keys writes nothing.
					if (item instanceof CompositeValue) {
						CompositeValue combo = (CompositeValue) item;
						
						if (key.equals (ParamKeys.FIELD_B)) {
							field.set (target, combo.getFieldB ());
						}
						
						if (key.equals (ParamKeys.FIELD_C)) {
							field.set (target, combo.getFieldC ());
						}
						
						if (key.equals (ParamKeys.FIELD_A)) {
							field.set (target, combo.getFieldA ());
						}
					}
				}
				else {
					
					// A null or unmatched item fails every instanceof check below, so the field
					// keeps its current value.
					DataItem item = dataSource.getItem (itemIdentifier);
					
					if (item instanceof SimpleValue) {
						field.set (target, ((SimpleValue) item).getValue ());
					}
					
					if (item instanceof TextValue) {
						field.set (target, ((TextValue) item).getValue ());
					}
					
					if (item instanceof ListValue) {
						ListValue list = (ListValue) item;
						if (injectListValuesAsLists) {
							List<String> valueList = new ArrayList<> ();
							// Each list element is cast to ListItem. An element of another type
							// throws ClassCastException, which is not caught here.
							for (int i = 0; i < list.getItems().size (); i++)
								valueList.add (((ListItem) list.getItems ().get (i)).getValue ());
							field.set (target, valueList);
						}
						else {
							field.set (target, list);
						}
					}
					
					if (item instanceof ItemListValue) {
						ItemListValue list = (ItemListValue) item;
						List<String> valueList = new ArrayList<> ();
						for (int i = 0; i < list.getItems().size (); i++)
							valueList.add (((ItemValue) list.getItems ().get (i)).getValue ());
						field.set (target, valueList);
					}
					
					if (item instanceof DateValue) {
						field.set (target, ((DateValue) item).getValue ());
					}

					if (item instanceof FileValue) {
						field.set (target, ((FileValue) item).getValue ());
					}

					if (item instanceof NumberValue) {
						field.set (target, ((NumberValue) item).getValue ());
					}

					// Composite and object items are injected as the item objects themselves, not
					// as an extracted value.
					if (item instanceof CompositeValue) {
						field.set (target, item);
					}

					if (item instanceof ObjectValue) {
						field.set (target, item);
					}
					
					if (item instanceof BooleanValue) {
						field.set (target, ((BooleanValue) item).getValue ());
					}
				}

			} catch (IllegalAccessException e) {
				// Only reflection lookup and access failures are caught. Field.set throws
				// IllegalArgumentException when the value's type does not fit the field; that
				// exception is not caught, so it leaves the method and stops the remaining
				// parameters.
				e.printStackTrace ();
			} catch (NoSuchFieldException e) {
				e.printStackTrace ();
			}

		}

		return target;
	}
	
}
