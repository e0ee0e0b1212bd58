/*
 * Stand-in for the uni-app runtime's callback (not served): the page's function that a module
 * answers. invoke answers once; invokeAndKeepAlive answers and keeps the function for more.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
