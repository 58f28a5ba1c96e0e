// Stand-in for AE2's PowerMultiplier: the factor between requested and grid-side AE.
package appeng.api.config;

public enum PowerMultiplier {
    /**
     * AE2 also has CONFIG; only ONE here.
     */
    ONE(1.0);

    public final double multiplier;

    PowerMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }
}
