package unnamed;

/** A pending lock request of a MutexLock (kotlinx.coroutines' continuation with owner); SwitchLambda does not keep it. */
public interface LockToken {
}
