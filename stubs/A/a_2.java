// Stand-in for the camera factory's cache: four collections and a counter, reset together under a_3.
package A;

import java.util.ArrayList;

public final class a_2 {
    public final Object a_3 = new Object();
    public final ArrayList<Object> c = new ArrayList<>(), d = new ArrayList<>(), e = new ArrayList<>(), f = new ArrayList<>();
    public int g;
}
