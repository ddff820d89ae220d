// Stand-in for Google Mobile Vision's id map: gives each detector id a stable id of its own, counted from 0.
package vision;

import android.util.SparseIntArray;

public final class IdGenerator {
    private final SparseIntArray ids = new SparseIntArray();

    public final synchronized int mapId(int id) {
        int index = ids.indexOfKey(id);
        if (index >= 0) {
            return ids.valueAt(index);
        }
        int mapped = ids.size();
        ids.put(id, mapped);
        return mapped;
    }
}
