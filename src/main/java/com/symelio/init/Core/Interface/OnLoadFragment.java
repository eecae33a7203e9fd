/*
 * Callback given a FragmentBase and its Ui when its view is ready.
 */
package com.symelio.init.Core.Interface;

import com.symelio.init.Core.Module.FragmentBase;
import com.symelio.init.Core.View.Ui;

public interface OnLoadFragment {

    public void onViewReady(FragmentBase fragment, Ui ui);

}
