/*
 * Server-side block entity for the analyzer. Each tick it takes the photograph in slot 0 and
 * resolves it to a cosmic object, either from a stored id or by reading the image and caching the
 * id it finds. It then advances progress, whose length comes from the object's base ticks divided
 * by the config and event speed, and optionally spends energy per tick. On completion it marks the
 * photo analyzed, updates the owner's catalog with a repeat-study multiplier, grants advancements
 * and places scaled rewards in slots 1–8, dropping overflow above the block. containerData exposes
 * progress and energy to the menu, and static hooks let other code add charging, removal and NBT
 * behaviour.
 */
package com.ixsavan.block;

import com.ixsavan.ESRef;
import com.ixsavan.catalog.PlayerCatalog;
import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEvent;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.integration.exposure.ExposureCompat;
import com.ixsavan.lens.LensTier;
import com.ixsavan.net.ModNetworking;
import com.ixsavan.registry.ModAttachments;
import com.ixsavan.registry.ModBlockEntities;
import com.ixsavan.registry.ModComponents;
import com.ixsavan.screen.AnalyzerScreenHandler;
import com.ixsavan.util.ImplementedInventory;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The analyzer: 1 input slot + 8 output slots, progress bar, lit up while
 * working. Works only with Exposure photographs.
 */
public class AnalyzerBlockEntity extends BlockEntity implements ImplementedInventory, MenuProvider {

    /**
     * Slot layout: index 0 is the photo input and indices 1 through 8 receive rewards, so SIZE is
     * 9.
     */
    public static final int SLOT_INPUT = 0;
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_COUNT = 8;
    private static final int SIZE = 1 + OUTPUT_COUNT;

    // ContainerData properties (synced to client for the menu).
    public static final int PROP_PROGRESS = 0;
    /**
     * Indices into containerData. PROP_COUNT must stay one above the largest index, because
     * getCount reports how many values the menu syncs.
     */
    public static final int PROP_MAX = 1;
    public static final int PROP_ENERGY = 2;
    public static final int PROP_ENERGY_MAX = 3;
    public static final int PROP_STALLED = 4; // 1 while out of energy
    public static final int PROP_COUNT = 5;

    /**
     * Shared with the menu through getItems. The list length is fixed at SIZE, and empty slots
     * hold ItemStack.EMPTY rather than null.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private int progress = 0;
    /**
     * Starts at 1 and is kept at least 1 on every tick and on load.
     */
    private int maxProgress = 1;
    private int energy = 0;
    /**
     * Set only while energy is enabled and below the per-tick cost; tick and cancel clear it, and
     * it is not written to NBT.
     */
    private boolean stalled = false;
    /**
     * The player who last opened the menu. Rewards go only to this player, and only while they are
     * online.
     */
    @Nullable
    private UUID ownerUuid;

    /**
     * Values are read by index. PROP_ENERGY_MAX reports 0 when energy is off, so a disabled
     * mechanic shows as zero capacity. set lets the client apply synced values; it has no
     * PROP_ENERGY_MAX case because that value is derived from config.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case PROP_PROGRESS -> progress;
                case PROP_MAX -> maxProgress;
                case PROP_ENERGY -> energy;
                case PROP_ENERGY_MAX -> energyEnabled() ? energyCapacity() : 0;
                case PROP_STALLED -> stalled ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case PROP_PROGRESS -> progress = value;
                case PROP_MAX -> maxProgress = value;
                case PROP_ENERGY -> energy = value;
                case PROP_STALLED -> stalled = value != 0;
            }
        }

        @Override
        public int getCount() {
            return PROP_COUNT;
        }
    };

    /**
     * Hook called once per server tick, before the work step. No-op by default.
     */
    public static Consumer<AnalyzerBlockEntity> chargeHook = be -> {
    };
    /**
     * Hook called when the block entity is removed. No-op by default.
     */
    public static Consumer<AnalyzerBlockEntity> removeHook = be -> {
    };
    /**
     * Hooks for extra NBT data; no-op by default.
     */
    public static BiConsumer<AnalyzerBlockEntity, CompoundTag> saveExtraHook = (be, tag) -> {
    };
    public static BiConsumer<AnalyzerBlockEntity, CompoundTag> loadExtraHook = (be, tag) -> {
    };
    /**
     * Opaque per-instance object for hook code; it is stored neither in NBT nor in containerData.
     */
    public Object compatNode;

    /**
     * Runs the removal hook after the base removal, so the hook sees the entity already marked
     * removed.
     */
    @Override
    public void setRemoved() {
        super.setRemoved();
        removeHook.accept(this);
    }

