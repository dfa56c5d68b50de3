// Stand-in for an observable's current value.
package holders;

public final class ValueHolder {
    public Object value;
}
