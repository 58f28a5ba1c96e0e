/*
 * Registers the data provider on the common side for analyzer block entities and the tooltip on
 * the client side for analyzer blocks. The tooltip draws only what that provider puts in the
 * server data tag.
 */
package com.ixsavan.integration.jade;

import com.ixsavan.block.AnalyzerBlock;
import com.ixsavan.block.AnalyzerBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

/**
 * Jade plugin: registers the analyzer's server data provider and its block tooltip.
 */
public class ESJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(AnalyzerJadeProvider.INSTANCE, AnalyzerBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(AnalyzerJadeTooltip.INSTANCE, AnalyzerBlock.class);
    }
}
