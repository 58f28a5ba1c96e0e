/*
 * Registers two item data component types through a deferred register under the exposure_space
 * namespace. Both use a codec for saving and a stream codec for network sync. The suppliers
 * resolve only after init() has registered the deferred register.
 */
package com.ixsavan.registry;

import com.mojang.serialization.Codec;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

/** Item data components: both are saved with the stack and synced to clients. */
public final class ModComponents {
    /**
     * The ids become exposure_space:analyzed and exposure_space:captured_object, which LoadTest
     * looks up.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create("exposure_space", Registries.DATA_COMPONENT_TYPE);

    /** Set on a photograph once the analyzer has finished studying it. */
    public static final RegistrySupplier<DataComponentType<Boolean>> ANALYZED = COMPONENTS.register("analyzed",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    /** The cosmic object a photograph shows, detected by the analyzer or set on traded photographs. */
    public static final RegistrySupplier<DataComponentType<ResourceLocation>> CAPTURED_OBJECT = COMPONENTS.register("captured_object",
            () -> DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).networkSynchronized(ResourceLocation.STREAM_CODEC).build());

    private ModComponents() {}
    /**
     * Must run before get() is called on either supplier above.
     */
    public static void init() { COMPONENTS.register(); }
}
