package unnamed;

/** Kotlin's MutableStateFlow(value) factory under the names these files use (ValueFlows too). */
public class StateFlows {
    public static MutableValueFlow create(Object initial) {
        return new MutableValueFlow(initial);
    }
}
