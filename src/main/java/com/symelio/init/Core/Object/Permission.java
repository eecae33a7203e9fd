package com.symelio.init.Core.Object;

/**
 * One runtime permission of a request and whether the user granted it.
 */
public class Permission {

    private final String name;
    private final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public String getName() {
        return name;
    }

    public boolean isGranted() {
        return granted;
    }
}
