package com.elranix.app;

import android.app.Activity;
import android.app.Application;

import com.elranix.app.Config.Datasource.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Application class. It sets up Realm with the schema version and migration of the app's data,
 * and keeps itself and the resumed activity in static fields.
 */
public class App extends Application {

    private static App instance = null;
    private static Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public static App getInstance() {
        return instance;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
