// Stand-in for the remote-config SDK's client as its value readers see it (RemoteConfigClient extends it).
package app.common.config;

import app.common.config.remote.RemoteConfigUtil;

public class RemoteConfigHolder {
    public final RemoteConfigUtil util = new RemoteConfigUtil();
}
