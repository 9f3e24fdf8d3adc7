package d2;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * A stored event: b() is the event, c() its id, d() its transport context.
 */
public abstract class k_2 {

    public abstract EventInternal b();

    public abstract long c();

    public abstract TransportContext d();
}
