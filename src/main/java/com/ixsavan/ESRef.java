/*
 * Builds resource locations in the exposure_space namespace: id uses the path as given, while tex
 * prefixes "textures/", so tex("a.png") yields exposure_space:textures/a.png.
 */
package com.ixsavan;

import net.minecraft.resources.ResourceLocation;

public final class ESRef {
    public static final String MOD_ID = "exposure_space";

    private ESRef() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static ResourceLocation tex(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, "textures/" + path);
    }
}
