/*
 * Computes d - a * b * c; for 1, 2, 3, 10 it gives 4.
 */
package unnamed;

public final class FourthMinusProductOfThree {
    private FourthMinusProductOfThree() {
    }

    public static int combine(int a, int b, int c, int d) {
        return d - a * b * c;
    }
}
