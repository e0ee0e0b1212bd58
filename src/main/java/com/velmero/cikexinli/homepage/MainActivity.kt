/*
 * Hosts the home, message and mine tabs, switching between fragments kept in mFragments by tag and
 * marking the matching tab view as selected. On first display it picks the start tab from the
 * intent or the saved state, reuses fragments the FragmentManager restored, wires the tab clicks
 * and then routes the launching intent. Routing may start fast login, open a deep link, switch
 * tabs or route a URL extra. Later intents take the same path through onNewIntent, and push
 * notification clicks start a new launch that carries a URL extra. Collectors on the model update
 * the unread badge and react to network-type changes.
 */
package com.velmero.cikexinli.homepage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.ruffian.library.widget.RTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage
import com.velmero.base.BaseApplication
import com.velmero.base.extension1.ActivityViewBindingProperty
import com.velmero.base.extension1.dp2px
import com.velmero.base.extension1.findRootView
import com.velmero.base.extension1.hideSoftKeyboard
import com.velmero.base.extension1.isEmpty
import com.velmero.base.extension1.isNotEmpty
import com.velmero.base.extension1.putAndReturn
import com.velmero.base.extension1.setViews
import com.velmero.base.extension1.singleClick
import com.velmero.base.http.v2.collectIn
import com.velmero.base.http.v2.launch
import com.velmero.base.utils.android.AppUtils
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.base.utils.android.RxPermissionUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.UrlRouteUtil
import com.velmero.cikexinli.databinding.ActivityMainBinding
import com.velmero.cikexinli.homepage.fragment.IndexHomePageFragment
import com.velmero.cikexinli.homepage.fragment.IndexMessageUpFragment
import com.velmero.cikexinli.homepage.fragment.IndexMineFragment
import com.velmero.cikexinli.homepage.model.MainActivityModel
import com.velmero.cikexinli.homepage.tracker.MainActivityTracker
import com.velmero.cikexinli.login.LoginActivity
import com.velmero.cikexinli.onekeylogin.OneKeyLoginManager
import com.velmero.cikexinli.protocol.CiKeProtocolInterceptor
import com.velmero.cikexinli.test.DebugSettingActivity
import com.velmero.source.SourceBaseActivityV2
import com.velmero.source.dialog.DialogBuilder
import com.velmero.source.persistence.PersistenceManager
import java.util.LinkedHashMap

class MainActivity : SourceBaseActivityV2() {

    companion object {
        const val TAG_FRAGMENT_HOME = "tag_fragment_home"
        const val TAG_FRAGMENT_MESSAGE = "tag_fragment_message"
        const val TAG_FRAGMENT_MINE = "tag_fragment_mine"
        const val INTENT_KEY_FRAGMENT_TAG = "intent_key_fragment_tag"
        const val KEY_SAVE_TAG = "key_save_tag"
        const val INTENT_KEY_NEED_LOGIN = "intent_key_need_login"
        const val INTENT_KEY_URL = "intent_key_url"
        const val INTENT_KEY_BUNDLE = "intent_key_bundle"

        /**
         * With no bundle the activity starts with no extras; otherwise the bundle's entries become
         * intent extras, which is how onMessage delivers INTENT_KEY_URL to handleIntent.
         */
        fun launch(bundle: Bundle? = null) {
            if (bundle == null) {
                ActivityUtils.startActivity(MainActivity::class.java)
            } else {
                ActivityUtils.startActivity(bundle, MainActivity::class.java)
            }
        }

        /**
         * Only in DEBUG builds, shows a draggable floating view on the current activity that
         * displays the stored debug environment and opens DebugSettingActivity when tapped.
         */
        fun initAppDebugSetting(activity: Activity) {
            if (BaseApplication.DEBUG) {
                EasyFloat.with(AppUtils.getAppContext())
                    .setLayout(R.layout.debug_setting) { view ->
                        view.findViewById<TextView>(R.id.tv_debug).text =
                            PersistenceManager.appPersistence.getDebugEnvironment() ?: "qc1"
                        view.findViewById<View>(R.id.tv_debug).singleClick {
                            activity.startActivity(Intent(activity, DebugSettingActivity::class.java))
                        }
                    }
                    .setTag(activity.hashCode().toString())
                    .setSidePattern(SidePattern.RESULT_SIDE)
                    .setLocation(320.dp2px(), 500.dp2px())
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setDragEnable(true)
                    .show()
            }
        }
    }

