package unnamed;

/** StreamConfig (the video settings) under the name the view model's state uses. */
public final class SignalSettings extends StreamConfig {
    public SignalSettings() {
    }
}
