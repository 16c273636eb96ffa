package unnamed;

import java.security.Key;

/**
 * Interface for managing keys.
 */
public interface KeyManager {

    /**
     * Get the key or throw if it doesn't exist yet.
     *
     * @return the key
     */
    Key getKey() throws KeyOperationException;

    /**
     * Returns true if a key exists, false otherwise.
     *
     * @return true if the key exists, false otherwise
     */
    boolean hasKey() throws KeyOperationException;

    /**
     * Create and store a key.
     */
    void createKey() throws KeyOperationException;

    boolean isKeyUsable() throws KeyOperationException;

    /**
     * Remove an entry from the Keystore.
     */
    void remove() throws KeyOperationException;
}
