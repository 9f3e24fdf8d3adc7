package d2;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Immutable value of id, transport context and event. Null context or event is rejected at
 * construction, while id may be any long.
 */
final class b_2 extends k_2 {

    private final long id;
    private final TransportContext transportContext;
    private final EventInternal event;

    b_2(
            long id,
            TransportContext transportContext,
            EventInternal event) {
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
    public EventInternal b() {
        return event;
    }

    @Override
    public long c() {
        return id;
    }

    @Override
    public TransportContext d() {
        return transportContext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any k_2 with equal c(), d() and b() counts as equal, not only b_2 instances.
        if (o instanceof k_2) {
            k_2 that = (k_2) o;
            return (this.id == that.c())
                    && (this.transportContext.equals(that.d()))
                    && (this.event.equals(that.b()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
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
