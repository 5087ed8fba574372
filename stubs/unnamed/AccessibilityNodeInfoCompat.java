package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

// Stands in for the accessibility node info wrapper (AccessibilityNodeInfoCompat): a is the platform info.
public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo a) {
        this.a = a;
    }
}
