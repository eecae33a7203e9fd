// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

import java.util.ArrayList;

/**
 * The rows a query found.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    /** Deletes these rows from the store and empties the results; true when there were any. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E row : this) {
            row.deleteFromRealm();
        }
        clear();
        return any;
    }
}
