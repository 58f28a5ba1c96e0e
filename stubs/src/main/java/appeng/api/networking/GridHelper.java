// Stand-in for AE2's GridHelper: creates managed nodes and keeps them for the host and tests to inspect.
package appeng.api.networking;

import appeng.me.ManagedGridNode;

import java.util.ArrayList;
import java.util.List;

public final class GridHelper {
    /**
     * Unlike AE2, every created node is kept here and never released.
     */
    private static final List<ManagedGridNode> CREATED = new ArrayList<>();

    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<T> listener) {
        ManagedGridNode node = new ManagedGridNode(owner, listener);
        CREATED.add(node);
        return node;
    }

    public static List<ManagedGridNode> managedNodes() {
        return List.copyOf(CREATED);
    }
}
