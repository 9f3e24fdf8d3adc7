/*
 * Holds one stored event together with its row id and transport context as an immutable value,
 * built by the package-private constructor and read back through the three getters. equals and
 * hashCode both cover all three fields, so instances with the same id, context and event behave as
 * the same key in maps and sets. toString lists the fields in declaration order.
 */
package d2;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

/**
 * Immutable value of id, transport context and event. Null context or event is rejected at
 * construction, while id may be any long.
 */
final class AutoValue_PersistedEvent extends PersistedEvent {

    private final long id;
    private final TransportContext transportContext;
    private final EventInternal event;

    AutoValue_PersistedEvent(
            long id,
            TransportContext transportContext,
            EventInternal event) {
        // id is assigned before the null checks, but a thrown exception discards the half-built
        // object, so no instance with a null context or event is ever returned.
        this.id = id;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        this.transportContext = transportContext;
        if (event == null) {
            throw new NullPointerException("Null event");
        }
        this.event = event;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any PersistedEvent with equal getId(), getTransportContext() and getEvent() counts as
        // equal, not only AutoValue_PersistedEvent instances.
        if (o instanceof PersistedEvent) {
            PersistedEvent that = (PersistedEvent) o;
            return (this.id == that.getId())
                    && (this.transportContext.equals(that.getTransportContext()))
                    && (this.event.equals(that.getEvent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Each field's hash is mixed in after a multiply by 1000003, so the order of fields
        // matters; swapping the context and event steps would give a different hash for the same
        // values.
        h$ *= 1000003;
        // Folds the upper and lower 32 bits together. Example: id = (1L << 32) | 5 gives 1 ^ 5 =
        // 4. This must stay consistent with equals.
        h$ ^= (int) ((id >>> 32) ^ id);
        h$ *= 1000003;
        h$ ^= transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= event.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "PersistedEvent{"
                + "id=" + id + ", "
                + "transportContext=" + transportContext + ", "
                + "event=" + event
                + "}";
    }

}
