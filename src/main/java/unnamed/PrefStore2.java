/*
 * Declares a store contract with commit, readiness and close operations.
 */
package unnamed;

public interface PrefStore2 {

    void commit();

    boolean isReady();

    void close();
}
