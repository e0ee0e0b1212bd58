/*
 * Holds the two toast layouts that showWithIcon inflates once and reuses.
 */
package com.velmero.base.utils.android

import android.view.View

internal object ToastViewContainer {
    var noIconToastView : View?= null
    var withIconToastView : View?= null
}
