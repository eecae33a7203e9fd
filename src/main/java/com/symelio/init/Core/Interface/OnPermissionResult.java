/*
 * Callback reporting a permission result, passing a Permission list to onSuccess or onFail.
 */
package com.symelio.init.Core.Interface;

import com.symelio.init.Core.Object.Permission;

import java.util.List;

public interface OnPermissionResult {

    void onSuccess(List<Permission> permissionList);

    void onFail(List<Permission> permissionList);

}
