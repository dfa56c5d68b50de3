// Stand-in for the background_downloader plugin's serializers: it serializes nothing, it only holds a serial name
// and the values and names suppliers of an enum; as a model's Companion, serializer() hands back that holder.
package tasks;

public final class NamedSerializer {
    public final String serialName;
    public final Object values;
    public final Object names;

    public NamedSerializer(String serialName, Object values, Object names) {
        this.serialName = serialName;
        this.values = values;
        this.names = names;
    }

    public Object serializer() {
        return this;
    }
}
