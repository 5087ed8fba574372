package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Kotlin's read-only collection marker under the name HamtIterator uses. */
public interface MappedMarker extends KMappedMarker {
}
