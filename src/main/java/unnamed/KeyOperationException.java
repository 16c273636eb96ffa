/*
 * Carries a numeric code and a message, with an optional cause, by passing them all to its parent
 * exception.
 */
package unnamed;

public class KeyOperationException extends KeyStoreCodeException {
    public KeyOperationException(int code, String msg) {
        super(code, msg);
    }

    public KeyOperationException(int code, String msg, Throwable throwable) {
        super(code, msg, throwable);
    }
}
