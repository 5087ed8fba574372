package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** kotlinx.coroutines' CoroutineScope under its short name. */
public interface x20 extends CoroutineScope {
}
