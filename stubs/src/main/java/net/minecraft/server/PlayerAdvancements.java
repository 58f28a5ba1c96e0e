// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement (kept by the PlayerList per UUID, so it survives respawn).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new LinkedHashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // Grants the criterion only; unlike Minecraft, completing gives no rewards or
        // announcement.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
