// Stand-in for Minecraft's Options: the render distance (in chunks).
package net.minecraft.client;

public class Options {
    private int renderDistance = 12;

    public int getEffectiveRenderDistance() {
        // The value is fixed at 12, while the real one comes from the option, capped by the
        // server's distance.
        return renderDistance;
    }
}
