/*
 * Runtime permission requests as an Observable. requestEach checks the names when it is subscribed
 * to, emits already-held ones as granted at once, and asks for the rest through a headless
 * RxPermissionsFragment kept on the activity under a fixed tag. That fragment holds one subject
 * per pending name, and its result callback sends a single Permission into each subject and
 * completes it.
 */
package com.velmero.base.permission

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The outcome of one requested permission.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)

/**
 * Asks for runtime permissions through a headless fragment and emits one [Permission] per name,
 * in the order asked.
 */
class RxPermissions(private val activity: FragmentActivity) {

    /**
     * defer makes the check run on each subscription rather than when requestEach is called.
     */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        val pending = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // For example, if A is held and B is not, only B is asked for. A is emitted as granted
        // right away, then the stream waits for B's answer.
        val results = if (pending.isEmpty()) emptyMap() else fragment().request(pending.toTypedArray())
        Observable.concat(permissions.map { name ->
            results[name] ?: Observable.just(Permission(name, true))
        })
    }

    private fun fragment(): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RxPermissionsFragment)?.let { return it }
        // commitNowAllowingStateLoss adds the fragment synchronously, so request can run on it
        // right away, even after the state has been saved.
        return RxPermissionsFragment().also {
            manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
        }
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}

class RxPermissionsFragment : Fragment() {

    /**
     * A name asked for again while still pending shares its existing subject.
     */
    private val subjects = HashMap<String, PublishSubject<Permission>>()

    fun request(permissions: Array<String>): Map<String, Observable<Permission>> {
        // take(1) ends each name's stream after its single result.
        val observables = permissions.associateWith { name ->
            subjects.getOrPut(name) { PublishSubject.create() }.take(1)
        }
        @Suppress("DEPRECATION")
        requestPermissions(permissions, REQUEST_CODE)
        return observables
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        permissions.forEachIndexed { i, name ->
            val subject = subjects.remove(name) ?: return@forEachIndexed
            // A result array shorter than the names, for example empty after a cancelled dialog,
            // counts as denied.
            val granted = grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            @Suppress("DEPRECATION")
            subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
            subject.onComplete()
        }
    }

    companion object {
        private const val REQUEST_CODE = 42
    }
}
