/*
 * Two steps around starting a stream: apply asks the controller's backend, cast to StreamBackend,
 * to start, and transform then sets the controller state to STREAMING and returns null.
 */
package unnamed;

public final class StreamingStartFunction implements AsyncStep, ValueFunction {
   public final StreamController viewModel;

   public StreamingStartFunction(StreamController viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public FutureResult apply(Object input) {
      return ((StreamBackend)this.viewModel.backend).startStream();
   }

   @Override
   public Object transform(Object input) {
      this.viewModel.setState(StreamState.STREAMING);
      return null;
   }
}
