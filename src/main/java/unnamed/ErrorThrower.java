/*
 * Stateless BiHandler singleton whose handle ignores its second argument and throws whatever
 * RuntimeHelpers.asError returns for the first; loading the class runs a RuntimeHelpers binding
 * once.
 */
package unnamed;

public final class ErrorThrower implements BiHandler {
   public static final ErrorThrower INSTANCE = new ErrorThrower();

   static {
      Class<HandlerTarget> type = HandlerTarget.class;
      RuntimeHelpers.use(RuntimeHelpers.bind(HandlerTarget.class, RuntimeHelpers.tag(RuntimeHelpers.bind(type, new HandlerSeed(1)), 2)));
   }

   @Override
   public final void handle(Object value, Object other) {
      throw RuntimeHelpers.asError(value);
   }
}
