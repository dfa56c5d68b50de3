/*
 * Abstract holder of an int index, with a static helper that advances the index by one.
 */
package app.serial;

public abstract class IndexCounter {

    public static void increment(IndexCounter counter) {
        counter.set(counter.index() + 1);
    }

    public abstract Object get();
    public abstract void set(int index);
    public abstract int index();
}
