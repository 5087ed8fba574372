package unnamed;

import java.util.concurrent.CompletableFuture;

/** Stands in for the camera library's listenable future (not served), on the JDK's CompletableFuture. */
public class FutureResult extends CompletableFuture<Object> {
}
