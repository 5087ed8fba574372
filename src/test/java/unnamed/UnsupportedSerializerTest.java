/*
 * Checks that UnsupportedSerializer reports its wrapped serializer as its only child and no type
 * parameters, yet fails encoding and decoding with IllegalStateException "unsupported". It also
 * checks that each listed singleton, loaded by name, adds exactly one entry to
 * RuntimeHelpers.registered whose first element is the expected type. Each singleton then throws
 * IllegalStateException carrying the first argument it is given.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class UnsupportedSerializerTest {
    @Test
    public void listsItsChildAndRefusesTheRest() {
        UnsupportedSerializer serializer = new UnsupportedSerializer(IntSerializer.INSTANCE);
        assertArrayEquals(new Object[]{IntSerializer.INSTANCE}, serializer.childSerializers());
        assertEquals(0, serializer.typeParametersSerializers().length);
        for (Runnable use : List.<Runnable>of(
                () -> Json.Default.decodeFromString(serializer, "1"),
                () -> Json.Default.encodeToString(serializer, 1),
                () -> serializer.deserialize(null))) {
            // Decoding and encoding through Json, and a direct deserialize with a null decoder,
            // must all end in the same message.
            assertEquals("unsupported", assertThrows(IllegalStateException.class, use::run).getMessage());
        }
    }

    @Test
    public void writersRegistriesAndHandlersRegisterOnLoadAndAlwaysThrow() throws Exception {
        Object[][] cases = {
                {"NestedSingleSerializer", NestedType.class}, {"NestedDualSerializer", NestedType.class},
                {"ProcessorTypeSerializer", ProcessorType.class}, {"ArrayTypeRegistry", ProcessorType.class},
                {"ListTypeRegistry", ProcessorType.class}, {"NestedTypeRegistry", ProcessorType.class},
                {"MapTypeRegistry", EntryType.class}, {"OptionalTypeRegistry", ComponentType.class},
                {"ErrorRethrower", HandledType.class}, {"ErrorThrower", HandlerTarget.class},
                {"ThrowableThrower", NestedTarget.class}, {"ErrorSink", LinkedEntry.class},
                {"FailingConsumer", LinkedEntry.class}, {"ThrowingHandler", LinkedEntry.class},
                {"ChainedHandler", LinkedComponent.class},
        };
        for (Object[] c : cases) {
            String name = (String) c[0];
            // The count is read before Class.forName because initializing the class is what must
            // register; static setup runs only once, so a class already initialized by earlier
            // code would fail the once check.
            int before = RuntimeHelpers.registered.size();
            Object instance = Class.forName("unnamed." + name).getField("INSTANCE").get(null);
            assertEquals(name + " registers once", before + 1, RuntimeHelpers.registered.size());
            assertEquals(name, c[1], ((List<?>) RuntimeHelpers.registered.get(before)).get(0));

            // Writers are called through write and all other rows through BiHandler.handle, so a
            // row naming neither type fails with a ClassCastException instead of the expected
            // exception.
            Runnable use = instance instanceof ValueWriter
                    ? () -> ((ValueWriter) instance).write("cannot " + name, "ignored")
                    : () -> ((BiHandler) instance).handle("cannot " + name, "ignored");
            assertEquals("cannot " + name, assertThrows(IllegalStateException.class, use::run).getMessage());
        }
    }
}
