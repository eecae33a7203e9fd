package com.symelio.init.Core.Interface;

import android.content.Intent;

/**
 * Receives the result of an activity started for a result under a registered request code.
 */
public interface OnActivityResult {

    void onResult(int resultCode, Intent data);

}