    /**
     * Whether the energy mechanic is enabled (config toggle).
     */
    public static boolean energyEnabled() {
        return ESConfig.get().betaEnergyRequired;
    }

    public static int energyCapacity() {
        return ESConfig.get().energyCapacity;
    }

    public int getEnergy() {
        return energy;
    }

    public boolean isStalled() {
        return stalled;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgressTicks() {
        return maxProgress;
    }

    /**
     * Sets energy directly, clamped to capacity, even when the mechanic is
     * disabled.
     */
    public void setEnergyRaw(int value) {
        // Clamps into [0, capacity]: with a capacity of 1000, 1200 becomes 1000 and -5 becomes 0.
        this.energy = Math.max(0, Math.min(energyCapacity(), value));
    }

    /**
     * Energy entry point. Returns accepted amount.
     */
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Accepted amount is the least of the request, the per-call receive limit and the free
        // space. For example, request 500, limit 200, capacity 1000 and stored 900 give
        // min(500,200)=200, then min(200,100)=100. A full buffer returns 0 without marking dirty,
        // and simulate reports the amount without storing it.
        int can = Math.min(maxReceive, ESConfig.get().energyMaxReceive);
        can = Math.min(can, energyCapacity() - this.energy);
        if (can <= 0) {
            return 0;
        }
        if (!simulate) {
            this.energy += can;
            setChanged();
        }
        return can;
    }

