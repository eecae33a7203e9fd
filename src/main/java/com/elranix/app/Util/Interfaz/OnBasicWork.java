/*
 * Callback contract with hooks before work starts, on completion, and on failure.
 */
package com.elranix.app.Util.Interfaz;

public interface OnBasicWork {

    public void onBefore();

    public void onDone();

    public void onFail(Exception e);

}
