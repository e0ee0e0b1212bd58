/*
 * Runs a two-window video call layout with a large main window and a small window. Each window's
 * view tag records whose video it holds: the local user's Int uid or the remote user's String id.
 * startLocalView must run first, because it stores the TRTCCloud instance, the room data and the
 * local uid that the click handler and switchVideo read, and the click handler force-unwraps that
 * instance. The room callbacks onRemoteUserEnter, onUserVideoAvailable and onRemoteUserLeave read
 * and rewrite these tags. A click on the small window swaps the local and remote renderers and
 * avatars between the windows, keeping each side's saved camera flag.
 */
package com.velmero.cikexinli.rtc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.velmero.base.extension1.gone
import com.velmero.base.extension1.loadImageWithSize
import com.velmero.base.extension1.show
import com.velmero.base.extension1.singleClick
import com.velmero.cikexinli.databinding.ViewVideoRtcRenderingBinding
import com.velmero.source.datas.RtcRoomBean
import com.velmero.source.persistence.PersistenceManager

class VideoRtcRenderingView : FrameLayout {

    /**
     * Assigned in initView from every constructor, so it is ready before any public method runs.
     */
    private lateinit var vBinding: ViewVideoRtcRenderingBinding

    /**
     * Set by startLocalView. It supplies the remote avatar and the front or back camera choice,
     * which other methods read with null fallbacks.
     */
    private var mRtcRoomBean: RtcRoomBean? = null

    // 自己的 uid
    private var mMineUid = 0

    /**
     * Stays null until startLocalView runs, so the click handler's force-unwraps need that call
     * first.
     */
    private var mTRTCCloud: TRTCCloud? = null

    /**
     * Used only as a presence check: onUserVideoAvailable returns early while it is null, that is,
     * before onRemoteUserEnter or after onRemoteUserLeave.
     */
    private var mCurrentRemoteUserId: String? = null

    // 自己的头像
    private var mMineHeaderUrl: String? = null

    // 己方摄像头是否开启
    private var mMineOpenCamera = true

    // 对方摄像头是否开启
    private var mRemoteOpenCamera = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this view with attachToParent true adds the inflated layout directly, so no
        // addView is needed.
        vBinding = ViewVideoRtcRenderingBinding.inflate(LayoutInflater.from(context), this, true)

