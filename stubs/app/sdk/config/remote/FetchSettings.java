// Stand-in for the remote-config SDK's settings (the minimum fetch interval) and their builder.
package app.sdk.config.remote;

public class FetchSettings {
    public final long minimumFetchIntervalInSeconds;

    public FetchSettings(Builder builder, Object unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        public long minimumFetchIntervalInSeconds;
    }
}
