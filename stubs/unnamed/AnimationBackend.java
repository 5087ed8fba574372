package unnamed;

/** Stand-in for the compat insets animation's implementation. */
public interface AnimationBackend {
}
