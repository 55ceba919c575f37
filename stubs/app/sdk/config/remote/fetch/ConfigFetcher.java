// Stand-in for the remote-config SDK's fetcher: it keeps the fetch settings and fetches nothing.
package app.sdk.config.remote.fetch;

import app.common.config.remote.ConfigValues;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ConfigFetcher {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 12 * 60 * 60;

    public final Metadata metadata = new Metadata();
    public final ConfigValues cache = new ConfigValues();
    public final Executor executor;

    public ConfigFetcher(Executor executor) {
        this.executor = executor;
    }

    /** Answers whether a fetch brought values: no server is asked, so never. */
    public Task<Boolean> fetchIfExpired(long minimumIntervalSeconds, Task<Map<String, String>> cached) {
        // Both arguments are ignored, so neither the interval nor the cached values change the
        // answer. The SDK's fetcher does fetch once the minimum interval has passed.
        return Tasks.forResult(false);
    }

    public static class Metadata {
        public final Preferences preferences = new Preferences();
    }

    public static class Preferences {
        private final Map<String, Long> values = new ConcurrentHashMap<>();

        public long getLong(String key, long defaultValue) {
            Long value = values.get(key);
            return value != null ? value : defaultValue;
        }

        public void putLong(String key, long value) {
            values.put(key, value);
        }
    }
}
