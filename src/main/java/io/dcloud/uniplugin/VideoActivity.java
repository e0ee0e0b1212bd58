/*
 * Runs a one-to-one video consultation screen on the TRTC SDK. It starts from a serialized
 * JsCallLaunchToCallBean that carries the room credentials. onCreate reads that bean; enterRoom
 * then joins as anchor with local audio, a front-camera preview, and encoder and beauty settings,
 * and initListener wires the buttons. TRTCCloudListenerImpl reacts to room events by tagging views
 * in rl_video_container with remote user ids and by showing or hiding the waiting views. Leaving
 * goes through onBackPressed, which reports an exit code to the uni side through
 * NativeCallbackUniHandler before finishing, and onDestroy releases the shared TRTCCloud instance.
 */
package io.dcloud.uniplugin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uniplugin.bean.CallBackUniBean;
import io.dcloud.uniplugin.bean.JsCallLaunchToCallBean;
import io.dcloud.uniplugin.dialog.DialogBuilder;
import com.velmero.base.ui.tdialog.IClose;
import io.dcloud.uniplugin.utils.DeviceUtils;
import io.dcloud.uniplugin.utils.image.ImageLoader;
import com.velmero.base.ui.image.ImageUrl;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

/**
 * The room session lasts as long as the activity, from onCreate to onDestroy.
 */
public class VideoActivity extends BaseActivity {

    private TXCloudVideoView trtc_small_video_view;
    private View tv_video_switch_camera, tv_video_switch_mic, rrl_call_phone_teacher, tv_video_close_call, iv_back, rtv_waiting;
    private RelativeLayout rl_video_container;
    private ImageView civ_header;

    private TRTCCloud mTRTCCloud;
    /**
     * Extra key under which the launcher must put a Serializable JsCallLaunchToCallBean; onCreate
     * closes the screen at once when it is absent.
     */
    public static String INTENT_CALL_KEY = "intent_call_key";
    private UniJSCallback mUniJSCallback;
    private JsCallLaunchToCallBean mJsCallLaunchToCallBean;

    /**
     * Style values passed to the beauty manager; enterRoom uses BEAUTY_STYLE_NATURE (1).
     */
    public static int BEAUTY_STYLE_SMOOTH = 0;
    public static int BEAUTY_STYLE_NATURE = 1;
    public static int BEAUTY_STYLE_HAZY = 2;


    /**
     * Placeholder entry for the local side in mRoomUserList, added once in onCreate next to the
     * remote user ids.
     */
    public static String MINE_TAG = "mine";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initRoom, since enterRoom renders into
        // trtc_small_video_view and initListener attaches to the buttons.
        setContentView(R.layout.activity_video_call);

        trtc_small_video_view = findViewById(R.id.trtc_small_video_view);
        tv_video_switch_camera = findViewById(R.id.tv_video_switch_camera);
        tv_video_switch_mic = findViewById(R.id.tv_video_switch_mic);
        rrl_call_phone_teacher = findViewById(R.id.rrl_call_phone_teacher);
        tv_video_close_call = findViewById(R.id.tv_video_close_call);
        rl_video_container = findViewById(R.id.rl_video_container);
        civ_header = findViewById(R.id.civ_header);
        rtv_waiting = findViewById(R.id.rtv_waiting);
        iv_back = findViewById(R.id.iv_back);

        initTitle();

