/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package mumble.mburger.sdk.Common.MBExceptions;

/**
 * Thrown when the SDK is used before it is initialized.
 */
public class MBSDKInitializeException extends RuntimeException {

	public MBSDKInitializeException (String message) {
		super (message);
	}

}
