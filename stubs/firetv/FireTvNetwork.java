// Stand-in for the network on which Fire TVs are found. It has no players of its own: callers put
// players on it and take them off, and each started DiscoveryController hears of it.
package firetv;

import com.amazon.whisperplay.fling.media.controller.DiscoveryController.IDiscoveryListener;
import java.util.ArrayList;
import java.util.List;

public final class FireTvNetwork {
    private static final List<FireTvPlayer> players = new ArrayList<>();
    private static final List<IDiscoveryListener> listeners = new ArrayList<>();
    private static boolean down;

    public static synchronized void add(FireTvPlayer player) {
        player.setOnline(true);
        players.add(player);
        for (IDiscoveryListener listener : new ArrayList<>(listeners)) {
            listener.playerDiscovered(player);
        }
    }

    /** From now on the player's calls fail. */
    public static synchronized void remove(FireTvPlayer player) {
        player.setOnline(false);
        players.remove(player);
        for (IDiscoveryListener listener : new ArrayList<>(listeners)) {
            listener.playerLost(player);
        }
    }

    /** A network that goes down fails the discovery under way, and starting one throws until it is up. */
    public static synchronized void setDown(boolean isDown) {
        down = isDown;
        if (isDown) {
            for (IDiscoveryListener listener : new ArrayList<>(listeners)) {
                listener.discoveryFailure();
            }
        }
    }

    public static synchronized void listen(IDiscoveryListener listener) {
        if (down) {
            throw new IllegalStateException("network is down");
        }
        listeners.add(listener);
        for (FireTvPlayer player : new ArrayList<>(players)) {
            listener.playerDiscovered(player);
        }
    }

    public static synchronized void unlisten(IDiscoveryListener listener) {
        listeners.remove(listener);
    }
}
