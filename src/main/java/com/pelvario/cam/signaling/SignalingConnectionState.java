package com.pelvario.cam.signaling;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

public enum SignalingConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntryList $ENTRIES;

    static {
        // Built once from values(), so getEntries() lists states in declaration order.
        $ENTRIES = EnumEntriesFactory.entriesOf(values());
    }
}
