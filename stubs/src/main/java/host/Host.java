// Stand-in for NeoForge's loader and Minecraft's integrated game: boots the mod, runs a server, joins a client player.
package host;

import com.ixsavan.neoforge.ExposureSpaceNeoForge;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.ReloadListenerRegistry;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaHost;

public final class Host {
    /**
     * One fixed id for the only player, so the same playerdata file is found on every run; the
     * game's offline ids hash "OfflinePlayer:" plus the name instead.
     */
    public static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("Dev".getBytes());
    private static Host instance;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container = new ModContainer("exposure_space");
    public final boolean client;
    public MinecraftServer server;
    public ServerPlayer player;
    private List<Path> packs = List.of();

    private Host(boolean client) {
        this.client = client;
    }

    // Boots the mod once per JVM (its registries are static); later calls only move the config folder.
    public static synchronized Host boot(Dist dist, Set<String> loadedMods, Path configFolder) {
        Platform.setConfigFolder(configFolder);
        if (instance != null) return instance;
        FMLEnvironment.dist = dist;
        Platform.setLoadedMods(loadedMods);
        Host host = new Host(dist == Dist.CLIENT);
        // Touching these classes runs their static setup, which takes the place of the game's
        // bootstrap, before the mod's own entries are registered.
        Items.AIR.getClass();
        Blocks.AIR.getClass();
        if (loadedMods.contains("exposure")) registerExposure();
        new ExposureSpaceNeoForge(host.modBus, host.container);
        host.modBus.post(new RegisterCapabilitiesEvent());
        if (host.client) host.modBus.post(new RegisterMenuScreensEvent());
        if (loadedMods.contains("jade")) WailaHost.loadPlugins(waila(), host.client);
        return instance = host;
    }

