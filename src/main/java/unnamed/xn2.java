package unnamed;

import java.util.Map;
import kotlin.jvm.internal.TypeIntrinsics;

/** Kotlin's TypeIntrinsics under its short name; c is asMutableMap. */
public class xn2 extends TypeIntrinsics {
    public static Map c(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }
}
