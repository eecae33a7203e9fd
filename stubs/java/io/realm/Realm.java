// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An open store. Rows are kept in memory by class name for the life of the process, and every
 * instance shares them, so a row written on one screen is found again on the next.
 */
public class Realm {

    /** Rows by simple class name, as Realm names its tables. */
    private static final Map<String, List<RealmObject>> TABLES = new HashMap<>();
    /** Schema version of the stored rows: 0 until the first open, as for a store without one. */
    private static long storedVersion;
    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    /** Work run inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** Sets a default configuration: schema version 0 and no migration. */
    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Opens the store with the default configuration. When the stored schema version is older
     * than the configured one, the migration runs first, once, and the store takes the new version.
     */
    public static Realm getDefaultInstance() {
        long version = defaultConfiguration.getSchemaVersion();
        if (storedVersion < version) {
            if (defaultConfiguration.getMigration() != null) {
                defaultConfiguration.getMigration().migrate(new DynamicRealm(), storedVersion, version);
            }
            storedVersion = version;
        }
        return new Realm();
    }

    /** The rows of one class, created empty on first use. */
    static List<RealmObject> table(String className) {
        return TABLES.computeIfAbsent(className, name -> new ArrayList<>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz.getSimpleName()));
    }

    /** Stores the object itself, not a copy, and returns it. */
    public <E extends RealmObject> E copyToRealm(E object) {
        table(object.getClass().getSimpleName()).add(object);
        return object;
    }

    /** Runs the work at once: writes take effect as they are made, with no rollback. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes this instance; the rows stay for the other instances. */
    public void close() {
        closed = true;
    }
}
