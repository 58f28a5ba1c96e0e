// Stand-in for Minecraft's Items: the vanilla items the mod and its data use, registered on class init.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item DIAMOND = register("diamond");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item REDSTONE = register("redstone");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");

    private Items() {
    }

    /**
     * Every item here stacks to 64 and has no food; in Minecraft the ender pearl stacks to 16.
     */
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
