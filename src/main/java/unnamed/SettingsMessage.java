/*
 * Lite message with five int fields, where flags starts at 2; its default instance is registered
 * when the class loads.
 */
package unnamed;

public final class SettingsMessage extends LiteMessageBase implements LiteMessageContract {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int level;
    private int rank;
    private int state;
    private int mode;
    private int flags = 2;

    static {
        LiteMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int n, LiteMessageBase message) {
        switch (n) {
            default:
                return null;
            case 1:
                return (byte) 1;
            case 6:
                return DEFAULT_INSTANCE;
            case 5:
                return new MessageStub(20, SettingsMessage.DEFAULT_INSTANCE);
            case 4:
                return new SettingsMessage();
            case 3:
                return new RawSchemaInfo(SettingsMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", FieldNames.EMPTY, "", "", ""});
        }
    }
}
