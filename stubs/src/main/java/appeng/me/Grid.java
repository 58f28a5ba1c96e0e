// Stand-in for AE2's Grid: a one-node grid whose energy service holds AE the host or a test injects.
package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.IGrid;
import appeng.api.networking.energy.IEnergyService;

public final class Grid implements IGrid, IEnergyService {
    private double storedPower;

    @Override
    public IEnergyService getEnergyService() {
        return this;
    }

    @Override
    public synchronized double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(Math.max(0, multiplier.multiply(amount)), storedPower);
        if (mode == Actionable.MODULATE) storedPower -= taken;
        return multiplier.divide(taken);
    }

    @Override
    public synchronized double injectPower(double amount, Actionable mode) {
        if (mode == Actionable.MODULATE) storedPower += Math.max(0, amount);
        return 0;
    }

    @Override
    public synchronized double getStoredPower() {
        return storedPower;
    }
}