    // Exposure's items and the data components the mod reads from them (values kept as the NBT Exposure writes).
    private static void registerExposure() {
        for (String path : List.of("camera", "photograph", "aged_photograph", "stacked_photographs", "black_and_white_film")) {
            Registry.register(BuiltInRegistries.ITEM, exposure(path), new Item(new Item.Properties().stacksTo(1)));
        }
        for (String path : List.of("photograph_frame", "film_frames", "camera_lens", "camera_filter")) {
            Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, exposure(path),
                    DataComponentType.<Tag>builder().persistent(TAG_CODEC).networkSynchronized(ByteBufCodecs.TAG).build());
        }
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, exposure("camera_active"),
                DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    }

    private static final Codec<Tag> TAG_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Tag, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(ops.convertTo(NbtOps.INSTANCE, input), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Tag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }
    };

    public static ResourceLocation exposure(String path) {
        return ResourceLocation.fromNamespaceAndPath("exposure", path);
    }

    @SuppressWarnings("unchecked")
    public static <T> void setComponent(ItemStack stack, String exposurePath, T value) {
        stack.set((DataComponentType<T>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(exposure(exposurePath)), value);
    }

    public static CompoundTag frame(float yaw, float pitch, int dayTime) {
        CompoundTag tag = new CompoundTag();
        tag.putFloat("yaw", yaw);
        tag.putFloat("pitch", pitch);
        tag.putInt("focal_length", 200);
        tag.putInt("day_time", dayTime);
        return tag;
    }

    // A photograph as Exposure prints it: the frame's camera angles and the day time it was taken at.
    public static ItemStack photograph(float yaw, float pitch, int dayTime) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(exposure("photograph")));
        setComponent(stack, "photograph_frame", frame(yaw, pitch, dayTime));
        return stack;
    }

    // A film holding the given frames.
    public static ItemStack film(CompoundTag... frames) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(exposure("black_and_white_film")));
        ListTag list = new ListTag();
        for (CompoundTag frame : frames) list.add(frame);
        setComponent(stack, "film_frames", list);
        return stack;
    }

    // A camera with the given lens and filter items installed (null leaves the slot empty).
    public static ItemStack camera(Item lens, Item filter) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(exposure("camera")));
        if (lens != null) setComponent(stack, "camera_lens", storedItem(lens));
        if (filter != null) setComponent(stack, "camera_filter", storedItem(filter));
        return stack;
    }

    private static CompoundTag storedItem(Item item) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", 1);
        return tag;
    }

    // Jade finds its plugins by the @WailaPlugin annotation among the mod's classes.
    private static List<Class<?>> waila() {
        try {
            Path root = Path.of(ExposureSpaceNeoForge.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<Class<?>> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root.resolve("com/ixsavan"))) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                    Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                    if (type.isAnnotationPresent(WailaPlugin.class)) found.add(type);
                }
            }
            return found;
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan the mod for Jade plugins", e);
        }
    }

    // Starts the integrated server over a world folder, with the mod's data and any extra data pack folders.
    public MinecraftServer startServer(long seed, long dayTime, Path worldFolder, Path... extraPacks) {
        server = new MinecraftServer(seed, worldFolder);
        server.overworld().setDayTime(dayTime);
        server.overworld().setGameTime(dayTime);
        List<Path> roots = new ArrayList<>();
        roots.add(modPack());
        roots.addAll(List.of(extraPacks));
        packs = roots;
        reload();
        CommandRegistrationEvent.EVENT.invoker().register(server.getCommands().getDispatcher(),
                CommandBuildContext.simple(server.registryAccess()), Commands.CommandSelection.INTEGRATED);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
        return server;
    }

    private static Path modPack() {
        try {
            return Path.of(ExposureSpaceNeoForge.class.getResource("/data/exposure_space").toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    // What /reload does: every data reload listener and the advancements read the packs again.
    public void reload() {
        // Only listeners registered through ReloadListenerRegistry and the advancements are
        // reloaded; a game reload also rereads vanilla data such as recipes, tags and loot tables.
        ResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, packs);
        for (PreparableReloadListener listener : ReloadListenerRegistry.listeners(PackType.SERVER_DATA)) {
            listener.reload(manager);
        }
        server.getAdvancements().reload(manager);
    }

    // Joins the player (with its saved attachments); on a client host the client gets its player and level.
    public ServerPlayer join() {
        ServerLevel level = server.overworld();
        player = new ServerPlayer(server, level, PLAYER_UUID);
        Path saved = playerFile();
        // Only the attachments come back from the player file; a real join also restores
        // inventory, position and the rest of the player's NBT.
        if (Files.exists(saved)) player.deserializeAttachments(server.registryAccess(), read(saved));
        server.getPlayerList().placeNewPlayer(player);
        if (client) {
            Minecraft mc = new Minecraft();
            mc.level = new ClientLevel(server.registryAccess());
            mc.player = new LocalPlayer(mc.level, PLAYER_UUID);
            mirrorTime();
            NetworkManager.connectedPlayer = player;
        }
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    private Path playerFile() {
        return server.getWorldFolder().resolve("playerdata").resolve(PLAYER_UUID + ".dat");
    }

    private static CompoundTag read(Path file) {
        try {
            return NbtIo.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The player dies and respawns: only what is copied on death carries over.
    public ServerPlayer respawn() {
        player = server.getPlayerList().respawn(player, false);
        if (client) NetworkManager.connectedPlayer = player;
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            TickEvent.SERVER_POST.invoker().tick(server);
            // The client gets only the time and the open menu's contents each tick; a real
            // connection also sends block, entity and other changes.
            if (client && player != null) {
                mirrorTime();
                syncMenu();
            }
        }
    }

    private void mirrorTime() {
        ClientLevel level = Minecraft.getInstance().level;
        level.setDayTime(server.overworld().getDayTime());
        level.setGameTime(server.overworld().getGameTime());
    }

    // The server menu's slots and data reach the open client menu.
    private void syncMenu() {
        AbstractContainerMenu serverMenu = player.containerMenu;
        AbstractContainerMenu clientMenu = Minecraft.getInstance().player.containerMenu;
        if (serverMenu == null || clientMenu == null || serverMenu.containerId != clientMenu.containerId) return;
        for (int i = 0; i < serverMenu.slots.size(); i++) {
            // Every slot is copied on every call whether or not it changed, unlike the game, which
            // sends only the slots that changed.
            clientMenu.setItem(i, 0, serverMenu.getSlot(i).getItem().copy());
        }
        for (int i = 0; i < serverMenu.getDataSlotCount(); i++) {
            clientMenu.setData(i, serverMenu.getDataValue(i));
        }
    }

    // Runs a command line as the player (or the console before anyone joined); the source holds the feedback.
    public CommandSourceStack command(String line, int permissionLevel) {
        CommandSourceStack source = new CommandSourceStack(server, server.overworld(), player, permissionLevel);
        server.getCommands().performPrefixedCommand(source, line);
        return source;
    }

    // The player places a block; on a client host the client level gets it too.
    public BlockState place(Block block, BlockPos pos) {
        ServerLevel level = server.overworld();
        level.setBlock(pos, block.defaultBlockState(), 3);
        BlockState state = level.getBlockState(pos);
        block.setPlacedBy(level, pos, state, player, new ItemStack(block));
        // The client level is written directly; in the game the client learns of the block through
        // an update packet.
        if (client) Minecraft.getInstance().level.setBlock(pos, block.defaultBlockState(), 3);
        return state;
    }

    // The player right-clicks a block with an empty hand, on the server and then on the client.
    public InteractionResult use(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        ServerLevel level = server.overworld();
        InteractionResult result = level.getBlockState(pos).useWithoutItem(level, player, hit);
        if (client) {
            Minecraft mc = Minecraft.getInstance();
            mc.level.getBlockState(pos).useWithoutItem(mc.level, mc.player, hit);
            syncMenu();
        }
        return result;
    }

    // The player uses the item in the main hand, on the server and then on the client.
    public void useItem(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().use(server.overworld(), player, InteractionHand.MAIN_HAND);
        if (client) {
            Minecraft mc = Minecraft.getInstance();
            mc.player.setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
            // Unlike the game, the client use runs straight after the server use with no packet
            // between them, on a copy of the stack.
            stack.getItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        }
    }

    // Uses the item until it is finished (eaten); returns what is left in the hand.
    public ItemStack eat(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().use(server.overworld(), player, InteractionHand.MAIN_HAND);
        // The use finishes at once, skipping the use duration that the game counts down tick by
        // tick.
        player.completeUsingItem();
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    // Posts the creative tab event for one tab and returns what the mod put in it.
    public List<ItemStack> buildTab(ResourceKey<CreativeModeTab> tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
        modBus.post(event);
        return event.getEntries();
    }

    // A chunk save of one block entity: its NBT.
    public CompoundTag saveBlockEntity(BlockPos pos) {
        return server.overworld().getBlockEntity(pos).saveWithoutMetadata(server.registryAccess());
    }

    // A chunk load: a fresh block entity read from the NBT replaces the one at pos.
    public BlockEntity loadBlockEntity(BlockPos pos, CompoundTag tag) {
        ServerLevel level = server.overworld();
        BlockState state = level.getBlockState(pos);
        BlockEntity fresh = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
        fresh.loadWithComponents(tag, server.registryAccess());
        level.setBlockEntity(fresh);
        return fresh;
    }

    public void unloadChunk(BlockPos pos) {
        // Only the unload event is posted; nothing here removes the chunk or its block entities
        // from the level.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(server.overworld().getChunkAt(pos)));
    }

    // Stops the server: saves the player's attachments and the world's saved data, then fires SERVER_STOPPED.
    public void stopServer() {
        if (player != null) {
            try {
                Files.createDirectories(playerFile().getParent());
                NbtIo.write(player.serializeAttachments(server.registryAccess()), playerFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.getPlayerList().remove(player);
        }
        server.stopServer();
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(server);
        NetworkManager.connectedPlayer = null;
        player = null;
        server = null;
    }
}
