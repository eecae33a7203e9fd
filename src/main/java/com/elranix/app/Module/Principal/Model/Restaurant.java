/*
 * Groups five int values in one object. The no-arg constructor leaves all of them at 0, and the
 * four-argument constructor fills every field except ruleta.
 */
package com.elranix.app.Module.Principal.Model;

public class Restaurant {

    /**
     * Every field defaults to 0, so a getter that returns 0 cannot tell an unset value from one
     * set to 0.
     */
    private int ruleta = 0;
    private int logo = 0;
    private int flecha = 0;
    private int play = 0;
    private int background = 0;

    public Restaurant(){

    }

    /**
     * ruleta has no parameter here, so it stays 0 until setRuleta is called after construction.
     */
    public Restaurant(int _logo, int _flecha, int _play, int _background){
        setLogo(_logo);
        setFlecha(_flecha);
        setPlay(_play);
        setBackground(_background);
    }

    public int getRuleta() {
        return ruleta;
    }

    public void setRuleta(int ruleta) {
        this.ruleta = ruleta;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getFlecha() {
        return flecha;
    }

    public void setFlecha(int flecha) {
        this.flecha = flecha;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
