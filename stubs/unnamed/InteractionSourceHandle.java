package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's interaction source: hands each interaction's start or end to its collectors. */
public final class InteractionSourceHandle {
    private final List<BinaryFunction> collectors = new ArrayList<>();

    public void collect(BinaryFunction collector) {
        collectors.add(collector);
    }

    public void emit(Object interaction, boolean started) {
        for (BinaryFunction collector : new ArrayList<>(collectors)) {
            collector.invoke(interaction, started);
        }
    }
}
