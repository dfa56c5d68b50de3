/*
 * Serializes object graphs to JSON through Android's JsonWriter, acting as both the field context
 * handed to object encoders and the value context handed to scalar encoders. encodeValue picks a
 * representation by type, recursing through arrays, collections and maps, and hands other objects
 * to registered encoders looked up by exact class, then to the fallback encoder. Those encoders
 * call back into put, putLong, putString and putBoolean, which write into the same writer, so
 * every nested write lands in one output stream in call order.
 */
package app.encoding;

import encoders.BaseEncoder;
import encoders.EncodingFailure;
import encoders.FieldSpec;
import encoders.ObjectContext;
import encoders.ObjectFieldEncoder;
import encoders.PrimitiveEncoder;
import encoders.ValueContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonDataEncoder implements ObjectContext, ValueContext {
    /**
     * Fixed true here; checkActive throws only if it is false.
     */
    public final boolean active = true;
    public final JsonWriter jsonWriter;
    /**
     * Keyed by exact runtime class; these encoders write fields inside an object that encodeValue
     * opens for them.
     */
    public final Map objectEncoders;
    /**
     * Keyed by exact runtime class; these encoders write a bare value with no surrounding object.
     */
    public final Map valueEncoders;
    /**
     * Used for objects no other rule matches, wrapped in an object that encodeValue opens.
     */
    public final ObjectFieldEncoder fallbackEncoder;
    public final boolean skipNulls;

    public JsonDataEncoder(BufferedWriter bufferedWriter, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder mapEntryEncoder, boolean skipNulls) {
        this.jsonWriter = new JsonWriter(bufferedWriter);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = mapEntryEncoder;
        this.skipNulls = skipNulls;
    }

    /**
     * Writes the field name before the value, so it must be called while an object is open.
     */
    @Override
    public final ObjectContext putLong(FieldSpec fieldSpec, long value) throws IOException {
        String name = fieldSpec.name;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueContext putString(String value) throws IOException {
        checkActive();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueContext putBoolean(boolean value) throws IOException {
        checkActive();
        this.jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectContext put(FieldSpec fieldSpec, Object value) throws IOException {
        writeField(value, fieldSpec.name);
        return this;
    }

    public final JsonDataEncoder encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        // Checks run in a fixed order: null, Number, array, Collection, Map, registered object
        // encoder, registered value encoder, Enum, then the fallback; the first match wins.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            // A byte array becomes one Base64 string rather than a JSON array, with no line breaks.
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Primitive arrays are written element by element directly; object arrays recurse per
            // element.
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof long[]) {
                for (long value : (long[]) obj) {
                    checkActive();
                    jsonWriter.value(value);
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    jsonWriter.value(value);
                }
            } else if (obj instanceof Number[]) {
                // Boxed numbers go through encodeValue, so a null element becomes JSON null.
                for (Number number : (Number[]) obj) {
                    encodeValue(number);
                }
            } else {
                Object[] elements = (Object[]) obj;
                for (int i = 0; i < elements.length; i++) {
                    encodeValue(elements[i]);
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            jsonWriter.beginArray();
            // Elements are written in the collection's iteration order.
            for (Object element : (Collection) obj) {
                encodeValue(element);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    // A non-String key fails the cast and is rethrown as EncodingFailure, after
                    // the object has already been opened.
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingFailure(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            // Lookup uses getClass, so a subclass of a registered type does not match its parent's
            // encoder.
            BaseEncoder objectEncoder = (ObjectFieldEncoder) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
            BaseEncoder valueEncoder = (PrimitiveEncoder) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                // Enums without a registered encoder are written as their constant name, so a
                // constant RED becomes the string RED.
                String name = ((Enum) obj).name();
                checkActive();
                jsonWriter.value(name);
                return this;
            } else {
                jsonWriter.beginObject();
                this.fallbackEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }

    // Writes a named field; null values are left out when skipNulls is set.
    public final JsonDataEncoder writeField(Object value, String name) throws IOException {
        boolean skipNulls = this.skipNulls;
        JsonWriter jsonWriter = this.jsonWriter;
        if (skipNulls) {
            if (value != null) {
                checkActive();
                jsonWriter.name(name);
                encodeValue(value);
            }
        } else {
            checkActive();
            jsonWriter.name(name);
            // Without skipNulls, a null value still gets its name and a JSON null.
            if (value == null) {
                jsonWriter.nullValue();
            } else {
                encodeValue(value);
            }
        }
        return this;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
