package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

// Stands in for the accessibility node info wrapper (AccessibilityNodeInfoCompat): a is the platform info.
public final class i1 {
    public final AccessibilityNodeInfo a;

    public i1(AccessibilityNodeInfo a) {
        this.a = a;
    }
}
