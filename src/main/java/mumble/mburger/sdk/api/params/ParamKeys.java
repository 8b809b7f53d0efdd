/*
 * Key suffixes passed to ParamSource.addParam, naming which part of an element's value to read.
 */
package mumble.mburger.sdk.api.params;

/**
 * Keys for the "item.key" identifiers of ParamSource.
 */
public class ParamKeys {

	public static String VALUE		= "value";
	public static String FIELD_A	= "field_a";
	public static String FIELD_B	= "field_b";
	public static String FIELD_C	= "field_c";

}
