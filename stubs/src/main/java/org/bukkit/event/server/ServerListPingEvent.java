// Stand-in for the Bukkit server API.
package org.bukkit.event.server;

import org.bukkit.util.CachedServerIcon;

public class ServerListPingEvent {

    private String motd;
    private CachedServerIcon serverIcon;

    public ServerListPingEvent(String motd) {
        this.motd = motd;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public CachedServerIcon getServerIcon() {
        return serverIcon;
    }

    /**
     * This stub stores the icon, whereas the base Bukkit event's setter throws
     * UnsupportedOperationException.
     */
    public void setServerIcon(CachedServerIcon serverIcon) {
        this.serverIcon = serverIcon;
    }
}