    public AnalyzerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANALYZER.get(), pos, state);
    }

    @Override
    public NonNullList<ItemStack> getItems() {
        return items;
    }

    public void setOwner(@Nullable UUID uuid) {
        this.ownerUuid = uuid;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AnalyzerBlockEntity be) {
        // Client ticks do nothing. On the server the order is: charge hook, input checks, object
        // lookup, duration, energy, then progress.
        if (level.isClientSide) return;

        // The charge hook runs before the energy check, so energy it adds is spendable in the same
        // tick.
        chargeHook.accept(be);

        ItemStack input = be.items.get(SLOT_INPUT);
        // Empty or already-analyzed input resets progress and darkens the block. A missing
        // ANALYZED component counts as false.
        if (input.isEmpty() || input.getOrDefault(ModComponents.ANALYZED.get(), false)) {
            be.cancel(level, pos, state);
            return;
        }

        // Prefer the pre-tagged object (e.g. traded photos).
        ResourceLocation objId = input.get(ModComponents.CAPTURED_OBJECT.get());
        // A traded photo carries an object id but no frame of its own; photos tagged below keep their frame.
        boolean preTagged = objId != null && ExposureCompat.readFrameMeta(input, level.registryAccess()).isEmpty();
        // Without a stored id, readCosmicMatch inspects the photo and no match cancels the work.
        // The detected id is then written onto the input stack, so later ticks take the stored-id
        // branch. preTagged was already computed from the stack's state before this write.
        if (objId == null) {
            Optional<ResourceLocation> detected = ExposureCompat.readCosmicMatch(input, level.registryAccess(), level);
            if (detected.isEmpty()) {
                be.cancel(level, pos, state);
                return;
            }
            objId = detected.get();
            // Cache the result so we don't re-analyze the image each tick.
            input.set(ModComponents.CAPTURED_OBJECT.get(), objId);
        }
        // An id that is not among the currently loaded objects cancels the work.
        CosmicObject obj = CosmicObjectManager.get().byId(objId).orElse(null);
        if (obj == null) {
            be.cancel(level, pos, state);
            return;
        }

        // Speed = base object speed × config × cosmic event.
        float speed = (float) ESConfig.get().analysisSpeedMultiplier();
        ServerLevel slevel = (ServerLevel) level;
        // The day index is dayTime / 24000, so a day time of 50000 falls on day 2.
        Optional<CosmicEvent> event = CosmicEventManager.get().eventForDay(slevel, level.getDayTime() / 24000L);
        if (event.isPresent()) {
            speed *= Math.max(0.1F, event.get().analysisSpeedMultiplier());
        }
        be.maxProgress = Math.max(1, Math.round(obj.baseAnalysisTicks() / speed));

        // Energy: only while enabled. Without energy -> stall (pause without progress loss).
        if (energyEnabled()) {
            int cost = ESConfig.get().energyPerTick;
            // Out of energy: stalled is set and marked dirty only on the transition, the block is
            // darkened, and the method returns before progress++, so accumulated progress is kept.
            if (be.energy < cost) {
                if (!be.stalled) {
                    be.stalled = true;
                    be.setChanged();
                }
                be.updateLit(level, pos, state, false); // dark while idle
                return;
            }
            // Energy is spent only on ticks that go on to advance progress.
            be.energy -= cost;
        }
        // Clearing stalled here also covers energy being switched off in config while the analyzer
        // was stalled.
        if (be.stalled) {
            be.stalled = false;
        }

        be.progress++;
        be.updateLit(level, pos, state, true);
        // Completion uses the object and event resolved this tick. Progress then resets to 0; the
        // input stays in slot 0 but now carries ANALYZED, so the next tick cancels instead of
        // analyzing again.
        if (be.progress >= be.maxProgress) {
            be.completeAnalysis(slevel, objId, obj, event.isPresent(), preTagged);
            be.progress = 0;
        }
        // Marked dirty on every working tick so that progress and energy persist.
        be.setChanged();
    }

    /**
     * Resets progress and the stall flag and darkens the block. It marks dirty only when progress
     * was nonzero, so an idle analyzer is not flagged for saving every tick.
     */
    private void cancel(Level level, BlockPos pos, BlockState state) {
        boolean wasProgress = progress != 0;
        progress = 0;
        if (stalled) {
            stalled = false;
        }
        if (wasProgress) setChanged();
        updateLit(level, pos, state, false);
    }

    private void completeAnalysis(ServerLevel level, ResourceLocation objId, CosmicObject obj,
                                  boolean eventActive, boolean preTagged) {
        // Mark the photo as analyzed.
        ItemStack input = items.get(SLOT_INPUT);
        // Marked first, so the photo counts as analyzed even when no owner is online and no
        // rewards follow.
        input.set(ModComponents.ANALYZED.get(), true);

        // An offline or unknown owner gets no catalog entry, no advancements and no items.
        ServerPlayer owner = ownerUuid == null ? null : level.getServer().getPlayerList().getPlayer(ownerUuid);
        if (owner == null) return; // no owner — no rewards

        PlayerCatalog catalog = ModAttachments.getCatalog(owner);
        ESConfig cfg = ESConfig.get();
        long now = level.getGameTime();
        // repeatRewardDays is converted at 24000 ticks per day, and window age is measured in game
        // time, not day time.
        long repeatTicks = cfg.repeatRewardDays * 24000L;

        // Reward by the object's "discovery window": the first study counts
        // fully; repeats within the window are reduced.
        PlayerCatalog.RewardState st = catalog.state(objId);
        boolean firstStudy = st == null;
        // A new window starts on the first study or, when repeats are enabled, once the window's
        // age reaches repeatTicks. With repeats disabled an existing window never expires, so its
        // scan count keeps growing.
        boolean windowExpired = firstStudy || (cfg.repeatRewardEnabled && now - st.windowStart() >= repeatTicks);
        int priorStudies = windowExpired ? 0 : st.scans();
        long windowStart = windowExpired ? now : st.windowStart();

        // Example with 50%: prior studies 0, 1, 2 and 3 give multipliers 1, 0.5, 0.25 and 0.125.
        // With repeats disabled, every later study gets a flat 0.5. Negative percents clamp to 0.
        float mult;
        if (priorStudies == 0) {
            mult = 1f; // first study: rewards in full
        } else if (cfg.repeatRewardEnabled) {
            // percent^priorStudies: 0%->0 (duplicates), 50%->50/25/12.5...
            mult = (float) Math.pow(Math.max(0, cfg.repeatRewardPercent) / 100.0, priorStudies);
        } else {
            mult = Math.max(0, cfg.repeatRewardPercent) / 100f; // flat penalty within the window
        }
        // Record the study in the catalog under the new window/state.
        PlayerCatalog updated = catalog.withState(objId, new PlayerCatalog.RewardState(windowStart, priorStudies + 1));
        ModAttachments.setCatalog(owner, updated);
        ModNetworking.syncCatalog(owner);
        // Catalog-progress advancements are checked only on a first study. count() * 2 >= total
        // means at least half, e.g. 5 of 10 or 6 of 11, and total > 0 keeps an empty object list
        // from granting them.
        if (firstStudy) {
            grantAdvancement(owner, "root");
            grantAdvancement(owner, "first_object");
            int total = CosmicObjectManager.get().all().size();
            if (total > 0 && updated.count() * 2 >= total) {
                grantAdvancement(owner, "halfway_catalog");
            }
            if (total > 0 && updated.count() >= total) {
                grantAdvancement(owner, "all_objects");
            }
        }
        // These advancements are also attempted on repeat studies; an already completed one has no
        // remaining criteria, so nothing new is awarded.
        if (obj.requiredTier() == LensTier.SCULK) {
            grantAdvancement(owner, "sculk_lens");
        }
        if (eventActive) {
            grantAdvancement(owner, "event_photographer");
        }
        if (preTagged) {
            grantAdvancement(owner, "traded_photo");
        }
        if (CosmicEventManager.get().allExclusiveObjects().contains(objId)) {
            grantAdvancement(owner, "event_exclusive");
        }

        // Rewards come last, after the catalog and advancements, and only when the config toggle
        // allows them.
        if (cfg.analyzerRewardsEnabled) grantRewards(level, obj, mult);
    }

    /**
     * Completes every remaining criterion of the named advancement in this mod's namespace. It
     * silently skips when the player has no server or the advancement is not loaded.
     */
    public static void grantAdvancement(ServerPlayer player, String path) {
        MinecraftServer server = player.getServer();
        if (server == null) return;
        AdvancementHolder adv = server.getAdvancements()
                .get(ESRef.id(path));
        if (adv == null) return; // advancement not loaded — skip
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(adv, criterion);
        }
    }

    private void grantRewards(ServerLevel level, CosmicObject obj, float mult) {
        // Below 1, each reward count is rounded: 3 items at 0.25 give round(0.75)=1, while 1 item
        // at 0.25 rounds to 0 and is skipped. Each reward is copied, so the object's own stacks
        // are not modified here.
        if (mult <= 0f) return; // duplicate (penalty = 0) → no resources
        for (ItemStack reward : obj.rewards()) {
            int count = mult >= 1f ? reward.getCount() : Math.round(reward.getCount() * mult);
            if (count <= 0) continue;
            ItemStack give = reward.copy();
            give.setCount(count);
            // Try to put into an output slot, otherwise drop at the block.
            ItemStack remaining = distribute(give);
            if (!remaining.isEmpty()) {
                // Overflow that fits no output slot is dropped one block above the analyzer.
                Block.popResource(level, worldPosition.above(), remaining);
            }
        }
    }

    /**
     * Stacks the item into free/matching output slots.
     */
    private ItemStack distribute(ItemStack stack) {
        // First try to merge stacks.
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT && !stack.isEmpty(); i++) {
            // Pass one tops up matching stacks to their max size. For example, a slot holding 60
            // of 64 with 10 incoming takes 4 and leaves 6.
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int move = Math.min(slot.getMaxStackSize() - slot.getCount(), stack.getCount());
                slot.grow(move);
                stack.shrink(move);
            }
        }
        // Pass two fills empty slots in order, each with at most one max-size stack. The incoming
        // stack is shrunk in place, and whatever remains once all slots are full is returned for
        // the caller to drop.
        for (int i = OUTPUT_START; i < OUTPUT_START + OUTPUT_COUNT && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int move = Math.min(stack.getMaxStackSize(), stack.getCount());
                ItemStack placed = stack.copy();
                placed.setCount(move);
                items.set(i, placed);
                stack.shrink(move);
            }
        }
        return stack;
    }

    private void updateLit(Level level, BlockPos pos, BlockState state, boolean lit) {
        if (state.getValue(AnalyzerBlock.ANALYZING) != lit) {
            // The change is sent to clients, and the write happens only when the lit state differs.
            level.setBlock(pos, state.setValue(AnalyzerBlock.ANALYZING, lit), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // The extra-save hook runs last, so its keys can overwrite the ones written above.
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.putInt("progress", progress);
        tag.putInt("max_progress", maxProgress);
        tag.putInt("energy", energy);
        if (ownerUuid != null) tag.putUUID("owner", ownerUuid);
        saveExtraHook.accept(this, tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ContainerHelper.loadAllItems(tag, items, registries);
        progress = tag.getInt("progress");
        // A missing or zero max_progress becomes 1, and a negative energy value becomes 0.
        maxProgress = Math.max(1, tag.getInt("max_progress"));
        energy = Math.max(0, tag.getInt("energy"));
        ownerUuid = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        loadExtraHook.accept(this, tag);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.exposure_space.analyzer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory playerInventory, Player player) {
        // Opening the menu makes the opening player the owner, so the last player to open it
        // receives the rewards.
        ownerUuid = player.getUUID();
        return new AnalyzerScreenHandler(syncId, playerInventory, this, containerData, worldPosition);
    }

    /**
     * Whether the item is a single photograph that has not been analyzed yet.
     */
    public static boolean isAnalyzable(ItemStack stack) {
        // Accepts only single photographs without the ANALYZED flag. Unlike tick, it does not
        // check whether the image matches a cosmic object.
        return ExposureCompat.isSinglePhotograph(stack) && !stack.getOrDefault(ModComponents.ANALYZED.get(), false);
    }
}
