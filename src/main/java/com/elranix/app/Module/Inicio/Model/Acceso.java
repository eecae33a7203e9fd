/*
 * Holds one set of sign-in details as a Realm object that Gson can also read from or write to JSON
 * under the keys named on each field. Every public getter and setter goes through the matching
 * realmGet$ or realmSet$ method instead of touching the field. A RealmObjectProxy subclass can
 * therefore override those methods to serve a managed instance, while on a plain instance they
 * just read and write the fields. New instances start with autoLogin set to true.
 */
package com.elranix.app.Module.Inicio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_elranix_app_Module_Inicio_Model_AccesoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Acceso extends RealmObject implements com_elranix_app_Module_Inicio_Model_AccesoRealmProxyInterface {

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("provider")
    private String provider;
    @Expose
    @SerializedName("providerKey")
    private String providerKey;
    @Expose
    @SerializedName("autoLogin")
    private boolean autoLogin;

    /**
     * The object context must be injected before any accessor runs, because on a proxy the
     * setAutoLogin call below goes to the proxy's realmSet$autoLogin. On a plain instance the
     * check is false and the call just sets the field.
     */
    public Acceso(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setAutoLogin(true);
    }

    public String getUsername(){
        return realmGet$username();
    }

    public void setUsername(String username){
        realmSet$username(username);
    }

    public String getPassword(){
        return realmGet$password();
    }

    public void setPassword(String password){
        realmSet$password(password);
    }

    public String getProvider() {
        return realmGet$provider();
    }

    public void setProvider(String provider){
        realmSet$provider(provider);
    }

    public String getProviderKey(){
        return realmGet$providerKey();
    }

    public void setProviderKey(String providerKey){
        realmSet$providerKey(providerKey);
    }

    public boolean isAutoLogin() {
        return realmGet$autoLogin();
    }

    public void setAutoLogin(boolean autoLogin){
        realmSet$autoLogin(autoLogin);
    }

    /**
     * These bodies are the plain-field versions, used when the instance is not a proxy. A new
     * field needs its own pair here as well as its public accessors above.
     */
    @Override
    public boolean realmGet$autoLogin() {
        return autoLogin;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$provider() {
        return provider;
    }

    @Override
    public String realmGet$providerKey() {
        return providerKey;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$autoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$provider(String provider) {
        this.provider = provider;
    }

    @Override
    public void realmSet$providerKey(String providerKey) {
        this.providerKey = providerKey;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }
}
