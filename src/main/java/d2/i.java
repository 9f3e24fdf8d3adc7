package d2;

public final class i implements x1.b_2 {
    public static i a() {
        return a_2.a;
    }

    /**
     * Boxes the int from f_2.c() into an Integer on every call.
     */
    @Override
    public Integer get() {
        return c();
    }

    public static int c() {
        return f_2.c();
    }

    private abstract static class a_2 {
        private static final i a = new i();
    }
}
