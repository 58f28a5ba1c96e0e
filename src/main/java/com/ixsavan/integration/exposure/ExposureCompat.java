package com.ixsavan.integration.exposure;

import com.ixsavan.config.ESConfig;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.cosmic.CosmicObjectManager;
import com.ixsavan.cosmic.event.CosmicEventManager;
import com.ixsavan.item.TelescopicLensItem;
import com.ixsavan.lens.LensTier;
import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Read-only bridge to the Exposure mod. Looks up Exposure's data components by id and decodes
 * them to NBT through their codecs, so there is no compile-time dependency on Exposure.
 *
 * <p>A missing component, value or codec reads as empty instead of throwing.
 */
public final class ExposureCompat {

    private ExposureCompat() {
    }

    // --------------------------------------------------------------- component ids

    private static final ResourceLocation C_PHOTOGRAPH_FRAME =
            ResourceLocation.fromNamespaceAndPath("exposure", "photograph_frame");
    private static final ResourceLocation C_FILM_FRAMES =
            ResourceLocation.fromNamespaceAndPath("exposure", "film_frames");
    private static final ResourceLocation C_CAMERA_LENS =
            ResourceLocation.fromNamespaceAndPath("exposure", "camera_lens");
    private static final ResourceLocation C_CAMERA_FILTER =
            ResourceLocation.fromNamespaceAndPath("exposure", "camera_filter");
    private static final ResourceLocation C_CAMERA_ACTIVE =
            ResourceLocation.fromNamespaceAndPath("exposure", "camera_active");

    public static final String CAMERA_ID = "exposure:camera";
    public static final String SPACE_FILTER_ID = "exposure_space:space_filter";
    public static final ResourceLocation EXPANDED_T1_LENS =
            ResourceLocation.fromNamespaceAndPath("exposure_expanded", "telescopic_lens");

    /**
     * Multiplier applied to an object's sky spread to get the capture cone's half-angle.
     */
    public static final double CAPTURE_SPREAD_FACTOR = 0.5D;

    /**
     * Whether the camera's {@code exposure:camera_active} component is {@code true}.
     */
    public static boolean isCameraActive(ItemStack cameraStack) {
        // This is null when no component is registered under this id, for example when Exposure is
        // absent.
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(C_CAMERA_ACTIVE);
        if (type == null) return false;
        Object v = cameraStack.get(type);
        // A missing or non-Boolean value reads as inactive.
        return v instanceof Boolean b && b;
    }

    // ---------------------------------------------------------------------- detection

    public static final Set<String> CAMERA_IDS = Set.of("exposure:camera", "exposure_polaroid:instant_camera");
    public static final Set<String> PHOTOGRAPH_IDS =
            Set.of("exposure:photograph", "exposure:aged_photograph", "exposure:stacked_photographs");
    public static final Set<String> SINGLE_PHOTOGRAPH_IDS =
            Set.of("exposure:photograph", "exposure:aged_photograph");

    public static boolean isExposureCamera(ItemStack stack) {
        return !stack.isEmpty() && CAMERA_IDS.contains(idOf(stack));
    }

    public static boolean isExposurePhotograph(ItemStack stack) {
        return !stack.isEmpty() && PHOTOGRAPH_IDS.contains(idOf(stack));
    }

    /**
     * A single photograph; excludes {@code stacked_photographs}, which is a pile of several
     * photographs rather than one frame.
     */
    public static boolean isSinglePhotograph(ItemStack stack) {
        return !stack.isEmpty() && SINGLE_PHOTOGRAPH_IDS.contains(idOf(stack));
    }

