/*
 * Describes a surface with width, height, attributes and release; its click handler defaults to
 * null.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface SizedSurface {
    default Function1<Object, Object> getClickHandler() {
        return null;
    }

    Map getAttributes();

    void release();

    int getHeight();

    int getWidth();
}
