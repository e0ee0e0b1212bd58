/*
 * Defines a toast type with the single value NORMAL, and an inner helper whose getInstance creates
 * another helper on first call and returns that same one afterwards.
 */
package io.dcloud.uniplugin.utils;

/**
 *        toast
 */
class ToastUtils {

    enum ToastType {
        NORMAL
    }

    public class ToastHelper {

        private ToastHelper mToastHelper;

        public ToastHelper getInstance() {
            if (null == mToastHelper) {
                mToastHelper = new ToastHelper();

            }

            return mToastHelper;
        }

        private ToastType mToastType;

        public void show(ToastType toastType, CharSequence msg) {
        }

    }

}
