/*
 * Tracks the default network by its handle. When the handle changes, it schedules a labelled
 * callback on the main thread 120 ms later, and any still-pending callback is replaced, so a burst
 * of changes collapses into one call carrying the latest label. start seeds the current handle and
 * registers the default-network callback. stop cancels pending work and unregisters. The
 * NetworkCallback methods read and write activeNetworkHandle on the connectivity callback thread.
 * Scheduling, start and stop synchronize on the monitor. Labels come from transport checks in a
 * fixed order.
 */
package com.pelvario.cam.signaling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

/**
 * Watches the default network for transport changes (Wi-Fi, cellular,
 * LAN Ethernet) and fires a debounced callback with a label of the new network.
 */
public final class NetworkHandoverMonitor {
    public static final int $stable = 8;

    /**
     * Receives the network label string.
     */
    private final Function1<Object, Object> onHandoverTriggered;
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler;

    /**
     * Once stop clears this flag, triggerDebouncedHandover does nothing.
     */
    private volatile boolean registered;
    /**
     * Null means no network is known. The next callback then only seeds the handle and does not
     * fire.
     */
    private volatile Long activeNetworkHandle;
    private Runnable pendingHandoverRunnable;

    private final ConnectivityManager.NetworkCallback callback;

    /**
     * The application context is used, so the monitor does not keep a reference to an Activity.
     */
    public NetworkHandoverMonitor(Context context, Function1<Object, Object> onHandoverTriggered) {
        this.onHandoverTriggered = onHandoverTriggered;
        Context appCtx = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                long handle = network.getNetworkHandle();
                Long previous = activeNetworkHandle;
                activeNetworkHandle = handle;
                // previous is unboxed, so the handles compare by value. For example, going from a
                // Wi-Fi handle to a different cellular handle fires "4G/5G Cellular".
                if (previous != null && previous != handle) {
                    triggerDebouncedHandover(describeNetwork(network));
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                long handle = network.getNetworkHandle();
                Long previous = activeNetworkHandle;
                // The first capability report only seeds the handle.
                if (previous == null) {
                    activeNetworkHandle = handle;
                    return;
                }
                // If the same network changes capabilities, nothing fires; only a different handle
                // triggers a handover.
                if (previous != handle) {
                    activeNetworkHandle = handle;
                    triggerDebouncedHandover(describeCaps(caps));
                }
            }

            @Override
            public void onLost(Network network) {
                long lostHandle = network.getNetworkHandle();
                Long active = activeNetworkHandle;
                // Losses of networks other than the tracked one are ignored.
                if (active != null && active == lostHandle) {
                    Network fallback = connectivityManager.getActiveNetwork();
                    // If another network is already active, it becomes the tracked one and is
                    // announced. Otherwise the handle is cleared, so coming back online after a
                    // gap is not reported as a handover.
                    if (fallback != null && fallback.getNetworkHandle() != network.getNetworkHandle()) {
                        activeNetworkHandle = fallback.getNetworkHandle();
                        triggerDebouncedHandover(describeNetwork(fallback));
                    } else {
                        activeNetworkHandle = null;
                    }
                }
            }
        };
    }

    public synchronized void start() {
        // A second start call does nothing.
        if (registered) return;
        // Seed the current network so later callbacks can detect a change.
        Network current = connectivityManager.getActiveNetwork();
        // Seeding means the first callback for the network that is already active matches and
        // stays silent.
        activeNetworkHandle = (current != null) ? current.getNetworkHandle() : null;
        try {
            // If registration throws, registered stays false, so nothing is ever scheduled and
            // start can be retried.
            connectivityManager.registerDefaultNetworkCallback(callback);
            registered = true;
        } catch (Throwable ignored) {}
    }

    // start(), stop() and the scheduling below share this object's lock, so a callback still
    // running when stop() unregisters cannot post a handover after it.
    public synchronized void stop() {
        // Pending work is cancelled first, so a queued label is not delivered after stop.
        Runnable pending = pendingHandoverRunnable;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        pendingHandoverRunnable = null;
        if (registered) {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (Throwable ignored) {}
            // The flag is cleared even if unregistering threw.
            registered = false;
        }
    }

    private synchronized void triggerDebouncedHandover(String networkLabel) {
        // Drops callbacks that arrive after stop.
        if (!registered) return;
        // Coalesce a burst of network callbacks into a single handover notification.
        Runnable pending = pendingHandoverRunnable;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        // The label is captured per call. For example, Wi-Fi lost at 0 ms and cellular at 50 ms
        // delivers only the cellular label, at 170 ms.
        pendingHandoverRunnable = () -> onHandoverTriggered.invoke(networkLabel);
        mainHandler.postDelayed(pendingHandoverRunnable, 120L);
    }

    private final String describeNetwork(Network network) {
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        // "Unknown" is returned when capabilities cannot be read.
        return (caps != null) ? this.describeCaps(caps) : "Unknown";
    }

    private final String describeCaps(NetworkCapabilities caps) {
        // Order matters for a network with several transports: Ethernet wins over Wi-Fi, and Wi-Fi
        // wins over cellular.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "LAN Ethernet";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "Wi-Fi";
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "4G/5G Cellular";
        return "Network";
    }

    public final String currentNetworkLabel() {
        Network active = connectivityManager.getActiveNetwork();
        // Queries the system directly, so it works whether or not the monitor is started.
        return active != null ? this.describeNetwork(active) : "Offline";
    }
}
