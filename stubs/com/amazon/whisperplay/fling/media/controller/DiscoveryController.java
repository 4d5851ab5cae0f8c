// Stand-in for the Fling SDK's DiscoveryController: it finds the players of the stand-in network,
// firetv.FireTvNetwork, in place of Fire TVs on a real one.
package com.amazon.whisperplay.fling.media.controller;

import android.content.Context;
import firetv.FireTvNetwork;

public class DiscoveryController {
    public interface IDiscoveryListener {
        void playerDiscovered(RemoteMediaPlayer player);

        void playerLost(RemoteMediaPlayer player);

        void discoveryFailure();
    }

    private IDiscoveryListener listener;

    public DiscoveryController(Context context) {
    }

    /** Reports the players on the network now and those that join later, until stop(). */
    public void start(IDiscoveryListener listener) {
        this.listener = listener;
        FireTvNetwork.listen(listener);
    }

    public void stop() {
        FireTvNetwork.unlisten(listener);
    }
}
