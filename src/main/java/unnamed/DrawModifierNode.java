/*
 * Semantics node that hands each configuration passed to G straight to its stored action, adding
 * nothing else.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawModifierNode extends ModifierNode implements SemanticsModifierNode {

    public final Function1 action;

    public DrawModifierNode(Function1 action) {
        this.action = action;
    }

    @Override
    public final void G(SemanticsConfiguration configuration) {
        action.invoke(configuration);
    }
}
