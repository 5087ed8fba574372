package unnamed;

/** The child side of a job link (kotlinx.coroutines' ChildHandle): a child's exception goes to onException. */
public interface JobHandle {
    boolean onException(Throwable cause);
}
