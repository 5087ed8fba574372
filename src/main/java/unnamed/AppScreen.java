package unnamed;

/** The screen the app shows: pairing, or the studio HUD while paired. */
public enum AppScreen {
    PAIRING,
    STUDIO_HUD
}
