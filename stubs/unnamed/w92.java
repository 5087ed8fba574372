package unnamed;

// Stands in for the UI toolkit's sheet values.
public enum w92 {
    Hidden,
    Expanded,
    PartiallyExpanded
}
