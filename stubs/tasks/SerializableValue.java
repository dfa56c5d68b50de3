// Stand-in for a @Serializable model class of the background_downloader plugin.
package tasks;

public final class SerializableValue {
    public static final NamedSerializer Companion = new NamedSerializer("SerializableValue", null, null);
}
