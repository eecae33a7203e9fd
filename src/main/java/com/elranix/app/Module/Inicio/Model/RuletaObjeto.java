/*
 * Bundles a name with four text values and an int logo. Each of the four text setters passes its
 * value through Config.toHttps before storing it.
 */
package com.elranix.app.Module.Inicio.Model;

import com.elranix.app.Config.Config;

public class RuletaObjeto {

    private String nombre;
    private String ruleta;
    private String flecha;
    private String fondo;
    private String boton;
    private int logo;

    /**
     * Every field except nombre starts as an empty string or 0 rather than null, and nombre takes
     * the argument as given, null included. These starting values are stored directly, without
     * Config.toHttps.
     */
    public RuletaObjeto(String nombre){

        this.nombre = "";
        ruleta = "";
        flecha = "";
        fondo = "";
        boton = "";
        logo = 0;

        setNombre(nombre);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRuleta() {
        return ruleta;
    }

    public void setRuleta(String ruleta) {
        this.ruleta = Config.toHttps(ruleta);
    }

    public String getFlecha() {
        return flecha;
    }

    public void setFlecha(String flecha) {
        this.flecha = Config.toHttps(flecha);
    }

    public String getFondo() {
        return fondo;
    }

    public void setFondo(String fondo) {
        this.fondo = Config.toHttps(fondo);
    }

    public String getBoton() {
        return boton;
    }

    public void setBoton(String boton) {
        this.boton = Config.toHttps(boton);
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }
}
