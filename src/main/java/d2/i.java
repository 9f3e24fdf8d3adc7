package d2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class i implements Factory {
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
