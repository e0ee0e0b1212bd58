/*
 * Stand-in for EasyFloat's OnInvokeView (the library isn't served to this build): handed the
 * float's inflated layout once it is shown.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