    private static String idOf(ItemStack stack) {
        // The key is compared as "namespace:path", which is the form used in the id sets above.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    // --------------------------------------------------------- camera-side (lens/filter)

    /**
     * Lens tier granted by a lens item id, or null when none. The exposure_expanded
     * telescopic lens counts as {@link LensTier#BAD}; other ids go through
     * {@link TelescopicLensItem#tierOf}.
     */
    @Nullable
    public static LensTier lensTierOfId(@Nullable ResourceLocation id) {
        if (id == null) {
            return null;
        }
        // This id is mapped here, before tierOf is consulted.
        if (EXPANDED_T1_LENS.equals(id)) {
            return LensTier.BAD;
        }
        // An unknown id becomes an air stack through the defaulted item registry.
        return TelescopicLensItem.tierOf(new ItemStack(BuiltInRegistries.ITEM.get(id)));
    }

    /** Lens tier installed in an Exposure camera, or null if none. */
    @Nullable
    public static LensTier installedLensTier(ItemStack cameraStack, HolderLookup.Provider reg) {
        // The result is null when the lens component is missing, has no "id" string, or the id
        // does not parse.
        return readStoredItemId(cameraStack, C_CAMERA_LENS, reg)
                .map(ExposureCompat::lensTierOfId)
                .orElse(null);
    }

    /** Whether the camera's installed filter is the space filter. */
    public static boolean hasSpaceFilterInstalled(ItemStack cameraStack, HolderLookup.Provider reg) {
        return readStoredItemId(cameraStack, C_CAMERA_FILTER, reg)
                .map(id -> id.toString().equals(SPACE_FILTER_ID)).orElse(false);
    }

    // ------------------------------------------------------------- photograph-side (meta)

    public record FrameMeta(float yaw, float pitch, int focalLength, int dayTime) {
    }

    /**
     * Yaw, pitch, focal length and day time from a photograph's frame component. Focal length
     * defaults to 18 and day time to 0; empty when yaw or pitch cannot be read.
     */
    public static Optional<FrameMeta> readFrameMeta(ItemStack photograph, HolderLookup.Provider reg) {
        Tag nbt = encodeComponent(photograph, C_PHOTOGRAPH_FRAME, reg);
        if (nbt == null) {
            return Optional.empty();
        }
        Float yaw = findFloat(nbt, "yaw");
        Float pitch = findFloat(nbt, "pitch");
        if (yaw == null || pitch == null) {
            return Optional.empty();
        }
        Integer focal = findInt(nbt, "focal_length");
        Integer dayTime = findInt(nbt, "day_time");
        // The default of 0 puts the frame at the start of day 0, which is daytime.
        return Optional.of(new FrameMeta(yaw, pitch, focal != null ? focal : 18, dayTime != null ? dayTime : 0));
    }

    /**
     * The cosmic object a photograph captured, matched against the registry for the given
     * world's side.
     */
    public static Optional<ResourceLocation> readCosmicMatch(
            ItemStack photograph, HolderLookup.Provider reg, @Nullable Level world) {
        return readFrameMeta(photograph, reg).flatMap(meta -> matchCosmicObject(meta, registryFor(world), world));
    }

    /** Matches against the server registry without a world. */
    public static Optional<ResourceLocation> matchCosmicObject(FrameMeta meta) {
        return matchCosmicObject(meta, CosmicObjectManager.get().all(), null);
    }

    /**
     * The visible, non-hidden object closest to the camera's look direction within its capture
     * cone. Empty for a daytime frame when {@code requireNightSky} is set.
     */
    public static Optional<ResourceLocation> matchCosmicObject(
            FrameMeta meta,
            Map<ResourceLocation, CosmicObject> registry,
            @Nullable Level world) {
        // Night spans ticks 13000 to 23000 of each day.
        boolean night = (meta.dayTime() % 24000) >= 13000 && (meta.dayTime() % 24000) <= 23000;
        // A frame can only match when it was taken between ticks 13000 and 23000 of its day, and
        // only if this config option is set.
        if (ESConfig.get().requireNightSky && !night) {
            return Optional.empty();
        }
        // The day index comes from the whole tick count, so 50000 gives day 2. floorDiv keeps -1
        // on day -1 instead of day 0.
        int photoDay = Math.floorDiv(meta.dayTime(), 24000);
        Set<ResourceLocation> hidden = hiddenObjectsFor(world, photoDay);
        Vec3 look = directionFrom(meta.yaw(), meta.pitch());

        ResourceLocation best = null;
        double bestAngle = Double.MAX_VALUE;
        for (var e : registry.entrySet()) {
            CosmicObject obj = e.getValue();
            // Objects without a sky placement can never be captured.
            if (obj.sky().isEmpty() || hidden.contains(e.getKey())) {
                continue;
            }
            // The placement is evaluated at the frame's own time, so an object that moves is
            // matched where it was when the photo was taken.
            CosmicObject.SkyPlacement sky = obj.sky().get().at(meta.dayTime());
            Vec3 dir = directionFrom(sky.yaw(), sky.pitch());
            // Rounding can push the dot product just outside [-1, 1], where acos returns NaN. A
            // NaN angle fails every comparison, and the object would never match.
            double angle = Math.toDegrees(Math.acos(clamp(look.dot(dir), -1.0D, 1.0D)));
            // The cone half-angle is half the spread, so a spread of 10 accepts objects within 5
            // degrees. The strict < keeps the first object found, in map order, when two are at
            // the same angle.
            if (angle <= sky.spread() * CAPTURE_SPREAD_FACTOR && angle < bestAngle) {
                bestAngle = angle;
                best = e.getKey();
            }
        }
        return Optional.ofNullable(best);
    }

    /** Server: all event-exclusive objects except those of the event on the capture day.
     *  Client: {@link #clientHiddenObjects}, or none when it is unset. */
    private static Set<ResourceLocation> hiddenObjectsFor(@Nullable Level world, long captureDay) {
        if (world instanceof ServerLevel serverLevel) {
            // captureDay is the day the photo was taken (floorDiv day_time/24000).
            var mgr = CosmicEventManager.get();
            var all = mgr.allExclusiveObjects();
            // With no exclusive objects there is nothing to hide or un-hide.
            if (all.isEmpty()) {
                return Set.of();
            }
            Set<ResourceLocation> hidden = new HashSet<>(all);
            // Only the event scheduled on the capture day reveals its objects. Every other
            // exclusive object stays hidden.
            mgr.eventForDay(serverLevel, captureDay)
                    .ifPresent(ev -> ev.exclusiveObjects().forEach(hidden::remove));
            return hidden;
        }
        // The volatile field is read once, so the null check and get() see the same supplier.
        var sup = clientHiddenObjects;
        return sup != null ? sup.get() : Set.of();
    }

    @Nullable public static volatile Supplier<Set<ResourceLocation>> clientHiddenObjects;

    /**
     * The client's registry copy for a client level, the server registry otherwise
     * (including a null world).
     */
    public static Map<ResourceLocation, CosmicObject> registryFor(@Nullable Level world) {
        // A client level without a registered supplier sees an empty registry, so nothing matches.
        if (world != null && world.isClientSide()) {
            var supplier = clientRegistrySupplier;
            return supplier != null ? supplier.get() : Map.of();
        }
        return CosmicObjectManager.get().all();
    }

    /** Client-side registry accessor. */
    @Nullable
    public static volatile Supplier<Map<ResourceLocation, CosmicObject>> clientRegistrySupplier;

    /** Whether the frame record for one film frame captured a cosmic object. */
    public static boolean filmFrameHasCosmicObject(
            ItemStack filmStack, int frameIndex, HolderLookup.Provider reg, @Nullable Level world) {
        // A negative index is rejected here because the bounds check below only tests the upper
        // end.
        if (filmStack.isEmpty() || frameIndex < 0) {
            return false;
        }
        Tag nbt = encodeComponent(filmStack, C_FILM_FRAMES, reg);
        if (nbt instanceof ListTag list && frameIndex < list.size()) {
            Tag frame = list.get(frameIndex);
            Float yaw = findFloat(frame, "yaw");
            Float pitch = findFloat(frame, "pitch");
            if (yaw == null || pitch == null) {
                return false;
            }
            Integer dayTime = findInt(frame, "day_time");
            // Matching does not use the focal length, so 18 only fills the record.
            FrameMeta meta = new FrameMeta(yaw, pitch, 18, dayTime != null ? dayTime : 0);
            return matchCosmicObject(meta, registryFor(world), world).isPresent();
        }
        return false;
    }

    /** Unit direction for Minecraft yaw/pitch (yaw clockwise from south, positive pitch looks down). */
    public static Vec3 directionFrom(float yawDeg, float pitchDeg) {
        double yaw = Math.toRadians(yawDeg);
        double pitch = Math.toRadians(pitchDeg);
        double cosPitch = Math.cos(pitch);
        // Yaw 0 with pitch 0 gives (0, 0, 1), facing south; yaw 90 gives (-1, 0, 0), facing west;
        // pitch 90 gives (0, -1, 0), straight down.
        return new Vec3(-cosPitch * Math.sin(yaw), -Math.sin(pitch), cosPitch * Math.cos(yaw));
    }

    private static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    // --------------------------------------------------------------------- decode helpers

    /**
     * Encode one component to NBT through its registered codec. Null when the component type,
     * value or codec is missing, or when encoding fails.
     */
    @Nullable
    private static Tag encodeComponent(ItemStack stack, ResourceLocation componentId, HolderLookup.Provider reg) {
        DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(componentId);
        if (type == null) {
            return null;
        }
        Object value = stack.get(type);
        if (value == null) {
            return null;
        }
        // The unchecked cast lets a value of unknown type be passed to its own codec. A component
        // with no codec is not persisted and cannot be decoded.
        Codec<Object> codec = (Codec<Object>) type.codec();
        if (codec == null) {
            return null;
        }
        // Registry-aware ops let registry-bound fields, such as stored items, be written as ids.
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, reg);
        // result() drops the error, so a failed encode reads as absent.
        return codec.encodeStart(ops, value).result().orElse(null);
    }

