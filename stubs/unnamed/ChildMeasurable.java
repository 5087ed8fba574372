package unnamed;

/** Stand-in for the toolkit's measurable: a child of a preferred size, measured into the constraints it is given. */
public class ChildMeasurable {
    public final int preferredWidth;
    public final int preferredHeight;
    public long lastConstraints;
    public MeasuredChild lastMeasured;

    public ChildMeasurable(int preferredWidth, int preferredHeight) {
        this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
    }

    public MeasuredChild measureWith(long constraints) {
        lastConstraints = constraints;
        return lastMeasured = new MeasuredChild(GeometryUtils.clamp(preferredWidth, ConstraintPacker.minWidth(constraints), ConstraintPacker.maxWidth(constraints)),
                GeometryUtils.clamp(preferredHeight, ConstraintPacker.minHeight(constraints), ConstraintPacker.maxHeight(constraints)));
    }
}
