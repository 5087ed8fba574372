package unnamed;

/** The type bound at each level of the chain registered at class load by ChainedHandler. */
public final class LinkedComponent {
    private LinkedComponent() {
    }
}
