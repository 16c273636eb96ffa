/*
 * Serves as an abstract checked exception base that carries an integer code beside the message and
 * optional cause, readable through the public field or getCode.
 */
package unnamed;

public abstract class KeyStoreCodeException extends Exception {
    public final int code;

    public KeyStoreCodeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public KeyStoreCodeException(int code, String msg, Throwable throwable) {
        super(msg, throwable);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
