package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

/** protobuf's MessageLiteOrBuilder: what a message and its builder both offer. */
public interface LiteMessageContract extends MessageLiteOrBuilder {
}
