/*
 * Stores the arguments of an icon draw and replays them when invoked: first is taken as the
 * UiComposer, second must be a Number though its value is unused, and IconRenderer.draw gets the
 * stored values with changedBits | 1 passed through ChangeFlags.update.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IconLambda extends Lambda<Object> implements Function2<Object, Object, Object> {
   public final VectorIcon icon;
   public final String contentDescription;
   public final UiModifier modifier;
   public final long tint;
   public final int changedBits;
   public final int defaultBits;

   public IconLambda(VectorIcon icon, String contentDescription, UiModifier modifier, long tint, int changedBits, int defaultBits) {
      super(2);
      this.icon = icon;
      this.contentDescription = contentDescription;
      this.modifier = modifier;
      this.tint = tint;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      UiComposer composer = (UiComposer)first;
      ((Number)second).intValue();
      IconRenderer.draw(this.icon, this.contentDescription, this.modifier, this.tint, composer, ChangeFlags.update(this.changedBits | 1), this.defaultBits);
      return Unit.INSTANCE;
   }
}
