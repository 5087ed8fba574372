package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Stand-in for the toolkit's owner snapshot observer: runs a block for a scope and keeps the scope's change callback. */
public final class OwnerLookup {
    public final List<Object> observedScopes = new ArrayList<>();
    public final List<Function1<Object, Object>> onChanged = new ArrayList<>();

    public static OwnerLookup observerFor(ViewHost host) {
        return host.observer;
    }

    public void observeReads(Object scope, Function1<Object, Object> onChanged, Function0<Object> block) {
        observedScopes.add(scope);
        this.onChanged.add(onChanged);
        block.invoke();
    }
}
