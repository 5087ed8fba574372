package androidx.compose.foundation.layout;

import java.util.List;
import unnamed.UiModifier;

/** Stand-in for the toolkit's fill modifier element. */
public final class FillElement extends UiModifier {
    public FillElement(String description) {
        super(List.of(description));
    }
}
