package unnamed;

/** ErrorReporter (a MutableStateFlow) under the name StreamSession uses. */
public class MutableValueFlow extends ErrorReporter {
    public MutableValueFlow(Object initial) {
        super(initial);
    }
}
