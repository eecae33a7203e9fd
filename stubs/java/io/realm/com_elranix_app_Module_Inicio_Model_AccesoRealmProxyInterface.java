// Stand-in for the interface that Realm's annotation processor generates for the model Acceso.
package io.realm;

/**
 * Field accessors of Acceso, named as Realm's annotation processor names them.
 */
public interface com_elranix_app_Module_Inicio_Model_AccesoRealmProxyInterface {

    String realmGet$username();

    void realmSet$username(String username);

    String realmGet$password();

    void realmSet$password(String password);

    String realmGet$provider();

    void realmSet$provider(String provider);

    String realmGet$providerKey();

    void realmSet$providerKey(String providerKey);

    boolean realmGet$autoLogin();

    void realmSet$autoLogin(boolean autoLogin);
}
