/*
 * Shows, finds and dismisses DialogFragments by tag and class through a FragmentManager. Every
 * public method first calls getDialogFragment, which returns the fragment under the tag only when
 * its exact class matches. singleShow creates and adds a fragment only when that lookup is empty,
 * so repeated calls with the same tag and class return the existing instance.
 */
package com.velmero.source.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 显示DialogFragment的工具类
 */
public final class DialogFragmentUtil {

    /**
     * 相同tag的Fragment只能show一次，否则只会返回已经show的实例
     */
    public static <T extends DialogFragment> T singleShow(Context context, FragmentManager fragmentManager, Class<T> classType, String tag, Bundle bundle) {
        T dialogFragment = getDialogFragment(fragmentManager, classType, tag);
        if (null == dialogFragment) {
            // The fragment is built by reflection from the class name, with bundle set as its
            // arguments.
            dialogFragment = (T) DialogFragment.instantiate(context, classType.getName(), bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // 允许状态丢失地提交，避免在onSaveInstanceState()之后抛出异常
            fragmentTransaction.add(dialogFragment, tag).commitAllowingStateLoss();
            // 立即执行
            fragmentManager.executePendingTransactions();
            // Logging runs only when a new fragment was added, not when an existing one is
            // returned.
            Log.i("Service-Agreement", "show fragemnt=" + dialogFragment.hashCode());
        }
        return dialogFragment;
    }

    public static <T extends DialogFragment> void dismiss(FragmentManager fragmentManager, Class<T> classType, String tag) {
        T dialogFragment = getDialogFragment(fragmentManager, classType, tag);
        if (null == dialogFragment) {
            return;
        }
        dialogFragment.dismiss();
    }

    public static <T extends DialogFragment> void dismissAllowingStateLoss(FragmentManager fragmentManager, Class<T> classType, String tag) {
        T dialogFragment = getDialogFragment(fragmentManager, classType, tag);
        if (null == dialogFragment) {
            return;
        }
        Log.i("Service-Agreement", "dimiss fragemnt=" + dialogFragment.hashCode());
        dialogFragment.dismissAllowingStateLoss();
    }

    private static <T extends DialogFragment> T getDialogFragment(FragmentManager fragmentManager, Class<T> classType, String tag) {
        Fragment fragmentById = fragmentManager.findFragmentByTag(tag);
        // Class names are compared exactly, so a subclass or another fragment type under the same
        // tag counts as absent, and singleShow would then add a second fragment with that tag.
        if (null == fragmentById || !(fragmentById instanceof DialogFragment) || !fragmentById.getClass().getName().equals(classType.getName())) {
            return null;
        }
        return (T) fragmentById;
    }

}
