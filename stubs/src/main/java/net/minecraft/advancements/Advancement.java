// Stand-in for Minecraft's Advancement: its parent and the names of its criteria (all must be met).
package net.minecraft.advancements;

import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, List<String> criteria) {
}
