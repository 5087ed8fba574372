package unnamed;

import java.util.Map;

public interface SizedSurface {
    /**
     * Defaults to no click handler; implementations return one to receive clicks.
     */
    default ReadObserver getClickHandler() {
        return null;
    }

    Map getAttributes();

    void release();

    int getHeight();

    int getWidth();
}
