/*
 * Stand-in for weex's WXComponentProp annotation (the uni-app host's weex runtime is not served
 * by any registry): marks the method the host calls to set the component prop called name.
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
