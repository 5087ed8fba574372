package unnamed;

import java.lang.ref.WeakReference;

/** Stands in for the camera library's frame that holds its analyzer weakly (not served). */
public final class WeakOwnerRef {
    public final WeakReference<CallbackTarget> ownerRef;

    public WeakOwnerRef(CallbackTarget owner) {
        this.ownerRef = new WeakReference<>(owner);
    }
}
