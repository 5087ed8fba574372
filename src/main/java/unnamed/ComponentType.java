package unnamed;

/** The type bound at each level of the chain registered at class load by OptionalTypeRegistry. */
public final class ComponentType {
    private ComponentType() {
    }
}
