// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm.internal;

/**
 * Implemented by the proxy classes Realm's plugin generates; a model checks for it before the call.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
