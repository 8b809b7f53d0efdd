/*
 * Shared string settings: the preferences file name and its keys, the CMS API base address, and
 * the field-type names.
 */
package mumble.mburger.sdk.Common.constants;

public class SdkConstants {
	
	/**
	 * Every field here is public static but not final, so any caller can reassign it at runtime,
	 * for example to point apiUrl at another server.
	 */
	public static String prefsFileName							= "nk_prefs.xml";
	/**
	 * Key names for the cached access token and encryption password entries within the preferences
	 * file named above.
	 */
	public static String accessTokenKey							= "access_token";
	public static String encryptionPasswordKey					= "encryption_password";
	/** CMS API address; the default is the stand-in server on this machine (stubs/cms). */
	public static String apiUrl								= "http://127.0.0.1:8080";
	
	/*
     * 	Field types
     */
	
	public static String genericType							= "generic";
	/**
	 * Field-type names as used by the CMS. Each value is the identifier without its "Type" suffix,
	 * e.g. textareaType is "textarea".
	 */
	public static String textType								= "text";
	public static String textareaType							= "textarea";
	public static String markdownType							= "markdown";
	public static String imageType								= "image";
	public static String mediaType								= "media";
	public static String wysiwygType							= "wysiwyg";
	public static String dateType								= "date";
	public static String addressType							= "address";
	public static String checkboxType							= "checkbox";
	public static String dropdownType							= "dropdown";
	public static String pollType								= "poll";
	public static String fileType								= "file";
	public static String documentType							= "document";
	public static String audioType								= "audio";
	public static String videoType								= "video";
	
}
