package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ReflectionFactory;

/** Kotlin's Reflection under its short name; a is its reflection factory. */
public class jy1 extends Reflection {
    public static final ReflectionFactory a = new ReflectionFactory();
}
