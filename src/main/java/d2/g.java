package d2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class g implements Factory {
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
        return (String) Preconditions.checkNotNull(f_2.a(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private abstract static class a_2 {
        private static final g a = new g();
    }
}
