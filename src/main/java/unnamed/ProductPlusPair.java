/*
 * Computes a * b + c + d; for 2, 3, 4, 5 it gives 15.
 */
package unnamed;

public final class ProductPlusPair {
    private ProductPlusPair() {
    }

    public static int sum(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
