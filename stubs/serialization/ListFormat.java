// Stand-in for a serialization format: the encoder appends values to a list, the decoder reads them back
// in order; a structure starts with its element count.
package serialization;

import decoding.ValueDecoder;
import descriptors.Descriptor;
import encoding.ValueEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;

public final class ListFormat implements ValueEncoder, ValueDecoder {
    public final ArrayList<Object> values = new ArrayList<>();
    public int position;
    // Per open structure: {element count, next index}.
    private final ArrayDeque<int[]> structures = new ArrayDeque<>();

    private Object next() {
        return this.values.get(this.position++);
    }

    public void encodeInt(int value) { this.values.add(value); }

    public void encodeLong(long value) { this.values.add(value); }

    public void encodeShort(short value) { this.values.add(value); }

    public void encodeString(String value) { this.values.add(value); }

    public int decodeInt() { return (Integer) next(); }

    public long decodeLong() { return (Long) next(); }

    public short decodeShort() { return (Short) next(); }

    public String decodeString() { return (String) next(); }

    public ValueDecoder beginStructure(Descriptor descriptor) {
        this.structures.push(new int[]{decodeInt(), 0});
        return this;
    }

    public int decodeElementIndex(Descriptor descriptor) {
        int[] top = this.structures.peek();
        return top[1] < top[0] ? top[1]++ : -1;
    }

    public void endStructure(Descriptor descriptor) {
        this.structures.pop();
    }
}
