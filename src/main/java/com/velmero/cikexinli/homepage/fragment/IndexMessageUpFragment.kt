/*
 * Shows the message tab: when the view model reports a logged-in user it embeds the conversation
 * list as a child fragment, otherwise it shows a login prompt that starts fast login. The login
 * check runs only when the view is created, so logging in while this view exists does not switch
 * panels here. Each resume rechecks whether notifications are enabled and toggles a banner that
 * opens the system notification settings.
 */
package com.velmero.cikexinli.homepage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.isNotificationOpen
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.base.extension1.viewBindingFragment
import com.velmero.base.utils.android.LaunchAndroidSystemSettingUtil
import com.velmero.cikexinli.R
import com.velmero.cikexinli.databinding.FragmentIndexMessageBinding
import com.velmero.cikexinli.homepage.model.IndexMessageFragmentViewModel
import com.velmero.cikexinli.im.AppConversationListFragment
import com.velmero.cikexinli.onekeylogin.OneKeyLoginManager
import com.velmero.source.SourceBaseFragmentV2

class IndexMessageUpFragment : SourceBaseFragmentV2() {

    // ======================================================控件===========================================================================
    private val vBinding: FragmentIndexMessageBinding by viewBindingFragment(FragmentIndexMessageBinding::bind)
    /**
     * Obtained through viewModels(), so the model is scoped to this fragment and its login flag is
     * read from there.
     */
    private val vModel: IndexMessageFragmentViewModel by viewModels()

    // ======================================================操作===========================================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_index_message, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // The title bar is bound to this fragment and its back button is hidden.
        vBinding.titleBar.init(this)
        vBinding.titleBar.setBackShow(false)
        // 判断是否登录
        if (vModel.isLogined) {
            // 已经登录，组装会话
            vBinding.llChat.show()
            // The chat panel and the login prompt are kept mutually exclusive, with exactly one
            // visible in each branch.
            vBinding.frUnlogin.gone()
            val fragment = AppConversationListFragment()
            // replace keeps at most one conversation list in the container;
            // commitAllowingStateLoss applies it asynchronously and tolerates an already saved
            // state.
            childFragmentManager.beginTransaction().replace(R.id.fr_chat_container, fragment)
                .commitAllowingStateLoss()
        } else {
            // 没有登录
            vBinding.llChat.gone()
            vBinding.frUnlogin.show()
            vBinding.tvLogin.singleClick {
                // The message-page label is passed to the fast login call as the place the login
                // was started from.
                OneKeyLoginManager.loginWithFast("消息页")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // 判断通知权限是否开启
        if (mActivity?.isNotificationOpen() == true) {
            vBinding.frNotificationOpen.gone()
        } else {
            // Rechecked on every resume, so returning from system settings with notifications
            // enabled hides the banner.
            vBinding.frNotificationOpen.show()
            vBinding.tvNotificationOpen.singleClick {
                LaunchAndroidSystemSettingUtil.launchToAppNotification(mActivity!!)
            }
        }
    }
}
