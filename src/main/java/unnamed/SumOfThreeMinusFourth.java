/*
 * Computes a + b + c - d; for 1, 2, 3, 4 it gives 2.
 */
package unnamed;

public final class SumOfThreeMinusFourth {
    private SumOfThreeMinusFourth() {
    }

    public static int linearCombine(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
