/*
 * Composable content that shows a toggle control, either alone or inside a padded row. With no
 * offset, the toggle takes the given modifier directly. Otherwise the modifier is padded by the
 * offset's x and y, and a row node arranged by the selected flag wraps the toggle.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SizedBoxContent extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final long offset;
    public final boolean selected;
    public final UiModifier modifier;
    public final ToggleHandler onToggle;

    public SizedBoxContent(long offset, boolean selected, UiModifier modifier, ToggleHandler onToggle) {
        super(2);
        this.offset = offset;
        this.selected = selected;
        this.modifier = modifier;
        this.onToggle = onToggle;
    }

    @Override // unnamed.Function2<Object, Object, Object>
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // When the low two bits of the second argument are 2 and the composer is skipping, the
        // group is skipped and nothing is emitted.
        if (((((Number) obj2).intValue() & 3) == 2) && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long j = this.offset;
            Sentinel emptySlot = ComposerMarkers.EMPTY;
            // Both packed halves are NaN: no offset was given
            if (j == 9205357640488583168L) {
                // Offset-free path: only the toggle is emitted, with the caller's modifier.
                composer.startGroup(-836867312);
                UiModifier elementModifier = this.modifier;
                ToggleHandler handler = this.onToggle;
                boolean changed = composer.changed(handler);
                Object remembered = composer.rememberedValue();
                // The action is rebuilt when the handler changed or the slot is still empty, as on
                // first composition, and is stored so later recompositions reuse it.
                if (changed || remembered == emptySlot) {
                    remembered = new ToggleAction(handler, 1);
                    composer.updateRememberedValue(remembered);
                }
                boolean z = this.selected;
                ToggleControl.show(elementModifier, (Function0<Object>) remembered, z, composer, 0);
                composer.end(false);
            } else {
                composer.startGroup(-837727128);
                RowArrangement arrangement = this.selected ? RowArrangements.SELECTED : RowArrangements.UNSELECTED;
                float horizontal = OffsetPacking.getX(j);
                float vertical = OffsetPacking.getY(j);
                // x becomes start padding and y top padding, while end and bottom are 0; e.g.
                // offset (8, 4) pads 8 at the start and 4 at the top.
                UiModifier padded = androidx.compose.foundation.layout.PaddingKt.padding(this.modifier, horizontal, vertical, 0.0f, 0.0f, 12);
                VerticalAlign rowAlignment = Alignments.ROW_ALIGN;
                RowPolicy policy = RowPolicies.rowPolicy(arrangement, rowAlignment, composer, 0);
                int keyHash = composer.compoundKeyHash;
                LocalsMap locals = composer.currentLocals();
                UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                UiNode.COMPANION.getClass();
                NodeFactory factory = NodeOps.CONSTRUCTOR;
                // A new node is created while the composer is inserting; otherwise the existing
                // node at this position is reused.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                // Sets the measure policy, locals and modifier on the node; the key hash is
                // written only on insertion or when the remembered hash differs.
                NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, policy);
                NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals);
                NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
                if (composer.inserting || !CheckUtils.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                    StringUtils.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                }
                NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized);
                ToggleHandler handler2 = this.onToggle;
                boolean changed2 = composer.changed(handler2);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == emptySlot) {
                    // This path builds the action with mode 0, while the offset-free path uses
                    // mode 1.
                    remembered2 = new ToggleAction(handler2, 0);
                    composer.updateRememberedValue(remembered2);
                }
                // Inside the row the toggle gets an empty modifier, because the padding and the
                // caller's modifier sit on the row.
                ToggleControl.show(EmptyModifier.INSTANCE, (Function0<Object>) remembered2, this.selected, composer, 6);
                // end(true) closes the node started above, then end(false) closes the group opened
                // for this path.
                composer.end(true);
                composer.end(false);
            }
        }
        return Unit.INSTANCE;
    }
}
