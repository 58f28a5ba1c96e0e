package com.ixsavan.integration.jade;

import com.ixsavan.ESRef;
import com.ixsavan.block.AnalyzerBlockEntity;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.registry.ModComponents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Server-side data for the analyzer under Jade's crosshair: whether a photo is loaded,
 * whether the object has been analyzed, its name, and the analysis progress.
 */
public enum AnalyzerJadeProvider implements IServerDataProvider<BlockAccessor> {
    INSTANCE;

    /**
     * AnalyzerJadeTooltip.getUid returns this same id, so renaming it changes both the data
     * provider and the tooltip.
     */
    static final ResourceLocation UID = ESRef.id("analyzer");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendServerData(CompoundTag tag, BlockAccessor accessor) {
        if (!ESConfig.get().betaJadeIntegration) return;
        if (!(accessor.getBlockEntity() instanceof AnalyzerBlockEntity be)) return;

        ItemStack input = be.getItem(AnalyzerBlockEntity.SLOT_INPUT);
        // With an empty slot nothing is written, so the tooltip reads HasPhoto as false and shows
        // nothing.
        if (input.isEmpty()) return;

        tag.putBoolean("HasPhoto", true);
        // A stack without the ANALYZED component counts as not analyzed.
        tag.putBoolean("Analyzed", input.getOrDefault(ModComponents.ANALYZED.get(), false));
        tag.putInt("Progress", be.getProgress());
        tag.putInt("MaxProgress", be.getMaxProgressTicks());
        // Only set when energy is enabled and the machine is stalled; the tooltip turns
        // this into a "no energy" warning.
        if (AnalyzerBlockEntity.energyEnabled() && be.isStalled()) tag.putBoolean("Stalled", true);

        ResourceLocation objId = input.get(ModComponents.CAPTURED_OBJECT.get());
        // ObjName is left out when no object was captured or the manager does not know the id; the
        // tooltip then shows its unknown-object label.
        if (objId != null) {
            CosmicObjectManager.get().byId(objId)
                    .ifPresent(obj -> tag.putString("ObjName", obj.nameKey()));
        }
    }
}
