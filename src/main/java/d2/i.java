package d2;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

/** The transport runtime's EventStoreModule_SchemaVersionFactory. */
public final class i implements Factory {
    public static i create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Boxes the int from EventStoreModule.schemaVersion() into an Integer on every call.
     */
    @Override
    public Integer get() {
        return schemaVersion();
    }

    public static int schemaVersion() {
        return EventStoreModule.schemaVersion();
    }

    private abstract static class InstanceHolder {
        private static final i INSTANCE = new i();
    }
}
