package com.ixsavan.neoforge.compat;

import com.ixsavan.integration.jade.ESJadePlugin;

import snownee.jade.api.WailaPlugin;

/**
 * NeoForge entry for the Jade integration. All the actual logic lives in the
 * common {@link ESJadePlugin}; this only gives Jade a {@link WailaPlugin}
 * annotated class to discover.
 */
@WailaPlugin
public final class ESJadePluginNeoForge extends ESJadePlugin {
}
