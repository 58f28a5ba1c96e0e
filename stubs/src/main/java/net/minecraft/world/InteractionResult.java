// Stand-in for Minecraft's InteractionResult: the outcome of using a block or item.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Only two outcomes here; Minecraft also has consume and fail results.
     */
    SUCCESS,
    PASS
}
