/*
 * Supplies fixed settings for the event store as static methods: a constant database name and
 * schema version, plus the package name read from the given Context.
 */
package d2;

import android.content.Context;

/**
 * Values of the event store: dbName() its database file name, packageName(ctx) the package name,
 * schemaVersion() its schema version.
 */
final class EventStoreModule {

    static String dbName() {
        return "com.google.android.datatransport.events";
    }

    static String packageName(Context context) {
        return context.getPackageName();
    }

    static int schemaVersion() {
        return 7;
    }
}
