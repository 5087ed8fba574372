package unnamed;

// Stands in for the UI toolkit's node giving its semantics through D0().
public interface SemanticsSourceNode {
    Object D0();
}
