/*
 * Stand-in for RongCloud IM (IMKit 5.x is not served by Maven Central; the service can't be had): the
 * app's source of user infos the cache doesn't have.
 */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
