package unnamed;

/**
 * G passes each configuration it receives straight to action, on every call.
 */
public final class DrawModifierNode extends we1 implements g72 {

    public final bm0 action;

    public DrawModifierNode(bm0 action) {
        this.action = action;
    }

    @Override
    public final void G(e72 configuration) {
        action.invoke(configuration);
    }
}
