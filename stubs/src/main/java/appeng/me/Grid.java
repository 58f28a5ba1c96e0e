// Stand-in for AE2's Grid: a one-node grid whose energy service holds AE the host or a test injects.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyService;

/**
 * Unlike AE2's Grid, which is not an IEnergyService itself, this grid serves as its own energy
 * service.
 */
public final class Grid implements IGrid, IEnergyService {
    private double storedPower;

    @Override
    public IEnergyService getEnergyService() {
        return this;
    }

    @Override
    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(Math.max(0, amount * multiplier.multiplier), storedPower);
        if (mode == Actionable.MODULATE) storedPower -= taken;
        return taken / multiplier.multiplier;
    }

    // Returns the part that did not fit: none, the grid has no storage cap.
    @Override
    public double injectPower(double amount, Actionable mode) {
        if (mode == Actionable.MODULATE) storedPower += Math.max(0, amount);
        return 0;
    }

    @Override
    public double getStoredPower() {
        return storedPower;
    }
}
