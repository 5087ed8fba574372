package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's layout node: what the node setters gave it, its children and relayout requests. */
public class UiNode {
    public static final NodeOps COMPANION = new NodeOps();
    public Object measurePolicy;
    public Object locals;
    public Object keyHash;
    public Object modifier;
    public int relayoutRequests;
    public final List<UiNode> children = new ArrayList<>();
    public final LayoutDelegate layoutDelegate = new LayoutDelegate();

    public void requestRelayout() {
        relayoutRequests++;
    }
}
