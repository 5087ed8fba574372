package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The slider thumb's effect: collects the source's interactions into the list, adding each one
 * that starts and removing it when it ends. The continuation is not used here.
 */
public final class InteractionCollector implements Function2<Object, Object, Object> {
    public final InteractionSourceHandle source;
    public final InteractionList interactions;

    public InteractionCollector(InteractionSourceHandle source, InteractionList interactions, Object continuation, int arity) {
        this.source = source;
        this.interactions = interactions;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InteractionList list = this.interactions;
        this.source.collect((interaction, started) -> {
            if ((Boolean) started) {
                list.add(interaction);
            } else {
                list.remove(interaction);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
