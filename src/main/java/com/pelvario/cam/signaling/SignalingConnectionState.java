/*
 * Declares four connection states, DISCONNECTED through RECONNECTING, and exposes them through
 * getEntries as a list built once from values().
 */
package com.pelvario.cam.signaling;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignalingConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING;

    public static EnumEntries<SignalingConnectionState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<SignalingConnectionState> ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
