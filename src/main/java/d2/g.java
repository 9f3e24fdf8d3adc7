/*
 * Supplies the database name as a singleton Dagger factory: get delegates to dbName, and
 * Preconditions.checkNotNull fails with the given message if EventStoreModule.dbName() returns
 * null.
 */
package d2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

/** The transport runtime's EventStoreModule_DbNameFactory. */
public final class g implements Factory {
    public static g create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String get() {
        return dbName();
    }

    public static String dbName() {
        return (String) Preconditions.checkNotNull(EventStoreModule.dbName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The holder class is initialised only on the first create call, so INSTANCE is built lazily
     * and once.
     */
    private abstract static class InstanceHolder {
        private static final g INSTANCE = new g();
    }
}
