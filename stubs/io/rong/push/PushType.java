/* Stand-in for RongCloud's push channel types (RongCloud push is not served by Maven Central); only the types the app uses. */
package io.rong.push;

public enum PushType {
    HUAWEI, XIAOMI, OPPO, VIVO, HONOR
}
