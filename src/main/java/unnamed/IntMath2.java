package unnamed;

public final class IntMath2 {
    private IntMath2() {
    }

    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
