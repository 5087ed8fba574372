package unnamed;

// Stands in for the UI toolkit's holder of a positioned callback: c gives it, or null.
public interface PositionCallbackSource {
    bm0 c();
}
