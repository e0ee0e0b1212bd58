/*
 * Stand-in for XXPermissions (not served by Maven Central): reports which of the permissions the
 * app holds and which it does not.
 */
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects permissions, then request() sorts them into granted and denied by checkSelfPermission;
 * unlike XXPermissions, it never asks the user for any.
 */
public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permissions(IPermission[] list) {
        permissions.addAll(Arrays.asList(list));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            (isGrantedPermission(context, permission) ? granted : denied).add(permission);
        }
        callback.onResult(granted, denied);
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return context.checkSelfPermission(permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }
}
