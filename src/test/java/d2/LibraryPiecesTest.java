/*
 * Checks under Robolectric that AutoValue_PersistedEvent keeps datatransport's PersistedEvent
 * value contract: equality and hash code depend only on the id, transport context and event,
 * whatever class holds them. The second half calls the g, h_2 and i factories with the test
 * application as the context.
 */
package d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.Encoding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AutoValue_PersistedEvent against the library's PersistedEvent contract, and the g/h_2/i factories. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void persistedEventEqualityAndFactories() {
        // Every instance compared below shares this context object and the event object, so only
        // the id varies between them.
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        EventInternal event = EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(2)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[] {1})).build();
        // The constructor takes the id, then the transport context, then the event, matching the
        // three getters that the anonymous subclass overrides.
        AutoValue_PersistedEvent stored = new AutoValue_PersistedEvent(5, context, event);
        // This is a different subclass holding the same three values. equals must accept it,
        // because the comparison goes through the PersistedEvent getters and not through the
        // concrete class.
        PersistedEvent same = new PersistedEvent() {
            public EventInternal getEvent() { return event; }
            public long getId() { return 5; }
            public TransportContext getTransportContext() { return context; }
        };
        assertEquals(stored, same);
        assertEquals(stored, new AutoValue_PersistedEvent(5, context, event));
        // Equal objects must have equal hash codes, so both hash codes have to be derived from the
        // same three fields.
        assertEquals(stored.hashCode(), new AutoValue_PersistedEvent(5, context, event).hashCode());
        // Changing only the id from 5 to 6 is enough to break equality.
        assertNotEquals(stored, new AutoValue_PersistedEvent(6, context, event));

        // This is the application Robolectric created for this test, and its package name is the
        // expected value for h_2.
        Context app = RuntimeEnvironment.getApplication();
        assertSame(g.create(), g.create());
        assertEquals(g.dbName(), g.create().get());
        assertEquals(app.getPackageName(), h_2.create(() -> app).get());
        assertEquals(Integer.valueOf(i.schemaVersion()), i.create().get());
    }
}
