package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** protobuf's GeneratedMessageLite.Builder; kind tells which message it builds (20: SettingsMessage). */
public final class MessageStub extends GeneratedMessageLite.Builder<LiteMessageBase, MessageStub> {
    public final int kind;

    public MessageStub(int kind, LiteMessageBase defaultInstance) {
        super(defaultInstance);
        this.kind = kind;
    }
}
