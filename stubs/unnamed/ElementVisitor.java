package unnamed;

// Stands in for the UI toolkit's element visitor: w takes one element.
public interface ElementVisitor {
    void w(Object element);
}
