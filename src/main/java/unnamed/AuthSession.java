/*
 * Holds one sign-in's results in six final fields, set once by the constructor, which checks none
 * of them. AccountAction fills the user fields through safe calls, so googleSub, email and
 * displayName may be null.
 */
package unnamed;

import java.util.List;

/** The signed-in session that SecureAuthStore keeps: the control plane's tokens and the user. */
public final class AuthSession {
    public final String accessToken;
    public final String refreshToken;
    public final String googleSub;
    public final String email;
    public final String displayName;
    public final List<String> stunUrls;

    public AuthSession(String accessToken, String refreshToken, String googleSub, String email, String displayName, List<String> stunUrls) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.googleSub = googleSub;
        this.email = email;
        this.displayName = displayName;
        this.stunUrls = stunUrls;
    }
}
