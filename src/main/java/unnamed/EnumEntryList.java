package unnamed;

import java.util.AbstractList;

import kotlin.enums.EnumEntries;

/** An enum's entries, in declaration order, as Kotlin's {@code entries} list. */
public final class EnumEntryList<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E> {
    private final E[] values;

    EnumEntryList(E[] values) {
        this.values = values;
    }

    @Override
    public E get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }
}
