/*
 * Receives FrameEvents through onEvent; overriding onStart is optional, since its default does
 * nothing.
 */
package unnamed;

public interface FrameListener extends ListenerBase {
    default void onStart() {
    }

    void onEvent(FrameEvent event);
}
