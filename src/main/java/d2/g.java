package d2;

public final class g implements x1.b_2 {
    /**
     * The holder class is initialised on the first call, and class initialisation runs once, so
     * every caller gets the same instance.
     */
    public static g a() {
        return a_2.a;
    }

    @Override
    public String get() {
        return b();
    }

    public static String b() {
        return (String) x1.d_2.c(f_2.a(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private abstract static class a_2 {
        private static final g a = new g();
    }
}
