/*
 * A Callable that returns the ML Kit SDK instance id read from the SharedPrefManager it was built
 * with.
 */
package unnamed;

import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.Callable;

public final class SdkInstanceIdCallable implements Callable {
    public final SharedPrefManager prefManager;
    public final int callType;

    public SdkInstanceIdCallable(SharedPrefManager sharedPrefManager, int i) {
        this.prefManager = sharedPrefManager;
        this.callType = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // callType 0, 1 and any other value all make the same call, so the result does not depend
        // on callType.
        switch (this.callType) {
            case 0:
                return this.prefManager.getMlSdkInstanceId();
            case 1:
                return this.prefManager.getMlSdkInstanceId();
            default:
                return this.prefManager.getMlSdkInstanceId();
        }
    }
}
