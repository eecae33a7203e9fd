/*
 * Upgrades the local Realm schema: for any target version of 2 or more, the Acceso class gains a
 * boolean autoLogin field. Both versions are logged first at error level.
 */
package com.elranix.app.Config.Datasource;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        Log.e("versions",oldVersion + " - "+newVersion);

        /*********************************************
         * VERSION 2
         *********************************************/
        if (newVersion >= 2) {
            RealmObjectSchema acceso = schema.get("Acceso");
            if (!acceso.hasField("autoLogin")) {
                acceso.addField("autoLogin", boolean.class);
                // Runs only in the step that adds the field, so every stored Acceso record is
                // removed once and later migrations skip it.
                realm.where("Acceso").findAll().deleteAllFromRealm();
            }
        }

        /*********************************************
         * Agregar siempre al final una nueva versión
         *********************************************/
    }
}
