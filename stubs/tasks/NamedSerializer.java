// Stand-in for the background_downloader plugin's serializers: an enum serializer (name, values and names
// suppliers) and, as a model's Companion, the model's serializer.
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
