package unnamed;

// Stands in for the UI toolkit's semantics modifier node: G applies its semantics to a
// configuration; d0 asks for a fresh configuration, g0 clears the descendants'.
public interface SemanticsModifierNode {
    default boolean d0() {
        return false;
    }

    default boolean g0() {
        return false;
    }

    void G(SemanticsConfiguration configuration);
}
