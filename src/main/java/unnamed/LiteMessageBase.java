package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * protobuf's GeneratedMessageLite. The runtime's dynamic methods reach subclasses by number: the
 * method's ordinal plus one (1 get the memoized initialised flag, 2 set it, 3 build the schema
 * info, 4 new mutable instance, 5 new builder, 6 get the default instance, 7 get the parser).
 */
public abstract class LiteMessageBase extends GeneratedMessageLite<LiteMessageBase, MessageStub> {
    public abstract Object dynamicMethod(int n, LiteMessageBase message);

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        return dynamicMethod(method.ordinal() + 1, (LiteMessageBase) arg0);
    }
}
