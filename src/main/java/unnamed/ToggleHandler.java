package unnamed;

/** The toggle's click handler: a no-argument function. */
public interface ToggleHandler extends NoArgFunction {
}
