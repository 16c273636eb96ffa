/*
 * Computes a + b - c * d; for 1, 2, 3, 4 it gives -9.
 */
package unnamed;

public final class FirstPairMinusLastProduct {
    private FirstPairMinusLastProduct() {
    }

    public static int combine(int a, int b, int c, int d) {
        return a + b - c * d;
    }
}
