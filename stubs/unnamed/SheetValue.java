package unnamed;

// Stands in for the UI toolkit's sheet values.
public enum SheetValue {
    Hidden,
    Expanded,
    PartiallyExpanded
}
