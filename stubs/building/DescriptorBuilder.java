// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder.
package building;

import java.util.ArrayList;

public final class DescriptorBuilder {
    public final String serialName;
    // Elements as Map.Entry of element name to element descriptor.
    public final ArrayList elements = new ArrayList();

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }
}
