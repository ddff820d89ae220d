/*
 * Every index gives the same natural String order from compareTo; a null argument throws
 * NullPointerException.
 */
package app.page.listeners;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {
    public final int index;
    public StringComparator(int index) {
        this.index = index;
    }
    @Override public final int compare(String s, String s1) {
        switch (index) {
        case 0: return s.compareTo(s1);
        case 1: return s.compareTo(s1);
        case 2: return s.compareTo(s1);
        default: return s.compareTo(s1);
        }
    }
}
