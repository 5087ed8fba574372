/*
 * Checks that SettingsMessage registers its default instance with protobuf's GeneratedMessageLite
 * and answers the runtime's dynamicMethod requests. getDefaultInstance(Class) is not public, so it
 * is reached by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.GeneratedMessageLite;

import java.lang.reflect.Method;

import org.junit.Test;

public class SettingsMessageTest {
    @Test
    public void registersItsDefaultInstanceAndAnswersTheRuntime() throws Exception {
        Method registered = GeneratedMessageLite.class.getDeclaredMethod("getDefaultInstance", Class.class);
        registered.setAccessible(true);
        SettingsMessage defaults = (SettingsMessage) registered.invoke(null, SettingsMessage.class);

        // Reached through protobuf's own API.
        assertSame(defaults, defaults.getDefaultInstanceForType());
        assertTrue(defaults.isInitialized());
        MessageStub builder = defaults.newBuilderForType();
        // The builder is a MessageStub of kind 20 that points back at the same default instance.
        assertEquals(20, builder.kind);
        assertSame(defaults, builder.getDefaultInstanceForType());
        // Code 4 returns a new SettingsMessage each time, never the default.
        Object fresh = defaults.dynamicMethod(4, null);
        assertTrue(fresh instanceof SettingsMessage && fresh != defaults);

        // Code 3 returns the schema description, which holds the default instance and an array of
        // 6 objects.
        RawSchemaInfo schema = (RawSchemaInfo) defaults.dynamicMethod(3, null);
        assertSame(defaults, schema.defaultInstance);
        assertEquals(6, schema.objects.length);
    }
}
