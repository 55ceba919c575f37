// Stand-in for the remote-config SDK's registry: one client per name.
package app.sdk.config.remote;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigRegistry {
    private final Map<String, RemoteConfigClient> clients = new HashMap<>();

    public synchronized RemoteConfigClient get(String name) {
        RemoteConfigClient client = clients.get(name);
        if (client == null) {
            client = new RemoteConfigClient();
            clients.put(name, client);
        }
        return client;
    }
}
