/*
 * Robolectric tests for RxPermissionUtil.requestPermission on a real FragmentActivity, asking for
 * camera and microphone together. When both permissions are already held, the callback gets
 * GRANTED at once. Otherwise nothing is reported until the fragment tagged RxPermissions receives
 * the result. Refusing a permission whose rationale should be shown yields DENIED, and refusing
 * one without a rationale yields ALWAYS_DENIED.
 */
package com.velmero.base.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.velmero.base.TestBaseApplication
import com.velmero.base.permission.RxPermissionsFragment
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.base.utils.android.RxPermissionUtil.PERMISSION_STATE
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class RxPermissionUtilTest {

    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    /**
     * setup() takes the activity through create, start and resume before any request is made.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun request(): MutableList<PERMISSION_STATE> {
        val results = mutableListOf<PERMISSION_STATE>()
        RxPermissionUtil.requestPermission(activity, permissions) { results += it }
        return results
    }

    /** Answers the system dialog as the user would. */
    @Suppress("DEPRECATION")
    private fun answer(vararg grants: Int) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("RxPermissions") as RxPermissionsFragment
        // Delivers the grant results straight to the fragment, in the same order as the
        // permissions array.
        fragment.onRequestPermissionsResult(42, permissions, grants)
    }

    @Test
    fun grantedWithoutAskingWhenHeld() {
        shadowOf(activity.application).grantPermissions(*permissions)
        assertEquals(listOf(PERMISSION_STATE.GRANTED), request())
    }

    @Test
    fun oneRefusalWithRationaleIsDenied() {
        val results = request()
        // No state is reported while the request is unanswered.
        assertEquals(emptyList<PERMISSION_STATE>(), results)
        // Only RECORD_AUDIO, the permission refused below, is marked as showing a rationale.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        assertEquals(listOf(PERMISSION_STATE.DENIED), results)
    }

    @Test
    fun refusalWithoutRationaleIsAlwaysDenied() {
        val results = request()
        // The refused permission here is CAMERA, which has no rationale set, so the result is
        // ALWAYS_DENIED.
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(PERMISSION_STATE.ALWAYS_DENIED), results)
    }
}
