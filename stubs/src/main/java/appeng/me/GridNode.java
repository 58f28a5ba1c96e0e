// Stand-in for AE2's GridNode: a created node, alone on its own grid.
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;

public final class GridNode implements IGridNode {
    private final Grid grid = new Grid();

    @Override
    public IGrid getGrid() {
        return grid;
    }
}
