package unnamed;

import java.util.List;

/** Stand-in for the toolkit's empty Modifier that chains start from. */
public final class EmptyModifier {
    public static final UiModifier INSTANCE = new UiModifier(List.of());

    private EmptyModifier() {
    }
}
