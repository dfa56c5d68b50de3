/*
 * Serves as a fallback object encoder: kind 1 writes a Map.Entry as two fields, and every other
 * kind rejects the object with EncodingFailure naming its canonical class name.
 */
package app.encoding;

import descriptors.StandardFields;

import encoders.EncodingFailure;
import encoders.ObjectContext;
import encoders.ObjectFieldEncoder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectFieldEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectContext context = (ObjectContext) obj2;
                // The key is written under MAP_KEY before the value under MAP_VALUE, each through
                // the context's put, which in JsonDataEncoder encodes nested values recursively.
                context.put(StandardFields.MAP_KEY, entry.getKey());
                context.put(StandardFields.MAP_VALUE, entry.getValue());
                return;
            default:
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