    /** Read a registry-id (ResourceLocation) field from a camera component, e.g. {@code "id"}. */
    private static Optional<ResourceLocation> readStoredItemId(
            ItemStack cameraStack, ResourceLocation componentId, HolderLookup.Provider reg) {
        // A null tag is accepted here because findKey returns null for it.
        String id = findString(encodeComponent(cameraStack, componentId, reg), "id");
        return id == null ? Optional.empty() : Optional.ofNullable(ResourceLocation.tryParse(id));
    }

    /**
     * Depth-first search for the first NBT entry named {@code key}, through nested compounds
     * and lists.
     */
    @Nullable
    private static Tag findKey(@Nullable Tag el, String key) {
        if (el instanceof CompoundTag c) {
            // A key directly on this compound wins over any nested one. Nested matches are
            // searched in getAllKeys order.
            if (c.contains(key)) {
                return c.get(key);
            }
            for (String k : c.getAllKeys()) {
                Tag r = findKey(c.get(k), key);
                if (r != null) {
                    return r;
                }
            }
        } else if (el instanceof ListTag list) {
            for (int i = 0; i < list.size(); i++) {
                Tag r = findKey(list.get(i), key);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Nullable
    private static Float findFloat(Tag r, String k) {
        // Any numeric tag width is accepted. If the first entry with this name is not numeric, the
        // result is null even when a deeper entry would be.
        return findKey(r, k) instanceof NumericTag n ? n.getAsFloat() : null;
    }

    @Nullable
    private static Integer findInt(Tag r, String k) {
        return findKey(r, k) instanceof NumericTag n ? n.getAsInt() : null;
    }

    @Nullable
    private static String findString(@Nullable Tag r, String k) {
        return findKey(r, k) instanceof StringTag s ? s.getAsString() : null;
    }
}
