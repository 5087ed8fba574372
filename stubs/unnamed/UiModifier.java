package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's Modifier: the ordered elements of a chain, each described in words. */
public class UiModifier {
    public final List<Object> elements;

    public UiModifier(List<Object> elements) {
        this.elements = elements;
    }

    public UiModifier then(UiModifier other) {
        List<Object> joined = new ArrayList<>(elements);
        joined.addAll(other.elements);
        return new UiModifier(joined);
    }

    public UiModifier with(Object element) {
        return then(new UiModifier(List.of(element)));
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
