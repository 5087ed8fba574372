package com.pelvario.cam.network;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

public enum VBondMode {
    IDLE,
    HOME_BONDED,
    HOME_SINGLE,
    OUTDOOR_BONDED,
    OUTDOOR_SINGLE,
    STANDARD_ICE;

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    private static final /* synthetic */ EnumEntryList $ENTRIES;

    static {
        // Built once from values(), so getEntries() lists the modes in declaration order.
        $ENTRIES = EnumEntriesFactory.entriesOf(values());
    }
}