        vBinding.frSmallRenderingViewContainer.singleClick {
            // The tag records whose video the small window shows. Null means no one, for example
            // after the remote user left from this window, and then the click does nothing.
            val smallViewTag = vBinding.rtcSmallRenderingView.tag
            if (smallViewTag == null) {
                return@singleClick
            }
            // The local tag is a boxed Int, so it equals mMineUid, while a String remote id never
            // matches. Example: with small tag 42 (the local uid) and main tag "u7", the local
            // preview moves to the main window and "u7" moves to the small one.
            if (smallViewTag == mMineUid) {
                // Falls back to "" when the main tag is null or not a String.
                val remoteSmallUserId = vBinding.rtcMainRenderingView.tag as? String ?: ""
                // 说明小窗口是本地 local 预览，大屏幕展示的是对方
                //要替换回去
                //1 拿到小窗口数据
                //2 替换
                mTRTCCloud!!.updateLocalView(vBinding.rtcMainRenderingView)
                vBinding.civMainWindowHeader.loadImageWithSize(mMineHeaderUrl ?: "")
                vBinding.rtcMainRenderingView.tag = mMineUid
                // Reapplies the saved camera flag so a camera that was switched off stays in that
                // state after the swap.
                vBinding.rtcMainRenderingView.show(mMineOpenCamera)
                // The remote's view was started on the big stream, so that is the stream moved here.
                mTRTCCloud!!.updateRemoteView(
                    remoteSmallUserId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    vBinding.rtcSmallRenderingView
                )
                vBinding.civSmallWindowHeader.loadImageWithSize(
                    mRtcRoomBean?.remoteAvatar ?: ""
                )
                vBinding.rtcSmallRenderingView.tag = remoteSmallUserId
                vBinding.rtcSmallRenderingView.show(mRemoteOpenCamera)
            } else {
                //小窗口是对方的
                //1 拿到小窗口数据
                //2 替换
                val remoteMainUserId = vBinding.rtcSmallRenderingView.tag as? String ?: ""
                mTRTCCloud!!.updateRemoteView(
                    remoteMainUserId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    vBinding.rtcMainRenderingView
                )
                vBinding.civMainWindowHeader.loadImageWithSize(mRtcRoomBean?.remoteAvatar ?: "")
                vBinding.rtcMainRenderingView.tag = remoteMainUserId
                vBinding.rtcMainRenderingView.show(mRemoteOpenCamera)
                mTRTCCloud!!.updateLocalView(vBinding.rtcSmallRenderingView)
                vBinding.civSmallWindowHeader.loadImageWithSize(mMineHeaderUrl ?: "")
                vBinding.rtcSmallRenderingView.tag = mMineUid
                vBinding.rtcSmallRenderingView.show(mMineOpenCamera)
            }
        }
    }


    fun startLocalView(tRTCCloud: TRTCCloud, rtcRoomBean: RtcRoomBean) {
        this.mTRTCCloud = tRTCCloud
        this.mRtcRoomBean = rtcRoomBean

        // 初始化自己的头像和 uid，并加载双方头像
        PersistenceManager.loginPersistence.getLoginInfo()?.let {
            // If no login info is stored, the uid stays 0 and the avatar stays null.
            mMineUid = it.userId
            mMineHeaderUrl = it.avatar
        }
        // The remote starts in the main window and the local user in the small one. The tags set
        // below and in onRemoteUserEnter follow this layout.
        vBinding.civMainWindowHeader.loadImageWithSize(rtcRoomBean.remoteAvatar ?: "")
        vBinding.civSmallWindowHeader.loadImageWithSize(mMineHeaderUrl ?: "")

        // 根据己方摄像头是否开启，以及前后置 开启摄像头
        mMineOpenCamera = rtcRoomBean.isOpenCamera
        // When the camera is off, no preview starts here. switchVideo(true) starts it later.
        if (rtcRoomBean.isOpenCamera) {
            tRTCCloud.startLocalPreview(
                rtcRoomBean.isFrontCamera,
                vBinding.rtcSmallRenderingView
            )
        }
        // The tag is set even without a preview so the click handler and switchVideo can find the
        // local window.
        vBinding.rtcSmallRenderingView.tag = mMineUid
    }


    // 对方进入房间
    fun onRemoteUserEnter(userId: String) {
        mCurrentRemoteUserId = userId
        // 自己在小窗口时，对方放到大窗口，否则放到小窗口
        if (vBinding.rtcSmallRenderingView.tag == mMineUid) {
            vBinding.rtcMainRenderingView.tag = userId
        } else {
            vBinding.rtcSmallRenderingView.tag = userId
        }
    }

    // 对方离开房间
    fun onRemoteUserLeave(userId: String) {
        mCurrentRemoteUserId = null
        // If this id is not in the small window, the main window is cleared instead.
        // mRemoteOpenCamera keeps its last value.
        if (vBinding.rtcSmallRenderingView.tag == userId) {
            vBinding.rtcSmallRenderingView.tag = null
            vBinding.rtcSmallRenderingView.gone()
        } else {
            vBinding.rtcMainRenderingView.tag = null
            vBinding.rtcMainRenderingView.gone()
        }

    }

    // 对方开启关闭摄像头
    fun onUserVideoAvailable(userId: String, available: Boolean) {
        mTRTCCloud?.let {
            // The return leaves the whole function, not only the let block, so no camera flag
            // changes while no remote user is present.
            mCurrentRemoteUserId ?: return
            mRemoteOpenCamera = available
            //判断当前userId是否和大屏幕界面保持一致
            val isOnMainWindow = vBinding.rtcMainRenderingView.tag == userId
            when (available) {
                true -> {
                    if (isOnMainWindow) {
                        mTRTCCloud!!.startRemoteView(
                            userId,
                            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                            vBinding.rtcMainRenderingView
                        )
                        // 显示远端画面
                        vBinding.rtcMainRenderingView.show()
                    } else {
                        mTRTCCloud!!.startRemoteView(
                            userId,
                            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                            vBinding.rtcSmallRenderingView
                        )
                        // The tag is written whatever it held before, so a userId found in neither
                        // window is placed in the small one.
                        vBinding.rtcSmallRenderingView.tag = userId
                        // 显示远端画面
                        vBinding.rtcSmallRenderingView.show()

                    }
                }

                false -> {
                    // Stops the big stream, the same type that startRemoteView and
                    // updateRemoteView use for this user.
                    mTRTCCloud!!.stopRemoteView(
                        userId,
                        TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
                    )
                    if (isOnMainWindow) {
                        vBinding.rtcMainRenderingView.gone()
                    } else {
                        vBinding.rtcSmallRenderingView.tag = userId
                        vBinding.rtcSmallRenderingView.gone()
                    }
                }
            }
        }
    }

    // 己方开启关闭摄像头
    fun switchVideo(isOpen: Boolean) {
        // 由于大小界面可能会切换，所以这里需要获取自己对应的是大窗口还是小界面
        with(vBinding) {
            // Any main tag other than the local uid means the local user is in the small window.
            val mineWindow = if (rtcMainRenderingView.tag == mMineUid) {
                // 说明大屏幕展示的是自己
                rtcMainRenderingView
            } else {
                // 说明小屏幕展示的是本地预览
                rtcSmallRenderingView
            }
            // 打开摄像头时重新开启本地预览
            if (isOpen) {
                // Defaults to the front camera when no room data is set. Before startLocalView,
                // mTRTCCloud is null and no preview starts.
                mTRTCCloud?.startLocalPreview(
                    mRtcRoomBean?.isFrontCamera ?: true,
                    mineWindow
                )
            }

            // 根据开关显示或隐藏本地画面
            mineWindow.show(isOpen)
        }
        // Saved so later swaps in the click handler reapply this visibility to whichever window
        // holds the local user.
        mMineOpenCamera = isOpen

    }
}
