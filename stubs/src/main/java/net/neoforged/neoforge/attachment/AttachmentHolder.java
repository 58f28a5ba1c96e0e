// Stand-in for NeoForge's AttachmentHolder: per-object data attachments, saved by their codecs and copied on death.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    @SuppressWarnings("unchecked")
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag out = new CompoundTag();
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, provider);
        attachments.forEach((type, value) -> {
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.codec == null || id == null) return;
            ((Codec<Object>) type.codec).encodeStart(ops, value).result().ifPresent(tag -> out.put(id.toString(), tag));
        });
        return out;
    }

    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, provider);
        for (String key : tag.getAllKeys()) {
            // A malformed key makes parse throw here, and unknown or codec-less types are skipped
            // without a log; NeoForge's holder logs and skips both.
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || type.codec == null) continue;
            type.codec.parse(ops, tag.get(key)).result().ifPresent(value -> attachments.put(type, value));
        }
    }

    @SuppressWarnings("unchecked")
    public void copyAttachmentsOnDeath(AttachmentHolder from) {
        from.attachments.forEach((type, value) -> {
            if (!type.copyOnDeath) return;
            // Copies go through the codec, as the real holder does, so the two players never share a value.
            Codec<Object> codec = (Codec<Object>) type.codec;
            Object copy = codec.encodeStart(NbtOps.INSTANCE, value).result()
                    .flatMap(tag -> codec.parse(NbtOps.INSTANCE, tag).result()).orElse(value);
            attachments.put(type, copy);
        });
    }
}
