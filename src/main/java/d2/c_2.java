package d2;

/**
 * Contract only: all three members must be supplied by implementations, with no defaults.
 */
public interface c_2 {

    void c(long milis, y1.c_2.b_2 transferEvent, String name);

    y1.a_2 n();

    void m();
}
