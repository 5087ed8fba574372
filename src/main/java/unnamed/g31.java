package unnamed;

/** Kotlin's lambda base class (kotlin.jvm.internal.Lambda) under its short name. */
public abstract class g31 extends kotlin.jvm.internal.Lambda {
    public g31(int arity) {
        super(arity);
    }
}
