/*
 * Declares a closeable event store keyed by TransportContext. It persists single events, loads
 * batches per context, checks or lists contexts with pending events, and records and reads
 * per-context next-call times in milliseconds. e0 and w0 each take an Iterable of event ids.
 */
package d2;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

/**
 * The transport runtime's EventStore.
 * Being Closeable, instances should be closed after use, for example with try-with-resources.
 */
public interface d_2 extends Closeable {

    Iterable loadBatch(TransportContext transportContext);

    boolean hasPendingEventsFor(TransportContext transportContext);

    void e0(Iterable eventsId);

    Iterable loadActiveContexts();

    PersistedEvent persist(TransportContext transportContext, EventInternal event);

    int cleanUp();

    long getNextCallTime(TransportContext transportContext);

    void recordNextCallTime(TransportContext transportContext, long timestampMs);

    void w0(Iterable eventsId);

}