        // Without the bean there are no room credentials, so the screen shows a toast and closes.
        // Returning here skips initRoom and leaves mTRTCCloud null, which exitRoom tolerates.
        mJsCallLaunchToCallBean = (JsCallLaunchToCallBean) getIntent().getSerializableExtra(INTENT_CALL_KEY);
        if (mJsCallLaunchToCallBean == null) {
            Toast.makeText(this, "获取房间参数失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Keeps the display awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mRoomUserList.add(MINE_TAG);

        initRoom();

        // The avatar stands in while no remote video plays; it is loaded only when the bean
        // carries a homepage value.
        if (mJsCallLaunchToCallBean.consultantHomepage != null) {
            ImageLoader.load(new ImageUrl.Builder().setView(civ_header).build(mJsCallLaunchToCallBean.consultantHomepage).getUrl()).into(civ_header);
        }
    }

    public void setUniJSCallback(UniJSCallback uniJSCallback) {
        mUniJSCallback = uniJSCallback;
    }

    /**
     * Each counter resets on a good report or right after its toast, so a warning needs four bad
     * reports in a row (see onNetworkQuality).
     */
    private int mLocalNetBackTime = 0, mRemoteNetBackTime = 0;  //连续网络差次数，多次则提醒。
    private boolean mIsFrontCamera = true;  //是否前置摄像头
    /**
     * Remote ids are inserted at index 0, so the newest remote user comes first and MINE_TAG stays
     * last.
     */
    private final List<String> mRoomUserList = new ArrayList<>();  //房间用户列表

    /**
     * enterRoom runs first because it creates mTRTCCloud, which every click handler set up
     * afterwards calls into.
     */
    private void initRoom() {
        enterRoom();
        initListener();
    }

    private void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One shared listener dispatches on the clicked view's id.
                int id = view.getId();

                if (id == R.id.rrl_call_phone_teacher) {
                    // Sends the whole launch bean as JSON with code click_call_phone_teacher so
                    // the uni side handles the phone call; the activity itself stays open.
                    CallBackUniBean callBackUniBean = new CallBackUniBean();
                    callBackUniBean.callBackType = "trtcEvent";
                    callBackUniBean.callBackCode = "click_call_phone_teacher";
                    callBackUniBean.params = UniCallHandler.gson.toJson(mJsCallLaunchToCallBean);

                    NativeCallbackUniHandler.callBackUni(callBackUniBean);
                } else if (id == R.id.tv_video_switch_camera) {
                    // The selected state means the camera is off. The first tap stops the preview
                    // and mutes outgoing video; the next tap restarts the preview with the front
                    // camera (true) and unmutes.
                    tv_video_switch_camera.setSelected(!tv_video_switch_camera.isSelected());

                    if (tv_video_switch_camera.isSelected()) {
                        mTRTCCloud.stopLocalPreview();
                        mTRTCCloud.muteLocalVideo(true);
                    } else {
                        mTRTCCloud.startLocalPreview(true, trtc_small_video_view);
                        mTRTCCloud.muteLocalVideo(false);
                    }
                } else if (id == R.id.tv_video_close_call || id == R.id.iv_back) {
                    onBackPressed();
                } else if (id == R.id.tv_video_switch_mic) {
                    // The selected state means muted: local audio capture stops, and deselecting
                    // starts it again.
                    tv_video_switch_mic.setSelected(!tv_video_switch_mic.isSelected());
                    if (tv_video_switch_mic.isSelected()) {
                        mTRTCCloud.stopLocalAudio();
                    } else {
                        mTRTCCloud.startLocalAudio();
                    }
                }
            }
        };

        rrl_call_phone_teacher.setOnClickListener(onClickListener);
        tv_video_switch_camera.setOnClickListener(onClickListener);
        tv_video_close_call.setOnClickListener(onClickListener);
        tv_video_switch_mic.setOnClickListener(onClickListener);
        iv_back.setOnClickListener(onClickListener);
    }

    private void enterRoom() {
        // This is a shared instance. Its listener is set before enterRoom so that room events from
        // the join are handled.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(new TRTCCloudListenerImpl());

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mJsCallLaunchToCallBean.sdkAppId;
        params.userId = mJsCallLaunchToCallBean.userId;
        params.roomId = mJsCallLaunchToCallBean.roomId;
        params.userSig = mJsCallLaunchToCallBean.userSig;
        // The anchor role lets this user publish audio and video, not only receive.
        params.role = TRTCCloudDef.TRTCRoleAnchor;

        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        mTRTCCloud.startLocalAudio();

        mTRTCCloud.startLocalPreview(mIsFrontCamera, trtc_small_video_view);

        initVideoParam();

        // Beauty is applied to the local camera stream with level 5.0 and whiteness 1.0.
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(BEAUTY_STYLE_NATURE);
        beautyManager.setBeautyLevel(5.0f);
        beautyManager.setWhitenessLevel(1.0f);
    }

    private void initTitle() {
        // Makes the system bars transparent so the video can extend behind them.
        ImmersionBar.with(this).transparentBar().init();
    }

    private void initVideoParam() {
        // Encodes 640x360 portrait at 15 fps and 550 kbps; enableAdjustRes lets the SDK lower the
        // resolution when bandwidth drops.
        TRTCCloudDef.TRTCVideoEncParam videoParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        videoParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        videoParam.videoFps = 15;
        videoParam.enableAdjustRes = true;
        videoParam.videoBitrate = 550;
        mTRTCCloud.setVideoEncoderParam(videoParam); //调用 API 接口更改视频编码器的输出参数。

        TRTCCloudDef.TRTCNetworkQosParam networkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        networkQosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH; //流畅优先
        networkQosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;    //云端流控
        mTRTCCloud.setNetworkQosParam(networkQosParam);
    }

    private void exitRoom() {
        // The null check covers onCreate's early finish, where enterRoom never ran. Nulling the
        // field afterwards makes a second call do nothing.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            // The listener is cleared before the instance is destroyed, so no further callbacks
            // reach this finishing activity.
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
            mTRTCCloud = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a bean (the early exit in onCreate) there is nothing to report, so default back
        // handling applies.
        if (mJsCallLaunchToCallBean == null) {
            super.onBackPressed();
            return;
        }

        CallBackUniBean callBackUniBean = new CallBackUniBean();
        callBackUniBean.callBackType = "trtcEvent";
        // The params JSON is built once here. The dialog actions only set callBackCode before
        // sending, so every exit path sends the same params with a different code.
        callBackUniBean.params = NativeCallbackUniHandler.gson.toJson(mJsCallLaunchToCallBean);

        // When the bean's isFinish equals Consts.YES, the call ends without asking and reports
        // exit_directly.
        if (mJsCallLaunchToCallBean.isFinish == Consts.YES) {
            callBackUniBean.callBackCode = "exit_directly";
            NativeCallbackUniHandler.callBackUni(callBackUniBean);
            finish();
        } else {
            // Otherwise the user is asked whether the consultation was completed. The left button
            // reports exit_unfinished_button and the right one reports exit_finished_button; each
            // closes the dialog and then finishes the activity.
            new DialogBuilder(getSupportFragmentManager()).setContent("是否已正常完成咨询").setLeftButton("未完成")
                    .setRightButton("已完成咨询").setTitle("结束咨询")
                    .setLeftBtnAction(new DialogBuilder.DialogClickAction() {
                        @Override
                        public void click(IClose iClose) {
                            callBackUniBean.callBackCode = "exit_unfinished_button";
                            NativeCallbackUniHandler.callBackUni(callBackUniBean);
                            iClose.close();
                            finish();

                        }
                    }).setRightBtnAction(new DialogBuilder.DialogClickAction() {
                @Override
                public void click(IClose iClose) {
                    callBackUniBean.callBackCode = "exit_finished_button";
                    NativeCallbackUniHandler.callBackUni(callBackUniBean);

                    iClose.close();
                    finish();
                }
            }).build();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered with ActivitiesManager only while in the foreground, between onResume and
        // onPause.
        ActivitiesManager.addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivitiesManager.removeActivity(this);
    }


    @Override
    protected void onDestroy() {
        // The room is left and the SDK instance released before the activity's own teardown.
        exitRoom();
        super.onDestroy();
    }

    /**
     * SDK callbacks that update views and show toasts directly.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);

            // Looks for the container child whose tag equals userId, a tag set in
            // onRemoteUserEnterRoom; if no child carries it, nothing changes. The avatar is hidden
            // while that user's video plays and shown again when it stops.
            for (int i = 0; i < rl_video_container.getChildCount(); i++) { //查找该用户对应的视频view
                View view = rl_video_container.getChildAt(i);
                if (!userId.equals(view.getTag())) {
                    continue;
                }

                if (available) {
                    mTRTCCloud.startRemoteView(userId, (TXCloudVideoView) view);
                    civ_header.setVisibility(View.GONE);
                } else {
                    mTRTCCloud.stopRemoteView(userId);
                    civ_header.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // A repeated enter event for the same id is ignored here, so one user never binds two
            // views. If every child already has a tag, the id is listed but gets no view.
            if (!mRoomUserList.contains(userId)) {
                mRoomUserList.add(0, userId);
                for (int i = 0; i < rl_video_container.getChildCount(); i++) { //给第一个空闲的视频view绑定该用户
                    View view = rl_video_container.getChildAt(i);
                    if (view.getTag() == null) {
                        view.setTag(userId);
                        break;
                    }
                }
            }

            // Once a remote user is present, the waiting text and the phone button are hidden.
            rtv_waiting.setVisibility(View.GONE);
            rrl_call_phone_teacher.setVisibility(View.GONE);

            // Attaches a swap listener to child 1 on every entry, so the container must hold at
            // least two children.
            rl_video_container.getChildAt(1).setOnClickListener(new ChangeFullListener());
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Clearing the tag frees that view for the next remote user; the waiting views then
            // come back.
            mRoomUserList.remove(userId);

            for (int i = 0; i < rl_video_container.getChildCount(); i++) { //解除该用户与视频view的绑定
                View view = rl_video_container.getChildAt(i);
                if (userId != null && userId.equals(view.getTag())) {
                    view.setTag(null);
                    break;
                }
            }

            rtv_waiting.setVisibility(View.VISIBLE);
            rrl_call_phone_teacher.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

            // Values below TRTC_QUALITY_BAD count as acceptable. Example: four Bad reports in a
            // row move the counter 1, 2, 3, 4; at 4 > 3 the toast shows and the counter restarts
            // at 0. One acceptable report in between resets it.
            if (trtcQuality.quality < TRTCCloudDef.TRTC_QUALITY_BAD) {
                mLocalNetBackTime = 0;
            } else {
                mLocalNetBackTime++;
                if (mLocalNetBackTime > 3) {
                    Toast.makeText(VideoActivity.this, "当前通话，你的网络不佳，建议更换网络~", Toast.LENGTH_SHORT).show();
                    mLocalNetBackTime = 0;
                }
            }

            // Only the first remote entry is checked; an empty list leaves the remote counter
            // unchanged.
            if (arrayList.size() > 0) {
                if (arrayList.get(0).quality < TRTCCloudDef.TRTC_QUALITY_BAD) {
                    mRemoteNetBackTime = 0;
                } else {
                    mRemoteNetBackTime++;
                    if (mRemoteNetBackTime > 3) {
                        Toast.makeText(VideoActivity.this, "当前通话，对方的网络不佳~", Toast.LENGTH_SHORT).show();
                        mRemoteNetBackTime = 0;
                    }
                }
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            // These three toasts track the connection lost, reconnecting and recovered states in
            // turn.
            Toast.makeText(VideoActivity.this, "当前通话已跟服务器断开", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            Toast.makeText(VideoActivity.this, "正重新连接到服务器", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            Toast.makeText(VideoActivity.this, "通话连接已恢复", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // A failure to enter the room closes the screen. Every error, this one included, then
            // shows errMsg or a generic text.
            if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                Toast.makeText(VideoActivity.this, errMsg == null ? "进入房间失败" : errMsg, Toast.LENGTH_SHORT).show();
                finish();
            }

            Toast.makeText(VideoActivity.this, errMsg == null ? "通话发生错误" : errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    //点击切换大小屏幕
    private class ChangeFullListener implements View.OnClickListener {

        /**
         * Swaps the full-screen and small views. Trace with children [A full, B small] and a click
         * on B: B is removed → [A]; B is made full size and inserted at 0 → [B, A]; child 1 is now
         * A and is removed → [B]; A is sized 100×150 dp at the top right and appended → [B, A].
         * The new full view loses its listener and the small one gets a fresh one, so only the
         * small view triggers a swap.
         */
        @Override
        public void onClick(View v) {
            ((ViewGroup) v.getParent()).removeView(v); //删除要显示在最上面的视频view
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); //重绘整个视频view
            // Index 0 draws first, underneath later children.
            rl_video_container.addView(v, 0);
            v.setOnClickListener(null);

            View view = rl_video_container.getChildAt(1);
            ((ViewGroup) view.getParent()).removeView(view); //删除要显示在小的那个

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(100), DeviceUtils.dp2px(150));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Places the small window 60 dp below the top and 20 dp from the right edge.
            layoutParams.topMargin = DeviceUtils.dp2px(60);
            layoutParams.rightMargin = DeviceUtils.dp2px(20);
            view.setLayoutParams(layoutParams);

            // Appended last so it draws on top of the full-screen view.
            rl_video_container.addView(view);

            view.setOnClickListener(new ChangeFullListener());
        }
    }
}
