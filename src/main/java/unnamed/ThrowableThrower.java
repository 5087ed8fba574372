/*
 * Stateless BiHandler singleton that throws whatever RuntimeHelpers.asError returns for its first
 * argument and ignores the second; loading the class runs a nested TagBinder binding once.
 */
package unnamed;

public final class ThrowableThrower implements BiHandler {
   public static final ThrowableThrower INSTANCE = new ThrowableThrower();

   static {
      Class<NestedTarget> type = NestedTarget.class;
      Class<NestedTarget> sameType = NestedTarget.class;
      RuntimeHelpers.use(TagBinder.bind(NestedTarget.class, TagBinder.tag(TagBinder.bind(sameType, TagBinder.tag(TagBinder.bind(type, new NestedSeed(1)), 2)), 3)));
   }

   @Override
   public final void handle(Object value, Object other) {
      throw RuntimeHelpers.asError(value);
   }
}
