// Stand-in for Jade's BoxStyle: the frame style of a tooltip element.
package snownee.jade.api.ui;

public final class BoxStyle {
    private static final BoxStyle NESTED = new BoxStyle();

    private BoxStyle() {
    }

    public static BoxStyle getNestedBox() {
        return NESTED;
    }
}
