package unnamed;

// Stands in for the compiler's switch map over dp0: Cursor 1, SelectionStart 2, SelectionEnd 3.
public final class bk2 {
    public static final int[] $SwitchMap$unnamed$dp0 = new int[dp0.values().length];

    static {
        $SwitchMap$unnamed$dp0[dp0.Cursor.ordinal()] = 1;
        $SwitchMap$unnamed$dp0[dp0.SelectionStart.ordinal()] = 2;
        $SwitchMap$unnamed$dp0[dp0.SelectionEnd.ordinal()] = 3;
    }
}
