package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/** Stand-in for the toolkit's interaction source: hands each interaction's start or end to its collectors. */
public final class InteractionSourceHandle {
    private final List<Function2<Object, Object, Object>> collectors = new ArrayList<>();

    public void collect(Function2<Object, Object, Object> collector) {
        collectors.add(collector);
    }

    public void emit(Object interaction, boolean started) {
        for (Function2<Object, Object, Object> collector : new ArrayList<>(collectors)) {
            collector.invoke(interaction, started);
        }
    }
}
