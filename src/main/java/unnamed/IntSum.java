package unnamed;

public final class IntSum {
    private IntSum() {
    }

    public static int sum(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
