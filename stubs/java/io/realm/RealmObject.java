// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

/**
 * Base of the stored model classes. An object stays valid until it is deleted from the store.
 */
public abstract class RealmObject {

    private transient boolean deleted;

    public final boolean isValid() {
        return !deleted;
    }

    /** Removes this object from the store; it is no longer valid afterwards. */
    public final void deleteFromRealm() {
        Realm.table(getClass().getSimpleName()).remove(this);
        deleted = true;
    }
}
