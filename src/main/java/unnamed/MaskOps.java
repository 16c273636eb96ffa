package unnamed;

public final class MaskOps {
    private MaskOps() {
    }

    public static int combine(int a, int b, int c, int d) {
        return a + b - c * d;
    }
}
