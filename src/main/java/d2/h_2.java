package d2;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

/** The transport runtime's EventStoreModule_PackageNameFactory. */
public final class h_2 implements Factory {
    private final Provider contextProvider;

    public h_2(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call asks contextProvider anew and casts it to Context. Any other type throws a
     * ClassCastException.
     */
    @Override
    public String get() {
        return packageName((Context) contextProvider.get());
    }

    /**
     * Creates a new wrapper on every call. Nothing is cached.
     */
    public static h_2 create(Provider contextProvider) {
        return new h_2(contextProvider);
    }

    public static String packageName(Context context) {
        return (String) Preconditions.checkNotNull(EventStoreModule.packageName(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
