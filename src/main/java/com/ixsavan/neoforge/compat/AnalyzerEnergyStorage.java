package com.ixsavan.neoforge.compat;

import com.ixsavan.block.AnalyzerBlockEntity;

import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Forge Energy ({@link IEnergyStorage}) view over the analyzer's energy buffer.
 * Lets the analyzer be charged by FE cables and machines; it never exports energy.
 */
public record AnalyzerEnergyStorage(AnalyzerBlockEntity be) implements IEnergyStorage {

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Capacity limits and simulate handling are left entirely to the block entity.
        return be.receiveEnergy(maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // Always 0, simulated or not, matching canExtract returning false.
        return 0; // the analyzer does not export power
    }

    @Override
    public int getEnergyStored() {
        return be.getEnergy();
    }

    @Override
    public int getMaxEnergyStored() {
        // Capacity is static, so every analyzer reports the same maximum.
        return AnalyzerBlockEntity.energyCapacity();
    }

    @Override
    public boolean canExtract() {
        return false;
    }

    @Override
    public boolean canReceive() {
        return true;
    }
}
