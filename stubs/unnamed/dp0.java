package unnamed;

// Stands in for the UI toolkit's selection handles.
public enum dp0 {
    Cursor,
    SelectionStart,
    SelectionEnd
}
