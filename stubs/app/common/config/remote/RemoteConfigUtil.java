// Stand-in for the remote-config SDK's value reader: the active values, the defaults, and the lookup.
package app.common.config.remote;

import java.util.Map;

public class RemoteConfigUtil {
    public final ConfigValues remoteConfig = new ConfigValues();
    public final ConfigValues defaults = new ConfigValues();

    public static String getStringValue(ConfigValues cache, String key) {
        return cache.values.get(key);
    }

    /** Tells the listeners of a key that it was read; nothing here registers one. */
    public void refresh(String key, Map<String, String> values) {
    }
}
