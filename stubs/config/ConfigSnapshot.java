// Stand-in for a camera config snapshot.
package config;

import java.util.Collection;

public final class ConfigSnapshot {
    public Collection entries;
}
