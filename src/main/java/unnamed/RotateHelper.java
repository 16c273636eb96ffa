package unnamed;

public final class RotateHelper {
    private RotateHelper() {
    }

    public static int combine(int a, int b, int c, int d) {
        return c + d - a * b;
    }
}
