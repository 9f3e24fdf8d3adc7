/*
 * Declares a metrics store with one call to record a count of dropped events with a reason and a
 * log source, one to load the metrics and one to reset them.
 */
package d2;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Contract only: all three members must be supplied by implementations, with no defaults.
 */
public interface ClientHealthMetricsStore {

    void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource);

    ClientMetrics loadClientMetrics();

    void resetClientMetrics();
}
