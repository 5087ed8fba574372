package unnamed;

/** The base ConstantHolder extends; it holds nothing of its own. */
public abstract class BaseType {
}
