/*
 * Outcome carrying an optional closing cause; two instances are equal when their causes are equal,
 * a null cause hashes to 0 and prints as "Closed(null)".
 */
package unnamed;

public final class ClosedState extends ChannelOutcome {
   public final Throwable cause;

   public ClosedState(Throwable cause) {
      this.cause = cause;
   }

   @Override
   public final boolean equals(Object other) {
      // Checks the type first, then compares causes through EqualityUtils.areEqual.
      return other instanceof ClosedState && EqualityUtils.areEqual(this.cause, ((ClosedState)other).cause);
   }

   @Override
   public final int hashCode() {
      Throwable cause = this.cause;
      int hash;
      if (cause != null) {
         hash = cause.hashCode();
      } else {
         hash = 0;
      }

      return hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Closed(");
      builder.append(this.cause);
      builder.append(')');
      return builder.toString();
   }
}
