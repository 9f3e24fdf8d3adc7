package d2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.Encoding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored-event value b_2 against its k_2 contract, and the g/h_2/i factories. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void persistedEventEqualityAndFactories() {
        TransportContext context = TransportContext.builder().setBackendName("cct").build();
        EventInternal event = EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(2)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[] {1})).build();
        b_2 stored = new b_2(5, context, event);
        k_2 same = new k_2() {
            public EventInternal b() { return event; }
            public long c() { return 5; }
            public TransportContext d() { return context; }
        };
        assertEquals(stored, same);
        assertEquals(stored, new b_2(5, context, event));
        assertEquals(stored.hashCode(), new b_2(5, context, event).hashCode());
        assertNotEquals(stored, new b_2(6, context, event));

        Context app = RuntimeEnvironment.getApplication();
        assertSame(g.a(), g.a());
        assertEquals(g.b(), g.a().get());
        assertEquals(app.getPackageName(), h_2.a(() -> app).get());
        assertEquals(Integer.valueOf(i.c()), i.a().get());
    }
}
