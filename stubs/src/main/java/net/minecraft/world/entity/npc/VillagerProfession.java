// Stand-in for Minecraft's VillagerProfession: the professions, as plain constants.
package net.minecraft.world.entity.npc;

/**
 * Minecraft's record also holds job sites, requested items and a work sound; this one has only the
 * name.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession CARTOGRAPHER = new VillagerProfession("cartographer");

    @Override
    public String toString() {
        return name;
    }
}
