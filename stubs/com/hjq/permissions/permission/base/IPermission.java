/* Stand-in for XXPermissions (not served by Maven Central): one permission by its name. */
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
