// Stand-in for kotlinx.serialization's Encoder.
package encoding;

public interface ValueEncoder {
    void encodeInt(int value);

    void encodeLong(long value);

    void encodeShort(short value);

    void encodeString(String value);
}
