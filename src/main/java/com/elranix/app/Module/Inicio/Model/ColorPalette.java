/*
 * Keeps a small set of colours as hex strings and turns each into an Android colour int on demand
 * through Color.parseColor. The three-argument constructor replaces only primary, secondary and
 * ternary, so the other colours keep the defaults below.
 */
package com.elranix.app.Module.Inicio.Model;

import android.graphics.Color;

public class ColorPalette {

    private String colorPrimary = "#ED1C24";
    private String colorSecondary = "#FFFFFF";
    private String colorTernary = "#000000";
    private String colorWhite = "#FFFFFF";
    private String colorBlack = "#000000";
    /**
     * Eight-digit values use the #AARRGGBB layout, so the first pair is the alpha channel. These
     * two colours have getters but no setters.
     */
    private String colorWhite60 = "#ADFFFFFF";
    private String colorGray = "#E55C5B60";

    public ColorPalette(){
    }

    public ColorPalette(String primary, String secondary, String ternary){

        setColorPrimary(primary);
        setColorSecondary(secondary);
        setColorTernary(ternary);
    }

    /**
     * Parsing happens on every call, so an invalid string given to a setter only fails here, when
     * Color.parseColor throws IllegalArgumentException.
     */
    public int getColorPrimary() {
        return Color.parseColor(colorPrimary);
    }

    public void setColorPrimary(String colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorSecondary() {
        return Color.parseColor(colorSecondary);
    }

    public void setColorSecondary(String colorSecondary) {
        this.colorSecondary = colorSecondary;
    }

    public int getColorTernary() {
        return Color.parseColor(colorTernary);
    }

    public void setColorTernary(String colorTernary) {
        this.colorTernary = colorTernary;
    }

    public int getColorWhite() {
        return Color.parseColor(colorWhite);
    }

    public void setColorWhite(String colorWhite) {
        this.colorWhite = colorWhite;
    }

    public int getColoBlack() {
        return Color.parseColor(colorBlack);
    }

    public void setColorBlack(String colorBlack) {
        this.colorBlack = colorBlack;
    }

    public int getColorWhite60(){ return Color.parseColor(colorWhite60); }

    public int getColorGray() { return Color.parseColor(colorGray); }
}
