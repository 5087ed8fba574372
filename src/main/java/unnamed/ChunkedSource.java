/*
 * Wraps the base stream source so that reaching the end of data calls markComplete at most once,
 * either on the first -1 from read or on a close that happens before the end was reached.
 */
package unnamed;

import okio.Buffer;

public final class ChunkedSource extends BaseSource {
   /**
    * Set on the first -1, so later reads return -1 without asking the base source again.
    */
   public boolean eof;

   @Override
   public final void close() {
      if (!super.closed) {
         // Closing early still marks completion; after a -1 it was already marked, so it is not
         // repeated.
         if (!this.eof) {
            this.markComplete();
         }

         super.closed = true;
      }
   }

   /**
    * Each read asks for at most byteCount bytes. The first -1 marks completion once, and
    * reading after close fails.
    */
   @Override
   public final long read(long byteCount, Buffer sink) {
      if (!super.closed) {
         if (this.eof) {
            return -1L;
         } else {
            long count = super.read(byteCount, sink);
            if (count == -1L) {
               this.eof = true;
               this.markComplete();
               return -1L;
            } else {
               return count;
            }
         }
      } else {
         ValidationUtils.illegalState("closed");
         return 0L;
      }
   }

   public ChunkedSource(StreamCodec codec) {
      super(codec);
   }
}
