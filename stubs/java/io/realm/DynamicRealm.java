// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

/**
 * The store as a migration sees it: classes by name.
 */
public class DynamicRealm {

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    /** The rows of the class with this name (real Realm gives them as DynamicRealmObject). */
    public RealmQuery<RealmObject> where(String className) {
        return new RealmQuery<>(Realm.table(className));
    }
}
