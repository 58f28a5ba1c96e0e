// Stand-in for Minecraft's Util: the platform's openUri only records the uri (OPENED_URIS).
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Util {
    // Every uri the game was asked to open, in order; nothing is actually opened.
    public static final List<String> OPENED_URIS = new CopyOnWriteArrayList<>();

    private Util() {
    }

    public static OS getPlatform() {
        // This always returns UNKNOWN, while the real method detects the running operating system.
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void openUri(String uri) {
            OPENED_URIS.add(uri);
        }
    }
}
