// Stand-in for the Bukkit server API.
package org.bukkit.util;

public interface CachedServerIcon {

    String getData();
}
