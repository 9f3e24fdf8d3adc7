package d2;

import android.content.Context;

/**
 * Values of the event store: a() its database file name, b(ctx) the package name, c() its schema
 * version.
 */
final class f_2 {

    static String a() {
        return "com.google.android.datatransport.events";
    }

    static String b(Context context) {
        return context.getPackageName();
    }

    static int c() {
        return 7;
    }
}
