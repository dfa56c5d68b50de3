// Stand-in for androidx's LiveData: d = getValue, f = observeForever, j = removeObserver; c counts observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class C_2 {
    private final List<D_2> observers = new ArrayList<>();
    private Object value;
    private boolean set;
    public int c;

    public Object d() {
        return this.value;
    }

    public void f(D_2 observer) {
        this.observers.add(observer);
        this.c = this.observers.size();
        if (this.set) {
            observer.a(this.value);
        }
    }

    public void j(D_2 observer) {
        this.observers.remove(observer);
        this.c = this.observers.size();
    }

    /**
     * No main-thread check here, while LiveData.setValue throws off the main thread.
     */
    public void setValue(Object value) {
        this.value = value;
        this.set = true;
        for (D_2 observer : new ArrayList<>(this.observers)) {
            observer.a(value);
        }
    }
}
