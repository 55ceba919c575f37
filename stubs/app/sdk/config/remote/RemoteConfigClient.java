// Stand-in for the remote-config SDK's client. Nothing is fetched, so activation never brings new
// values and readers get the defaults.
package app.sdk.config.remote;

import app.common.config.RemoteConfigHolder;
import app.sdk.config.remote.fetch.ConfigFetcher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient extends RemoteConfigHolder {
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    public final ConfigFetcher fetcher = new ConfigFetcher(executor);

    public static Task<Void> toVoidTask(Boolean fetched) {
        return Tasks.forResult(null);
    }

    public Void applySettings(FetchSettings settings) {
        fetcher.metadata.preferences.putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds);
        return null;
    }

    /** Answers whether new values became active: never, as no fetch brings any. */
    public Task<Boolean> activate(Void unused) {
        return Tasks.forResult(false);
    }
}
