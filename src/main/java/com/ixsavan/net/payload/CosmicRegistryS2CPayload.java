/*
 * Serializes a map of cosmic object definitions from server to client: a count, then each id
 * followed by its object's fields. writeObject writes the fields and readObject consumes them in
 * the same order. Only the fields written here cross the wire, and readObject fills the rest with
 * fixed values. So the client copy is not a full replica of the server's object. A new field has
 * to be added at the same position in both methods, or every later read is misaligned.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;
import com.ixsavan.cosmic.CosmicObject;
import com.ixsavan.lens.LensTier;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Datapacked {@link CosmicObject} definitions sent server→client. */
public record CosmicRegistryS2CPayload(Map<ResourceLocation, CosmicObject> objects) {
    public static final ResourceLocation ID = ESRef.id("cosmic_registry_sync");

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(objects.size());
        objects.forEach((id, o) -> { buf.writeResourceLocation(id); writeObject(buf, o); });
    }

    public static CosmicRegistryS2CPayload decode(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        Map<ResourceLocation, CosmicObject> m = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.readResourceLocation();
            m.put(id, readObject(buf));
        }
        return new CosmicRegistryS2CPayload(m);
    }

    private static void writeObject(FriendlyByteBuf buf, CosmicObject o) {
        buf.writeUtf(o.nameKey());
        buf.writeUtf(o.descriptionKey());
        buf.writeUtf(o.typeKey());
        buf.writeEnum(o.requiredTier());
        buf.writeResourceLocation(o.catalogTexture());
        buf.writeFloat(o.appearanceChance());
        buf.writeFloat(o.size());
        // writeOptional puts a presence flag before each optional value. The five sky floats must
        // keep this order because readObject passes them positionally to the SkyPlacement
        // constructor.
        buf.writeOptional(o.sky(), (b, s) -> {
            b.writeFloat(s.yaw()); b.writeFloat(s.pitch()); b.writeFloat(s.spread());
            b.writeFloat(s.yawPerHour()); b.writeFloat(s.pitchPerHour());
        });
        buf.writeOptional(o.wikipedia(), (b, w) -> b.writeUtf(w));
    }

    private static CosmicObject readObject(FriendlyByteBuf buf) {
        String name = buf.readUtf();
        String desc = buf.readUtf();
        String type = buf.readUtf();
        LensTier tier = buf.readEnum(LensTier.class);
        ResourceLocation tex = buf.readResourceLocation();
        float chance = buf.readFloat();
        float size = buf.readFloat();
        Optional<CosmicObject.SkyPlacement> sky = buf.readOptional(b -> new CosmicObject.SkyPlacement(
                b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat(), b.readFloat()));
        Optional<String> wiki = buf.readOptional(b -> b.readUtf());
        // The 1200 and the empty list are filled in here because neither is sent; whatever the
        // server holds in those positions never reaches the client.
        return new CosmicObject(name, desc, type, tier, 1200, chance, tex, List.of(), sky, size, wiki);
    }
}
