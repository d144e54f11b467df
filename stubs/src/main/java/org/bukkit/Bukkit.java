// Stand-in for the Bukkit server API.
package org.bukkit;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.bukkit.plugin.PluginManager;
import org.bukkit.util.CachedServerIcon;

public final class Bukkit {

    /**
     * Holds one fixed manager created here, unlike Bukkit, which gets it from the running server.
     */
    private static final PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CachedServerIcon loadServerIcon(BufferedImage image) throws IOException {
        if (image.getWidth() != 64 || image.getHeight() != 64) {
            throw new IllegalArgumentException("Icon must be 64x64");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String data = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
        return () -> data;
    }
}
