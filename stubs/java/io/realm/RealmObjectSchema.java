// Stand-in for Realm Java (io.realm): its device library and bytecode plugin can't run on the JVM.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored fields of one class, with their types.
 */
public class RealmObjectSchema {

    private final Map<String, Class<?>> fields = new HashMap<>();

    RealmObjectSchema() {
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }
}
