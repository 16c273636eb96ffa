package unnamed;

public final class IntMath5 {
    private IntMath5() {
    }

    public static int combine(int a, int b, int c, int d) {
        return d - a * b * c;
    }
}
