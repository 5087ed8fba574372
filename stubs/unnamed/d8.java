package unnamed;

import android.graphics.Rect;
import java.util.ArrayList;

// Stands in for the UI toolkit's accessibility delegate: virtual ids, current semantics nodes,
// focused node info, scroll axes by id and the subtrees reported changed.
public class d8 {
    public final q7 d;
    public final int rootId;
    public final IntKeyedMap currentNodes = new IntKeyedMap();
    public final IntKeyedMap q = new IntKeyedMap();
    public final IntKeyedMap r = new IntKeyedMap();
    public final ArrayList<b41> changedSubtrees = new ArrayList<>();
    public int n = Integer.MIN_VALUE;
    public i1 o;

    public d8(q7 host, int rootId) {
        this.d = host;
        this.rootId = rootId;
    }

    public int w(int id) {
        return id == rootId ? -1 : id;
    }

    public IntKeyedMap m() {
        return currentNodes;
    }

    public Rect d(k72 node) {
        int[] location = new int[2];
        d.getLocationOnScreen(location);
        Rect bounds = new Rect(node.b);
        bounds.offset(location[0], location[1]);
        return bounds;
    }

    public void s(b41 layoutNode) {
        changedSubtrees.add(layoutNode);
    }
}
