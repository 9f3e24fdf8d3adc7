package d2;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/**
 * Contract only: all three members must be supplied by implementations, with no defaults.
 */
public interface c_2 {

    void c(long milis, LogEventDropped.Reason transferEvent, String name);

    ClientMetrics n();

    void m();
}
