/*
 * Backs a list with an ArrayList; size() reads the cached count, so changes must go through
 * addLast or remove(int) to keep it matched.
 */
package collections;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * The back callbacks in the order they were added; count is their number.
 */
public final class CallbackDeque extends AbstractList<Object> {
    public final ArrayList<Object> items = new ArrayList<>();
    public int count;

    public final void addLast(Object item) {
        items.add(item);
        count = items.size();
    }

    @Override
    public final Object get(int index) {
        return items.get(index);
    }

    @Override
    public final Object remove(int index) {
        // The inherited remove(Object) reaches this through its iterator, so removal by value also
        // refreshes count.
        Object removed = items.remove(index);
        count = items.size();
        return removed;
    }

    @Override
    public final int size() {
        return count;
    }
}
