// Stand-in for WebRTC's org.webrtc.MediaConstraints.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Only mandatory pairs here; WebRTC also has an optional list.
 */
public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    String get(String key) {
        for (KeyValuePair pair : this.mandatory) {
            if (pair.key.equals(key)) {
                return pair.value;
            }
        }
        return null;
    }
}
