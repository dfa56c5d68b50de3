// Stand-in for a @Serializable model class of the background_downloader plugin.
package tasks;

public final class SerializableEntity {
    public static final NamedSerializer Companion = new NamedSerializer("SerializableEntity", null, null);
}
