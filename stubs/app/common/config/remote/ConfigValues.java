// Stand-in for the remote-config SDK's value cache (fetched, active or default values). Nothing fills
// it here: it holds only what a test puts in `values`.
package app.common.config.remote;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigValues {
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public Task<Map<String, String>> get() {
        return Tasks.forResult(values);
    }

    /** The values, waiting at most the given seconds for the cache (it is in memory: no wait). */
    public Map<String, String> cacheSeconds(long timeoutSeconds) {
        return values;
    }
}
