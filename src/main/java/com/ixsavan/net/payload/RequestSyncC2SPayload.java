/*
 * Empty client-to-server request that carries no data and is identified only by its channel id.
 */
package com.ixsavan.net.payload;

import com.ixsavan.ESRef;

import net.minecraft.resources.ResourceLocation;

public record RequestSyncC2SPayload() {
    public static final ResourceLocation ID = ESRef.id("request_sync");
}
