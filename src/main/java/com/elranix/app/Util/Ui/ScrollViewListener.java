/*
 * Receives a ScrollViewExt's new and previous scroll offsets on change.
 */
package com.elranix.app.Util.Ui;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);

}
