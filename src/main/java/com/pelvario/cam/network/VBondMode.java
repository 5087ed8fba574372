/*
 * Declares six modes, from IDLE to STANDARD_ICE, and exposes them through getEntries as a list
 * built once from values().
 */
package com.pelvario.cam.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VBondMode {
    IDLE,
    HOME_BONDED,
    HOME_SINGLE,
    OUTDOOR_BONDED,
    OUTDOOR_SINGLE,
    STANDARD_ICE;

    public static EnumEntries<VBondMode> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<VBondMode> ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
