package unnamed;

import javax.crypto.spec.SecretKeySpec;

/** A MAC algorithm name and its key. */
public final class MacKeyParams {
    public final String algorithm;
    public final SecretKeySpec secretKey;

    public MacKeyParams(String algorithm, SecretKeySpec secretKey) {
        this.algorithm = algorithm;
        this.secretKey = secretKey;
    }
}
