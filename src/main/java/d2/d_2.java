package d2;

import java.io.Closeable;

import v1.o_2;

/**
 * Being Closeable, instances should be closed after use, for example with try-with-resources.
 */
public interface d_2 extends Closeable {

    Iterable S(o_2 transportContext);

    boolean J0(o_2 transportContext);

    void e0(Iterable eventsId);

    Iterable j0();

    k_2 o0(o_2 transportContext, v1.i event);

    int F();

    long Y(o_2 transportContext);

    void b0(o_2 transportContext,long milis);

    void w0(Iterable eventsId);

}
