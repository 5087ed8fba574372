package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** kotlinx-serialization's GeneratedSerializer (a serializer that lists its child serializers). */
public interface SerializerBase extends GeneratedSerializer<Object> {
}
