/*
 * Checks three crypto helpers built on Tink and the JCA: a ThreadLocalMac that gives each thread
 * its own Mac keyed from MacKeyParams, the TinkChaCha20Keys parser and serializer objects that
 * convert ChaCha20-Poly1305 parameters and keys to and from proto serializations under one type
 * URL, and PrimaryPrimitiveFactory, which builds a primitive from a PrimitiveGroup only once a
 * primary entry is set and fails when another entry does not hold a Primitive.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.subtle.Hex;
import com.google.crypto.tink.util.SecretBytes;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CryptoFragmentsTest {
    @Test
    public void threadLocalMacGivesEachThreadItsOwnKeyedMac() throws Exception {
        byte[] key = "key".getBytes(StandardCharsets.UTF_8);
        byte[] data = "The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.UTF_8);
        ThreadLocalMac macs = new ThreadLocalMac(new MacKeyParams("HmacSHA256", new SecretKeySpec(key, "HmacSHA256")));
        Mac mine = (Mac) macs.get();
        // Repeated calls on one thread return the same Mac instance.
        assertSame(mine, macs.get());
        // supplyAsync runs on a pool thread, so this get builds a second, separate Mac.
        Mac other = (Mac) CompletableFuture.supplyAsync(macs::get).get(10, TimeUnit.SECONDS);
        assertNotSame(mine, other);
        byte[] tag = mine.doFinal(data);
        // Both instances carry the same key, so they produce the same expected tag for the same
        // message.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8", Hex.encode(tag));
        assertArrayEquals(tag, other.doFinal(data));

        ThreadLocalMac bad = new ThreadLocalMac(new MacKeyParams("HmacNone", new SecretKeySpec(key, "HmacNone")));
        // An unknown algorithm fails on get rather than at construction, with an
        // IllegalStateException whose cause is the NoSuchAlgorithmException.
        assertTrue(assertThrows(IllegalStateException.class, bad::get).getCause() instanceof NoSuchAlgorithmException);
    }

    @Test
    public void chaCha20KeyObjectsShareOneTypeUrl() throws Exception {
        String url = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
        assertEquals(url, TinkChaCha20Keys.parametersParser.getTypeUrl());
        assertEquals(url, TinkChaCha20Keys.keyParser.getTypeUrl());

        ChaCha20Poly1305Parameters parameters = ChaCha20Poly1305Parameters.create(ChaCha20Poly1305Parameters.Variant.TINK);
        // Parameters survive a serialize-then-parse round trip unchanged.
        assertEquals(parameters, TinkChaCha20Keys.parametersParser.parseParameters(
                TinkChaCha20Keys.parametersSerializer.serializeParameters(parameters)));

        // A random 32-byte key for the TINK variant with id requirement 42.
        ChaCha20Poly1305Key key = ChaCha20Poly1305Key.create(ChaCha20Poly1305Parameters.Variant.TINK,
                SecretBytes.randomBytes(32), 42);
        // Serializing secret key material requires a SecretKeyAccess token, supplied here by
        // InsecureSecretKeyAccess.
        ProtoKeySerialization serialized = TinkChaCha20Keys.keySerializer.serializeKey(key, InsecureSecretKeyAccess.get());
        assertEquals(url, serialized.getTypeUrl());
        // equalsKey compares parameters, key bytes and id requirement, so the parsed key matches
        // the original.
        assertTrue(key.equalsKey(TinkChaCha20Keys.keyParser.parseKey(serialized, InsecureSecretKeyAccess.get())));
    }

    @Test
    public void primitiveComesOnlyFromASetWithAPrimary() {
        PrimitiveGroup group = new PrimitiveGroup();
        PrimitiveEntry entry = new PrimitiveEntry(new Primitive());
        group.entries.put("prefix", List.of(entry));
        // Entries alone are not enough; without a primary the factory throws.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> PrimaryPrimitiveFactory.INSTANCE.getPrimitive(group));
        assertEquals("no primary in primitive set", error.getMessage());

        group.primary = entry;
        assertTrue(PrimaryPrimitiveFactory.INSTANCE.getPrimitive(group) instanceof Primitive);
        // An entry holding a String makes the same call fail with ClassCastException even though
        // the primary is valid.
        group.entries.put("other", List.of(new PrimitiveEntry("not a primitive")));
        assertThrows(ClassCastException.class, () -> PrimaryPrimitiveFactory.INSTANCE.getPrimitive(group));
    }
}
