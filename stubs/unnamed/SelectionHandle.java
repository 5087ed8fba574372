package unnamed;

// Stands in for the UI toolkit's selection handles.
public enum SelectionHandle {
    Cursor,
    SelectionStart,
    SelectionEnd
}
