// Stand-in for the remote-config SDK's app hub: one shared instance whose container hands out the
// remote-config registry.
package app.sdk.config;

import app.sdk.config.remote.RemoteConfigRegistry;

public class ConfigHub {
    private static final ConfigHub INSTANCE = new ConfigHub();

    public Container container;

    public static ConfigHub getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (container == null) {
            container = new Container();
        }
    }

    public static class Container {
        private final RemoteConfigRegistry registry = new RemoteConfigRegistry();

        public <T> T get(Class<T> type) {
            return type.cast(registry);
        }
    }
}
