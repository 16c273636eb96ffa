/*
 * Computes c + d - a * b; for 2, 3, 4, 5 it gives 3.
 */
package unnamed;

public final class LastPairMinusFirstProduct {
    private LastPairMinusFirstProduct() {
    }

    public static int combine(int a, int b, int c, int d) {
        return c + d - a * b;
    }
}