    private val vBinding: ActivityMainBinding by ActivityViewBindingProperty {
        this.findRootView().let { ActivityMainBinding.bind(it) }
    }
    private val mTagList = arrayListOf(TAG_FRAGMENT_HOME, TAG_FRAGMENT_MESSAGE, TAG_FRAGMENT_MINE)
    internal val vModel by viewModels<MainActivityModel>()
    private val mTracker = MainActivityTracker()
    /**
     * Starts as home, then is overwritten in onShowContented and by every showFragment call.
     */
    private var mCurrentFragmentTag: String = TAG_FRAGMENT_HOME
    /**
     * Insertion order is kept, so the show/hide loop visits fragments in the order they were
     * created or restored; each tag maps to at most one fragment.
     */
    private val mFragments = LinkedHashMap<String, Fragment>()
    private val mTagViews = LinkedHashMap<String, RTextView>()
    private var mCurrentFragment: Fragment? = null
    private val ciKeProtocolInterceptor: CiKeProtocolInterceptor by lazy { CiKeProtocolInterceptor() }
    /**
     * Push clicks are forwarded to the UI thread before onMessage starts the new launch.
     */
    private val mNotificationClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            runOnUiThread {
                this@MainActivity.onMessage(msg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vModel.addObserver(this)
    }

    override fun getContentViewId(): Int = R.layout.activity_main

    override fun onShowContented(savedInstanceState: Bundle?) {
        super.onShowContented(savedInstanceState)
        activitiesManager.finishAllButThis(this)
        mNotificationClick.onCreate(this, intent)
        // The intent's tag is read first, and a saved tag replaces it on recreation. For example,
        // an intent asking for mine while the saved state holds message ends up on message.
        mCurrentFragmentTag = intent.getStringExtra(INTENT_KEY_FRAGMENT_TAG) ?: TAG_FRAGMENT_HOME
        if (null != savedInstanceState) {
            // Restored fragments must be in mFragments before showFragment runs; otherwise
            // getFragment would add a second instance under the same tag.
            restoreFragments(savedInstanceState)
            mCurrentFragmentTag = savedInstanceState.getString(KEY_SAVE_TAG, TAG_FRAGMENT_HOME)
        }
        // These are filled before showFragment because it reads mTagViews to set the selected tab.
        mTagViews[TAG_FRAGMENT_HOME] = vBinding.rtvTabHomepage
        mTagViews[TAG_FRAGMENT_MESSAGE] = vBinding.rtvTabMessage
        mTagViews[TAG_FRAGMENT_MINE] = vBinding.rtvTabMine
        // Launches that carry a URL extra, such as those started by onMessage, skip the permission
        // prompt.
        if (intent.getStringExtra(INTENT_KEY_URL).isEmpty()) {
            requestNotificationPermission()
        }
        initListener()
        showFragment(mCurrentFragmentTag)
        initAppDebugSetting(this)
        // Only a fresh start handles the intent, so a recreated activity does not replay login or
        // routing from the same intent.
        if (null == savedInstanceState) {
            handleIntent(intent)
        }
        collectData()
        launch {
            vModel.init()
        }
    }

    private fun collectData() {
        vModel.uReadMessageCount.collectIn(this) {
            // The emitted unread count arrives as the receiver this and becomes the badge number.
            vBinding.rtvTagMessagePoint.setNum(this)
        }
        vModel.netType.collectIn(this) {
            launch {
                if (vModel.hasInitIm != 0) {
                    vModel.initIm()
                }
            }
        }
    }

    private fun initListener() {
        // One handler serves all three tab views. After switching, it hides the keyboard and
        // reports the click to Sensors Data.
        setViews({ v ->
            when (v) {
                vBinding.rtvTabHomepage -> {
                    showFragment(TAG_FRAGMENT_HOME)
                    mTracker.trackBottomTabClick("首页")
                }

                vBinding.rtvTabMessage -> {
                    showFragment(TAG_FRAGMENT_MESSAGE)
                    mTracker.trackBottomTabClick("消息")
                }

                vBinding.rtvTabMine -> {
                    showFragment(TAG_FRAGMENT_MINE)
                    mTracker.trackBottomTabClick("我的")
                }
            }
            hideSoftKeyboard()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }, vBinding.rtvTabHomepage, vBinding.rtvTabMessage, vBinding.rtvTabMine)
    }

    private fun showFragment(tag: String) {
        mCurrentFragmentTag = tag
        if (mCurrentFragmentTag == TAG_FRAGMENT_MESSAGE || mCurrentFragmentTag == TAG_FRAGMENT_MINE) {
            // A logged-out user is sent to LoginActivity with a label for the tab as the source.
            // The tab switch below still goes ahead.
            if (!vModel.isLogined) {
                LoginActivity.launch {
                    withString("intent_key_source", when (mCurrentFragmentTag) {
                        TAG_FRAGMENT_MESSAGE -> "消息页"
                        TAG_FRAGMENT_MINE -> "我的页面"
                        else -> "首页"
                    })
                }
            }
        }
        // Only the view whose key equals tag is selected; an unknown tag leaves every tab
        // unselected.
        mTagViews.forEach { key, value ->
            value.isSelected = (key == tag)
        }
        val transaction = supportFragmentManager.beginTransaction()
        // getFragment may add a new fragment to this same transaction, so it must run before the
        // show/hide loop and the commit.
        mCurrentFragment = getFragment(transaction, tag)

        // Hidden fragments are capped at STARTED, so only the visible tab reaches RESUMED and gets
        // onResume. Showing a tab again raises it back to RESUMED.
        mFragments.forEach { (_, fragment) ->
            if (fragment == mCurrentFragment) {
                transaction.show(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        // This commit still goes through after state has been saved, for example when called from
        // onNewIntent, but such a change may not survive recreation.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns the cached fragment for tag, or else creates one and registers it. For example, tag
     * "x" gets a new IndexHomePageFragment that is stored and added under "x".
     */
    private fun getFragment(transaction: FragmentTransaction, tag: String): Fragment {
        val fragment = mFragments[tag]
        if (fragment != null) {
            return fragment
        }
        // Unknown tags fall back to the home page
        val fragmentTemp = when (tag) {
            TAG_FRAGMENT_MESSAGE -> mFragments.putAndReturn(tag, IndexMessageUpFragment())
            TAG_FRAGMENT_MINE -> mFragments.putAndReturn(tag, IndexMineFragment())
            else -> mFragments.putAndReturn(tag, IndexHomePageFragment())
        }
        // Adding under tag lets restoreFragments find the instance with findFragmentByTag after
        // recreation.
        if (!fragmentTemp.isAdded) {
            transaction.add(R.id.fr_fragment_container, fragmentTemp, tag)
        }
        return fragmentTemp
    }

    // Reuse the fragments the FragmentManager restored instead of adding new instances
    private fun restoreFragments(savedInstanceState: Bundle) {
        // With as?, a fragment of the wrong type yields null. The tag is then left out of
        // mFragments, and getFragment creates a fresh instance.
        val homeFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_HOME) as? IndexHomePageFragment
        val messageFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_MESSAGE) as? IndexMessageUpFragment
        val mineFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_MINE) as? IndexMineFragment
        homeFragment?.let {
            mFragments[TAG_FRAGMENT_HOME] = it
        }
        messageFragment?.let {
            mFragments[TAG_FRAGMENT_MESSAGE] = it
        }
        mineFragment?.let {
            mFragments[TAG_FRAGMENT_MINE] = it
        }
    }

    /**
     * Intents delivered to a running instance go through the same routing. No saved-state check
     * applies here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        activitiesManager.finishAllButThis(this)
        handleIntent(intent)
        mNotificationClick.onNewIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A login request ends handling, so that intent gets no deep link, tab switch or URL
        // route.
        if (intent.getBooleanExtra(INTENT_KEY_NEED_LOGIN, false)) {
            OneKeyLoginManager.loginWithFast("首页")
            return
        }
        // The data URI is routed first, then the tab extra, then the URL extra, and one intent can
        // trigger all three.
        intent.data?.let { uri ->
            UrlRouteUtil.route(this, uri.toString())
        }
        intent.getStringExtra(INTENT_KEY_FRAGMENT_TAG)?.let { tag ->
            if (tag != mCurrentFragmentTag) {
                showFragment(tag)
            }
        }
        val url = intent.getStringExtra(INTENT_KEY_URL)
        if (url.isNotEmpty()) {
            UrlRouteUtil.route(this, url!!)
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        // Logged-out users are not prompted, and the flag at the end is not set for them.
        if (!vModel.isLogined) {
            return
        }
        RxPermissionUtil.requestPermission(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            when (it) {
                RxPermissionUtil.PERMISSION_STATE.GRANTED -> {
                }

                else -> {
                    // Any state other than GRANTED shows an explanation dialog. Its right button
                    // opens the system notification settings and closes the dialog.
                    supportFragmentManager.let { manager ->
                        DialogBuilder(manager)
                            .setTitle("权限说明")
                            .setContent("通知未开启，将无法收到聊天消息，预约提醒通知。后续需要开启，需在系统设置-应用-此刻心理-通知中开启通知权限。")
                            .setLeftButton("取消")
                            .setRightButton("去开启")
                            .setRightBtnAction {
                                LaunchAndroidSystemSettingUtil.toNotificationSetting(this)
                                it.close()
                            }
                            .build()
                    }
                }
            }
        }
        // The flag is recorded once the request has been issued, whatever the user chooses.
        PersistenceManager.appPersistence.setHasRequestNotificationPermissionAfterInstall()
    }

    /**
     * Reads "url" from the message extras. A null message, null extras or a missing key does
     * nothing; otherwise the URL is passed as INTENT_KEY_URL to a new launch, where handleIntent
     * routes it.
     */
    fun onMessage(msg: UMessage?) {
        msg?.extra?.let {
            val url = it["url"]
            if (url != null) {
                // Any exception from starting the activity is printed and swallowed, so a bad push
                // cannot crash the click handler.
                try {
                    launch(bundleOf(INTENT_KEY_URL to url))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
