/*
 * A plain mutable holder, built empty and filled through setters. email, username, providerKey and
 * provider can be read back. name and lastName have setters only, so once stored they cannot be
 * read from outside this class.
 */
package com.elranix.app.Module.Inicio.Model;

/**
 * The account a social login (Google, Twitter or Facebook) returned. Every field starts null.
 */
public class Provider {

    private String email;
    private String username;
    /**
     * Together with provider, this identifies the account, matching the ProviderKey and Provider
     * fields of the social login and registration requests.
     */
    private String providerKey;
    private String provider;
    private String name;
    private String lastName;

    public Provider(){
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
