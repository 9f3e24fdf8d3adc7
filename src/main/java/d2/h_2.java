package d2;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

public final class h_2 implements Factory {
    private final Provider a;

    public h_2(Provider delegate) {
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
    public static h_2 a(Provider delegate) {
        return new h_2(delegate);
    }

    public static String c(Context context) {
        return (String) Preconditions.checkNotNull(f_2.b(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
