package d2;

import android.content.Context;

public final class h_2 implements x1.b_2 {
    private final ze.a_2 a;

    public h_2(ze.a_2 delegate) {
        this.a = delegate;
    }

    /**
     * Each call fetches the delegate anew and casts it to Context. Any other type throws a
     * ClassCastException.
     */
    @Override
    public String get() {
        return c((Context) a.get());
    }

    /**
     * Creates a new wrapper on every call. Nothing is cached.
     */
    public static h_2 a(ze.a_2 delegate) {
        return new h_2(delegate);
    }

    public static String c(Context context) {
        return (String) x1.d_2.c(f_2.b(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
