// Stand-in for Minecraft's Blocks: air, registered on class init.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    /**
     * AIR is a plain Block here, not an AirBlock with air properties as in the game.
     */
    public static final Block AIR = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("air"),
            new Block(Block.Properties.of()));

    private Blocks() {
    }
}
