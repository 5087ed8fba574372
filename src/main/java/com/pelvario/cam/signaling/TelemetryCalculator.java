package com.pelvario.cam.signaling;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.Regex;

import unnamed.StringScanning;

/**
 * Helpers for QR pairing-code parsing and latency math.
 */
public final class TelemetryCalculator {
    public static final int $stable = 8;

    public static final TelemetryCalculator INSTANCE = new TelemetryCalculator();

    /**
     * `^[A-Z0-9-]{6,32}$` — valid channel codes: 6 to 32 upper-case letters,
     * digits or dashes. Input is upper-cased before matching.
     */
    private static final Regex CHANNEL_CODE_REGEX = new Regex("^[A-Z0-9-]{6,32}$");

    private TelemetryCalculator() {
    }

    /**
     * Returns the `receiveTime - sendTime` delta clamped at zero, paired with
     * half of that delta plus the jitter clamped at zero.
     */
    public final Pair<Double, Double> computeLatency(
            long sendTime,
            long receiveTime,
            double jitterMs
    ) {
        long diff = receiveTime - sendTime;
        // A negative delta from clock skew becomes 0. Example: send 1000, receive 1080, jitter 5
        // gives 80 and 80 / 2 + 5 = 45.
        double oneWay = Math.max(0.0, diff);
        double jitter = Math.max(0.0, jitterMs);

        return new Pair<>(oneWay, oneWay / 2.0 + jitter);
    }

    /**
     * Parses a QR payload into a channel code. Accepts:
     *   1. a raw channel code (`VIG-AB12`, `23XY9Q`, …),
     *   2. a `vigitalcam://…?code=…` deep link.
     * Returns `null` when the payload does not contain a valid code.
     */
    public final String parseQrPairingCode(String raw) {
        String token = StringScanning.trim(raw).toString();
        if (CHANNEL_CODE_REGEX.matches(token.toUpperCase(Locale.ROOT))) {
            // A raw code is returned upper-cased, so "vig-ab12" yields "VIG-AB12".
            return token.toUpperCase(Locale.ROOT);
        }
        // The prefix match ignores case.
        if (!StringScanning.startsWith(token, "vigitalcam://", true)) return null;
        int q = StringScanning.indexOf(token, '?', 0, 6);
        if (q < 0) return null;
        List<String> pairs = StringScanning.split(token.substring(q + 1), new char[]{'&'});

        for (String pair : pairs) {
            int eq = StringScanning.indexOf(pair, '=', 0, 6);
            // eq > 0 rejects pairs with an empty key. The key match ignores case, and the first
            // pair with a valid code wins. The value is not percent-decoded.
            if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase("code")) {
                String value = StringScanning.trim(pair.substring(eq + 1)).toString();
                String upper = value.toUpperCase(Locale.ROOT);
                if (CHANNEL_CODE_REGEX.matches(upper)) return upper;
            }
        }
        return null;
    }
}
