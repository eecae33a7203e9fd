/*
 * Holds one menu entry: a display name plus an activity to open, a callback to run on selection,
 * or both. Whichever of the two the chosen constructor doesn't set stays null, so code using an
 * entry must check which one is present.
 */
package com.elranix.app.Config.Main.Model;

import com.symelio.init.Core.Module.ActivityBase;

public class Menu {

    private String name;

    private OnMenu onMenu = null;

    private ActivityBase activity = null;

    /**
     * Callback for entries that do something other than, or besides, opening an activity.
     */
    public interface OnMenu {
        void onMenuSelected();
    }

    public Menu(String name, ActivityBase activity){

        setName(name);
        setActivity(activity);
    }

    public Menu(String name, OnMenu onMenu) {

        setName(name);
        setOnMenu(onMenu);
    }

    public Menu( String name, ActivityBase activity, OnMenu onMenu){

        setName(name);
        setActivity(activity);
        setOnMenu(onMenu);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActivityBase getActivity() {
        return activity;
    }

    public void setActivity(ActivityBase activity) {
        this.activity = activity;
    }

    public OnMenu getOnMenu() {
        return onMenu;
    }

    public void setOnMenu(OnMenu onMenu) {
        this.onMenu = onMenu;
    }
}
