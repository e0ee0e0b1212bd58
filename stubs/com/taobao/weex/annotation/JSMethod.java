/*
 * Stand-in for weex's JSMethod annotation (the uni-app host's weex runtime is not served by any
 * registry): marks a component method that a page may call; uiThread says on which thread.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
