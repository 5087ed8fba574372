package unnamed;

public final class Outlines {
    private Outlines() {
    }

    public static String appendAndBuild(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
