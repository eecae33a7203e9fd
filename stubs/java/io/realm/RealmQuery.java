// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

import java.util.List;

/**
 * A query over all the rows of one class (the stand-in has no conditions).
 */
public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> rows;

    RealmQuery(List<RealmObject> rows) {
        this.rows = rows;
    }

    /** The first row, or null when there is none. */
    @SuppressWarnings("unchecked")
    public E findFirst() {
        return rows.isEmpty() ? null : (E) rows.get(0);
    }

    /** All the rows, as a snapshot. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject row : rows) {
            results.add((E) row);
        }
        return results;
    }
}
