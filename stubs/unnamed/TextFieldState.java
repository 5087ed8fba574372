package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's text field state: value a, input session c, layout d(), focus b(),
// IME action callback u.
public final class TextFieldState {
    public TextFieldValue a;
    public TextInputSession c;
    public Function1 u;
    public boolean focused;
    public TextLayoutProxy layoutResult;

    public boolean b() {
        return focused;
    }

    public TextLayoutProxy d() {
        return layoutResult;
    }
}
