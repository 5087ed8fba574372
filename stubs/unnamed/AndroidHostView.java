package unnamed;

/** Stand-in for the toolkit's host view: its layout direction and root layout node. */
public class AndroidHostView {
    private final LayoutDirectionMode composeLayoutDirection;
    private final UiNode root;

    public AndroidHostView(LayoutDirectionMode composeLayoutDirection, UiNode root) {
        this.composeLayoutDirection = composeLayoutDirection;
        this.root = root;
    }

    public LayoutDirectionMode getComposeLayoutDirection() {
        return composeLayoutDirection;
    }

    public UiNode getRoot() {
        return root;
    }
}
