// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored schema, kept for the life of the process like the rows.
 */
public class RealmSchema {

    private static final Map<String, RealmObjectSchema> CLASSES = new HashMap<>();

    RealmSchema() {
    }

    /** The schema of a class; a class not seen before starts with no fields. */
    public RealmObjectSchema get(String className) {
        return CLASSES.computeIfAbsent(className, name -> new RealmObjectSchema());
    }
}
