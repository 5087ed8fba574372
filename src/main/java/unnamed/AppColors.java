package unnamed;

/** The app's text and status colours (ARGB). */
public final class AppColors {
    public static final long TEXT_PRIMARY = 0xFFF2F2F2L;
    public static final long TEXT_SECONDARY = 0xFFA0A4AAL;
    public static final long BUSY = 0xFFFF9800L;
    public static final long AVAILABLE = 0xFF4CAF50L;

    private AppColors() {
    }
}
