/*
 * Runs a voice consultation call screen on the TRTC SDK. onCreate reads the call parameters from
 * the intent. If they are present, it enters the room as anchor in audio-call mode, starts the
 * microphone, wires the buttons and registers a headset receiver whose state blocks the hands-free
 * toggle. The TRTC listener updates the status text and warns after repeated poor network reports,
 * and the back key and close buttons report exit events to the uni side through
 * NativeCallbackUniHandler, in some cases through a confirmation dialog. onDestroy unregisters the
 * receiver and tears down the shared TRTC instance, and while resumed the activity is registered
 * in ActivitiesManager.
 */
package io.dcloud.uniplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.liteav.TXLiteAVCode;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import io.dcloud.uniplugin.bean.CallBackUniBean;
import io.dcloud.uniplugin.bean.JsCallLaunchToCallBean;
import io.dcloud.uniplugin.dialog.DialogBuilder;
import com.velmero.base.ui.tdialog.IClose;
import io.dcloud.uniplugin.utils.image.ImageLoader;
import com.velmero.base.ui.image.ImageUrl;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

public class AudioActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the serializable JsCallLaunchToCallBean that
     * onCreate requires.
     */
    public static String INTENT_CALL_KEY = "intent_call_key";
    public static String MINE_TAG = "mine";

    private TRTCCloud mTRTCCloud;
    /**
     * Starts with MINE_TAG for the local user, and a user id is removed from it when that remote
     * user leaves.
     */
    private final List<String> mRoomUserList = new ArrayList<>();

    private View iv_back;
    private TextView tv_video_switch_handfree;
    private View tv_mic_switch;
    private TextView rtv_audio_status;
    private View rrl_call_phone_teacher;
    private View tv_audio_close_call;

    private JsCallLaunchToCallBean mJsCallLaunchToCallBean;

    /**
     * Counts of consecutive poor network reports, one for the local side and one for the first
     * remote user. Each resets to zero on a good report or once its warning toast has been shown.
     */
    private int mLocalNetBackTime = 0;
    private int mRemoteNetBackTime = 0;
    private HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * 是否有耳机接入
     */
    private boolean mHasEarPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call);

        ImageView mCivHeader = findViewById(R.id.civ_header);
        tv_video_switch_handfree = findViewById(R.id.tv_video_switch_handfree);
        rtv_audio_status = findViewById(R.id.rtv_audio_status);
        rrl_call_phone_teacher = findViewById(R.id.rrl_call_phone_teacher);
        tv_mic_switch = findViewById(R.id.tv_mic_switch);
        tv_audio_close_call = findViewById(R.id.tv_audio_close_call);
        iv_back = findViewById(R.id.iv_back);
        initTitle();

        // Without this bean the call cannot be set up, so the activity finishes before initRoom.
        // mTRTCCloud and headsetPlugReceiver then stay null, which exitRoom and onDestroy both
        // allow for.
        mJsCallLaunchToCallBean = (JsCallLaunchToCallBean) getIntent().getSerializableExtra(INTENT_CALL_KEY);
        if (mJsCallLaunchToCallBean == null) {
            Toast.makeText(this, "获取房间参数失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 通话时保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mRoomUserList.add(MINE_TAG);

        initRoom();

        // The header image is loaded only when a consultant homepage value is present.
        if (mJsCallLaunchToCallBean.consultantHomepage != null) {
            ImageLoader.load(new ImageUrl.Builder()
                    .setView(mCivHeader)
                    .build(mJsCallLaunchToCallBean.consultantHomepage)
                    .getUrl()
            ).into(mCivHeader);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the activity registers on resume and removes itself on pause, ActivitiesManager
        // reports it as top only while it is in the foreground.
        ActivitiesManager.addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivitiesManager.removeActivity(this);
    }

    private void initTitle() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    private void initRoom() {
        // enterRoom runs first so that mTRTCCloud is set before any click handler can call
        // setAudioRoute or muteLocalAudio.
        enterRoom();
        initListener();
        registerHeadsetPlugReceiver();
    }

    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        headsetPlugReceiver.setHeadsetChangeListener(new HeadsetChangeListener() {
            @Override
            public void onHeadsetChange(boolean isPlugUp) {
                // Written from the receiver and read by the hands-free click branch.
                mHasEarPhone = isPlugUp;
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the current plug state arrives right after
        // registering and mHasEarPhone reflects an earphone that is already connected.
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    private void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.rrl_call_phone_teacher) {
                    CallBackUniBean callBackBean = new CallBackUniBean();
                    callBackBean.callBackType = "trtcEvent";
                    callBackBean.callBackCode = "click_call_phone_teacher";
                    // The whole call bean is serialized to JSON as the callback payload, so the
                    // uni side receives the room and user details.
                    callBackBean.params = UniCallHandler.gson.toJson(mJsCallLaunchToCallBean);
                    NativeCallbackUniHandler.callBackUni(callBackBean);
                } else if (id == R.id.tv_audio_close_call || id == R.id.iv_back){
                    onBackPressed();
                } else if (id == R.id.tv_video_switch_handfree) {
                    // With an earphone in, the audio route is left unchanged and only a toast is
                    // shown.
                    if (mHasEarPhone) {
                        Toast.makeText(AudioActivity.this, "已插入耳机，点击无效", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button's selected state stands for the route: selected means speaker
                        // and unselected means earpiece. onEnterRoom starts it selected, so the
                        // first tap switches to the earpiece.
                        tv_video_switch_handfree.setSelected(!tv_video_switch_handfree.isSelected());
                        if (tv_video_switch_handfree.isSelected()) {
                            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                        } else {
                            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
                        }
                    }
                } else if (id == R.id.tv_mic_switch) {
                    tv_mic_switch.setSelected(!tv_mic_switch.isSelected());
                    // Selected means muted, so the first tap sets selected to true and stops
                    // sending local audio.
                    mTRTCCloud.muteLocalAudio(tv_mic_switch.isSelected());
                }
            }
        };
        rrl_call_phone_teacher.setOnClickListener(onClickListener);
        tv_audio_close_call.setOnClickListener(onClickListener);
        tv_video_switch_handfree.setOnClickListener(onClickListener);
        tv_mic_switch.setOnClickListener(onClickListener);
        iv_back.setOnClickListener(onClickListener);
    }

    private void enterRoom() {
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(new TRTCCloudListenerImpl());

        // 创建 enterRoom 所需的参数列表
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = mJsCallLaunchToCallBean.sdkAppId;
        trtcParams.userId = mJsCallLaunchToCallBean.userId;
        trtcParams.roomId = mJsCallLaunchToCallBean.roomId;
        trtcParams.userSig = mJsCallLaunchToCallBean.userSig;
        // Entered as anchor so that the local user can send audio as well as receive it.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        // 指定使用语音通话场景模式进房
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        // 开启本地声音采集并上行
        mTRTCCloud.startLocalAudio();
    }

    private void exitRoom() {
        if (mTRTCCloud != null) {
            // 关闭本地音频的采集和上行
            mTRTCCloud.stopLocalAudio();

            // The listener is cleared before the shared instance is destroyed, so no callback
            // reaches this activity afterwards. Nulling the field makes a second call, as from
            // onError followed by onDestroy, do nothing.
            mTRTCCloud.setListener(null);
            TRTCCloud.destroySharedInstance();
            mTRTCCloud = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A null bean means onCreate stopped before entering a room, so the default back handling
        // applies.
        if (mJsCallLaunchToCallBean == null) {
            super.onBackPressed();
        } else {
            CallBackUniBean backBean = new CallBackUniBean();
            backBean.callBackType = "trtcEvent";
            backBean.params = NativeCallbackUniHandler.gson.toJson(mJsCallLaunchToCallBean);
            // If isFinish equals Consts.YES, the activity exits at once with code exit_directly;
            // any other value first asks through a dialog whether the consultation was completed.
            if (mJsCallLaunchToCallBean.isFinish == Consts.YES) {
                backBean.callBackCode = "exit_directly";
                NativeCallbackUniHandler.callBackUni(backBean);
                finish();
            } else {
                new DialogBuilder(getSupportFragmentManager())
                        .setContent("是否已正常完成咨询")
                        .setLeftButton("未完成")
                        .setRightButton("已完成咨询")
                        .setTitle("结束咨询")
                        .setLeftBtnAction(new DialogBuilder.DialogClickAction() {
                            @Override
                            public void click(IClose close) {
                                // Each button sets callBackCode on the shared backBean before
                                // sending. The uni side therefore first gets show_exit_dialog and,
                                // on a button tap, the matching exit code.
                                backBean.callBackCode = "exit_unfinished_button";
                                NativeCallbackUniHandler.callBackUni(backBean);
                                close.close();
                                AudioActivity.this.finish();
                            }
                        })
                        .setRightBtnAction(new DialogBuilder.DialogClickAction() {
                            @Override
                            public void click(IClose close) {
                                backBean.callBackCode = "exit_finished_button";
                                NativeCallbackUniHandler.callBackUni(backBean);
                                close.close();
                                AudioActivity.this.finish();
                            }
                        })
                        .build();
                // Sent right after the dialog is built, and the activity stays open until one of
                // its buttons is tapped.
                backBean.callBackCode = "show_exit_dialog";
                NativeCallbackUniHandler.callBackUni(backBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (headsetPlugReceiver != null) {
            // The receiver exists only when onCreate got a bean, hence the null check. It is
            // nulled so that a repeated call cannot unregister it twice.
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
        exitRoom();
        super.onDestroy();
    }

    private class TRTCCloudListenerImpl extends TRTCCloudListener {

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // Marks hands-free as selected once the room is entered, so the next tap on it routes
            // audio to the earpiece.
            tv_video_switch_handfree.setSelected(true);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // 实时网络监测，返回自己网络值
            if (trtcQuality.quality < TRTCCloudDef.TRTC_QUALITY_BAD) {
                // Any quality rank below TRTC_QUALITY_BAD counts as acceptable and resets the
                // streak.
                mLocalNetBackTime = 0;
            } else {
                mLocalNetBackTime++;
                // The warning needs four bad reports in a row: counts 1, 2 and 3 pass silently,
                // and the fourth exceeds 3, shows the toast and restarts the count.
                if (mLocalNetBackTime > 3) {
                    Toast.makeText(AudioActivity.this, "当前通话，你的网络不佳，建议更换网络~", Toast.LENGTH_SHORT).show();
                    mLocalNetBackTime = 0;
                }
            }
            // 实时网络监测，返回对端网络值
            if (arrayList.size() > 0) {
                // Only the first entry of the remote list is checked, and an empty list leaves
                // mRemoteNetBackTime unchanged.
                TRTCCloudDef.TRTCQuality remoteQuality = arrayList.get(0);
                if (remoteQuality.quality < TRTCCloudDef.TRTC_QUALITY_BAD) {
                    mRemoteNetBackTime = 0;
                } else {
                    mRemoteNetBackTime++;
                    if (mRemoteNetBackTime > 3) {
                        Toast.makeText(AudioActivity.this, "当前通话，对方的网络不佳~", Toast.LENGTH_SHORT).show();
                        mRemoteNetBackTime = 0;
                    }
                }
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // Any remote user entering switches to the in-call text and hides the call-teacher
            // button, and a leave restores both.
            rtv_audio_status.setText("正在通话中...");
            rrl_call_phone_teacher.setVisibility(View.GONE);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // 有人离开房间
            mRoomUserList.remove(userId);
            rtv_audio_status.setText("等待咨询师进入通话");
            rrl_call_phone_teacher.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAudioRouteChanged(int newRoute, int oldRoute) {
            super.onAudioRouteChanged(newRoute, oldRoute);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // An enter-room failure tears down TRTC and finishes the activity. No return follows,
            // so the errMsg toast below is shown too, and any other error only shows that toast.
            if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                Toast.makeText(AudioActivity.this, "进入房间失败", Toast.LENGTH_SHORT).show();
                exitRoom();
                finish();
            }
            Toast.makeText(AudioActivity.this, errMsg == null ? "通话发生错误" : errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public interface HeadsetChangeListener {
        /**
         * 耳机插拔事件
         * @param isPlugUp true为插入，false为拔出
         */
        void onHeadsetChange(boolean isPlugUp);
    }

    /**
     * Forwards headset plug broadcasts to the single listener set through
     * setHeadsetChangeListener.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        public HeadsetChangeListener mHeadsetChangeListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a state extra are ignored, and any state value other than 1 is
            // reported as unplugged.
            if (intent.hasExtra("state")) {
                if (mHeadsetChangeListener != null) {
                    // 0 means unplugged; 1 means plugged.
                    mHeadsetChangeListener.onHeadsetChange(intent.getIntExtra("state", 0) == 1);
                }
            }
        }

        public void setHeadsetChangeListener(HeadsetChangeListener mHeadsetChangeListener) {
            this.mHeadsetChangeListener = mHeadsetChangeListener;
        }
    }
}
