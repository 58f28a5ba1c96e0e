/*
 * Registers the analyzer and night analyzer blocks with a deferred register, each with a matching
 * block item in the ModItems register. Blocks and items live in separate registers, so both BLOCKS
 * and ModItems.ITEMS must be registered for the items to exist. Each item supplier looks up its
 * block with get() when it runs.
 */
package com.ixsavan.registry;

import com.ixsavan.block.AnalyzerBlock;
import com.ixsavan.block.NightAnalyzerBlock;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create("exposure_space", Registries.BLOCK);

    /** The telescope analyzer. Light 8 while analyzing → it glows. */
    public static final RegistrySupplier<Block> ANALYZER = BLOCKS.register("analyzer", () -> new AnalyzerBlock(Block.Properties.of()
            .mapColor(MapColor.WOOD).strength(2.5f).sound(SoundType.WOOD)
            .lightLevel(state -> state.getValue(AnalyzerBlock.ANALYZING) ? 8 : 0)
            .noOcclusion()));
    /**
     * Uses the same path "analyzer" as the block, so the item and the block carry the same id in
     * their own registries.
     */
    public static final RegistrySupplier<Item> ANALYZER_ITEM =
            ModItems.ITEMS.register("analyzer", () -> new BlockItem(ANALYZER.get(), new Item.Properties()));

    /**
     * Unlike the analyzer, this block sets no light level and no noOcclusion.
     */
    public static final RegistrySupplier<Block> NIGHT_ANALYZER = BLOCKS.register("night_analyzer", () -> new NightAnalyzerBlock(Block.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE).strength(2.5f).sound(SoundType.COPPER)));
    public static final RegistrySupplier<Item> NIGHT_ANALYZER_ITEM =
            ModItems.ITEMS.register("night_analyzer", () -> new BlockItem(NIGHT_ANALYZER.get(), new Item.Properties()));

    private ModBlocks() {}
    public static void init() { BLOCKS.register(); }
}
