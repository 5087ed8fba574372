/*
 * Value type around one string: equality and hash code depend only on verbatim, and toString
 * renders VerbatimTtsAnnotation(verbatim=...).
 */
package unnamed;

public final class VerbatimTtsAnnotation {
    public final String verbatim;

    public VerbatimTtsAnnotation(String verbatim) {
        this.verbatim = verbatim;
    }

    public final String toString() {
        return Outlines.appendAndBuild(new StringBuilder("VerbatimTtsAnnotation(verbatim="), this.verbatim, ')');
    }

    public final int hashCode() {
        // verbatim must not be null, because hashCode and equals dereference it.
        return this.verbatim.hashCode();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VerbatimTtsAnnotation) && this.verbatim.equals(((VerbatimTtsAnnotation) obj).verbatim);
        }
        return true;
    }
}
