/*
 * Single close() contract; DialogBuilder's button actions receive the dialog through it.
 */
package com.velmero.base.ui.tdialog;

public interface IClose {
    void close();
}
