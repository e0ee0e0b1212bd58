package io.dcloud.uniplugin.dialog;

public interface IClose {
    /**
     * Lets button handlers close the dialog without depending on TDialog.
     */
    void close();
}
