package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's text field state: value a, input session c, layout d(), focus b(),
// IME action callback u.
public final class c71 {
    public gk2 a;
    public ac2 c;
    public Function1 u;
    public boolean focused;
    public wk2 layoutResult;

    public boolean b() {
        return focused;
    }

    public wk2 d() {
        return layoutResult;
    }
}
