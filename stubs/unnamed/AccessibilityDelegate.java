package unnamed;

import android.graphics.Rect;
import java.util.ArrayList;

// Stands in for the UI toolkit's accessibility delegate: virtual ids, current semantics nodes,
// focused node info, scroll axes by id and the subtrees reported changed.
public class AccessibilityDelegate {
    public final AndroidComposeView d;
    public final int rootId;
    public final IntKeyedMap currentNodes = new IntKeyedMap();
    public final IntKeyedMap q = new IntKeyedMap();
    public final IntKeyedMap r = new IntKeyedMap();
    public final ArrayList<LayoutNode> changedSubtrees = new ArrayList<>();
    public int n = Integer.MIN_VALUE;
    public AccessibilityNodeInfoCompat o;

    public AccessibilityDelegate(AndroidComposeView host, int rootId) {
        this.d = host;
        this.rootId = rootId;
    }

    public int w(int id) {
        return id == rootId ? -1 : id;
    }

    public IntKeyedMap m() {
        return currentNodes;
    }

    public Rect d(SemanticsNodeWithBounds node) {
        int[] location = new int[2];
        d.getLocationOnScreen(location);
        Rect bounds = new Rect(node.b);
        bounds.offset(location[0], location[1]);
        return bounds;
    }

    public void s(LayoutNode layoutNode) {
        changedSubtrees.add(layoutNode);
    }
}
