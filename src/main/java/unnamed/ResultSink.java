package unnamed;

/** Receives the owner job when it completes or cancels (kotlinx.coroutines' ChildJob.parentCancelled). */
public interface ResultSink {
    void deliver(JobOwner owner);
}
