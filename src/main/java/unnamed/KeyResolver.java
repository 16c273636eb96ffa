/*
 * Declares one operation that maps a given string to another string.
 */
package unnamed;

public interface KeyResolver {
  String resolve(String actual);
}
