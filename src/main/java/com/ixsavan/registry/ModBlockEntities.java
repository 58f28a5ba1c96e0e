/*
 * Registers the analyzer block entity type under the exposure_space namespace through a deferred
 * register, which init submits.
 */
package com.ixsavan.registry;

import com.ixsavan.block.AnalyzerBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create("exposure_space", Registries.BLOCK_ENTITY_TYPE);
    /**
     * The supplier calls ModBlocks.ANALYZER.get(), so it can only resolve once that block is
     * registered. Building with null passes no data-fixer type.
     */
    public static final RegistrySupplier<BlockEntityType<AnalyzerBlockEntity>> ANALYZER =
            BLOCK_ENTITIES.register("analyzer", () -> BlockEntityType.Builder.of(AnalyzerBlockEntity::new, ModBlocks.ANALYZER.get()).build(null));
    private ModBlockEntities() {}
    public static void init() { BLOCK_ENTITIES.register(); }
}
