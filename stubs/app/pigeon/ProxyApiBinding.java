// Stand-in for a pigeon ProxyApi class with its registrar and the registrar's instance manager.
package app.pigeon;

import java.util.HashMap;

public final class ProxyApiBinding {
    public final Registrar registrar;

    public ProxyApiBinding(InstanceManager instanceManager) {
        this.registrar = new Registrar(instanceManager);
    }

    public static final class Registrar {
        public final InstanceManager instanceManager;

        Registrar(InstanceManager instanceManager) {
            this.instanceManager = instanceManager;
        }
    }

    public static class InstanceManager {
        public final HashMap<Long, Object> instances = new HashMap<>();

        // Adds an instance created on the Dart side; an identifier can be used only once.
        public void register(long identifier, Object instance) {
            if (this.instances.containsKey(identifier)) {
                throw new IllegalArgumentException("Identifier has already been added: " + identifier);
            }
            this.instances.put(identifier, instance);
        }
    }
}
