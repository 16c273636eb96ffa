package unnamed;

public final class IntMath3 {
    private IntMath3() {
    }

    public static int linearCombine(int a, int b, int c, int d) {
        return a + b + c - d;
    }
}
