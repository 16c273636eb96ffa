/*
 * Adds four ints, wrapping around on overflow as Java int addition does.
 */
package unnamed;

public final class SumOfFour {
    private SumOfFour() {
    }

    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
