// Stand-in for AE2's AEColor: cable colours (only the colourless one is used).
package appeng.api.util;

public enum AEColor {
    /**
     * AE2 also has the sixteen dye colours.
     */
    TRANSPARENT
}
