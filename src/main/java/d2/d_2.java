package d2;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Being Closeable, instances should be closed after use, for example with try-with-resources.
 */
public interface d_2 extends Closeable {

    Iterable S(TransportContext transportContext);

    boolean J0(TransportContext transportContext);

    void e0(Iterable eventsId);

    Iterable j0();

    k_2 o0(TransportContext transportContext, EventInternal event);

    int F();

    long Y(TransportContext transportContext);

    void b0(TransportContext transportContext,long milis);

    void w0(Iterable eventsId);

}
