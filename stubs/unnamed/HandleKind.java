package unnamed;

/** Stand-in for the toolkit's selection handle kinds. */
public enum HandleKind {
    SelectionStart,
    SelectionEnd
}
