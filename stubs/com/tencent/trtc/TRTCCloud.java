/*
 * Stand-in for Tencent TRTC's TRTCCloud (native SDK, can't run on the JVM). It keeps what the app
 * sets (listener, room params, role, audio, route, preview and remote views, encoder and QoS,
 * beauty) with getters for tests. enterRoom reports success on the main looper (an invalid room
 * reports ERR_ROOM_ENTER_FAIL). No one else is in the room until a test or run calls the hooks
 * (remoteUserEnter, remoteUserVideoAvailable, ...), which call the listener on the main looper,
 * only while in a room. Callbacks pending when the instance is destroyed are dropped.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * No media is captured or sent and no server is contacted. enterRoom checks only that roomId is
 * non-zero and that userId and userSig are non-empty, and never looks at sdkAppId. A valid room
 * gets onEnterRoom with the elapsed milliseconds, at least 1. switchRole only rewrites the role in
 * the stored params and calls no listener method. The mute, audio, encoder and QoS calls only
 * record their values. Views get a labelled placeholder in place of video, and exitRoom stops
 * every remote view but leaves the local preview running.
 */
public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Context context;
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager(this::refreshLocal);
    private boolean destroyed;
    private int session; // bumped on every enter/exit; room callbacks of an older session are dropped

    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams enteredParams;
    private int scene = -1;
    private boolean inRoom;
    private boolean localAudioStarted, localAudioMuted, localVideoMuted, smallStreamVideoMuted;
    private int audioQuality = -1;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private TXCloudVideoView localPreviewView;
    private TRTCCloudDef.TRTCVideoEncParam encoderParam;
    private TRTCCloudDef.TRTCNetworkQosParam qosParam;
    /** userId -> (stream type -> view) */
    private final Map<String, Map<Integer, TXCloudVideoView>> remoteViews = new LinkedHashMap<>();
    private final Set<String> remoteUsers = new LinkedHashSet<>();

    protected TRTCCloud(Context context) { this.context = context; }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud(context == null ? null : context.getApplicationContext());
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) { sInstance.destroyed = true; sInstance.inRoom = false; }
        sInstance = null;
    }

    /** Test hook: the shared instance if one exists (does not create one). */
    public static synchronized TRTCCloud peekSharedInstance() { return sInstance; }

    // ---- room ----

    public void setListener(TRTCCloudListener listener) { this.listener = listener; }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.enteredParams = params;
        this.scene = scene;
        session++;
        boolean valid = params != null && params.roomId != 0 && !isEmpty(params.userId) && !isEmpty(params.userSig);
        if (!valid) {
            inRoom = false;
            post(false, l -> l.onError(TXLiteAVCode.ERR_ROOM_ENTER_FAIL, "enter room failed: invalid room params", null));
            post(false, l -> l.onEnterRoom(TXLiteAVCode.ERR_ROOM_ENTER_FAIL));
            return;
        }
        inRoom = true;
        remoteUsers.clear();
        final long start = SystemClock.uptimeMillis();
        post(true, l -> l.onEnterRoom(Math.max(1, SystemClock.uptimeMillis() - start)));
    }

    public void exitRoom() {
        boolean was = inRoom;
        inRoom = false;
        session++;
        remoteUsers.clear();
        for (String uid : new ArrayList<>(remoteViews.keySet())) stopRemoteView(uid);
        if (was) post(false, l -> l.onExitRoom(0));
    }

    public void switchRole(int role) { if (enteredParams != null) enteredParams.role = role; }

    // ---- audio ----

    public void startLocalAudio(int quality) { localAudioStarted = true; audioQuality = quality; }

    public void startLocalAudio() { startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT); }

    public void stopLocalAudio() { localAudioStarted = false; }

    public void muteLocalAudio(boolean mute) { localAudioMuted = mute; }

    public void setAudioRoute(int route) {
        final int old = audioRoute;
        audioRoute = route;
        if (old != route) post(false, l -> l.onAudioRouteChanged(route, old));
    }

    // ---- local video ----

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        updateLocalView(view);
    }

    public void updateLocalView(TXCloudVideoView view) {
        if (localPreviewView != null && localPreviewView != view) localPreviewView.clearStream(TXCloudVideoView.SOURCE_LOCAL);
        localPreviewView = view;
        if (view != null) view.showStream(TXCloudVideoView.SOURCE_LOCAL, isFrontCamera());
    }

    public void stopLocalPreview() {
        if (localPreviewView != null) localPreviewView.clearStream(TXCloudVideoView.SOURCE_LOCAL);
        localPreviewView = null;
    }

    public void muteLocalVideo(boolean mute) { muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute); }

    public void muteLocalVideo(int streamType, boolean mute) {
        if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL) smallStreamVideoMuted = mute;
        else localVideoMuted = mute;
    }

    /** Toggles between the front and back camera. */
    public void switchCamera() { deviceManager.switchCamera(!deviceManager.isFrontCamera()); }

    public TXDeviceManager getDeviceManager() { return deviceManager; }

    public TXBeautyManager getBeautyManager() { return beautyManager; }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) { encoderParam = param; }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) { qosParam = param; }

    // ---- remote video ----

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        if (userId == null) return;
        Map<Integer, TXCloudVideoView> m = remoteViews.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        TXCloudVideoView old = m.put(streamType, view);
        if (old != null && old != view) old.clearStream(userId);
        if (view != null) view.showStream(userId, false);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
    }

    /** Moves a started stream to another view; does nothing for a stream not started. */
    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        Map<Integer, TXCloudVideoView> m = remoteViews.get(userId);
        if (m != null && m.containsKey(streamType)) startRemoteView(userId, streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        Map<Integer, TXCloudVideoView> m = remoteViews.get(userId);
        if (m == null) return;
        TXCloudVideoView v = m.remove(streamType);
        if (v != null) v.clearStream(userId);
        if (m.isEmpty()) remoteViews.remove(userId);
    }

    public void stopRemoteView(String userId) {
        Map<Integer, TXCloudVideoView> m = remoteViews.get(userId);
        if (m == null) return;
        for (Integer type : new ArrayList<>(m.keySet())) stopRemoteView(userId, type);
    }

    // ---- getters for tests ----

    public TRTCCloudListener getListener() { return listener; }
    public boolean isInRoom() { return inRoom; }
    public boolean isDestroyed() { return destroyed; }
    public TRTCCloudDef.TRTCParams getEnteredParams() { return enteredParams; }
    public int getScene() { return scene; }
    public int getRole() { return enteredParams == null ? -1 : enteredParams.role; }
    public boolean isLocalAudioStarted() { return localAudioStarted; }
    public boolean isLocalAudioMuted() { return localAudioMuted; }
    public int getLocalAudioQuality() { return audioQuality; }
    public int getAudioRoute() { return audioRoute; }
    public TXCloudVideoView getLocalPreviewView() { return localPreviewView; }
    public boolean isLocalPreviewStarted() { return localPreviewView != null; }
    public boolean isFrontCamera() { return deviceManager.isFrontCamera(); }
    public boolean isLocalVideoMuted() { return localVideoMuted; }
    public boolean isSmallStreamVideoMuted() { return smallStreamVideoMuted; }
    public TRTCCloudDef.TRTCVideoEncParam getVideoEncoderParam() { return encoderParam; }
    public TRTCCloudDef.TRTCNetworkQosParam getNetworkQosParam() { return qosParam; }
    public Set<String> getRemoteUsers() { return new LinkedHashSet<>(remoteUsers); }

    public TXCloudVideoView getRemoteView(String userId, int streamType) {
        Map<Integer, TXCloudVideoView> m = remoteViews.get(userId);
        return m == null ? null : m.get(streamType);
    }

    /** The user's BIG-stream view, else any view of theirs, else null. */
    public TXCloudVideoView getRemoteView(String userId) {
        Map<Integer, TXCloudVideoView> m = remoteViews.get(userId);
        if (m == null || m.isEmpty()) return null;
        TXCloudVideoView big = m.get(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        return big != null ? big : m.values().iterator().next();
    }

    // ---- hooks: the other side of the call (each returns false and does nothing outside a room) ----

    public boolean remoteUserEnter(String userId) {
        if (!inRoom || userId == null) return false;
        remoteUsers.add(userId);
        return post(true, l -> l.onRemoteUserEnterRoom(userId));
    }

    public boolean remoteUserVideoAvailable(String userId, boolean available) {
        if (!inRoom) return false;
        return post(true, l -> l.onUserVideoAvailable(userId, available));
    }

    public boolean remoteUserAudioAvailable(String userId, boolean available) {
        if (!inRoom) return false;
        return post(true, l -> l.onUserAudioAvailable(userId, available));
    }

    public boolean remoteUserLeave(String userId, int reason) {
        if (!inRoom) return false;
        remoteUsers.remove(userId);
        stopRemoteView(userId);
        return post(true, l -> l.onRemoteUserLeaveRoom(userId, reason));
    }

    public boolean networkQuality(int localQuality, int... remoteQualities) {
        if (!inRoom) return false;
        final TRTCCloudDef.TRTCQuality local = new TRTCCloudDef.TRTCQuality("", localQuality);
        final ArrayList<TRTCCloudDef.TRTCQuality> remote = new ArrayList<>();
        String[] users = remoteUsers.toArray(new String[0]);
        for (int i = 0; i < remoteQualities.length; i++)
            remote.add(new TRTCCloudDef.TRTCQuality(i < users.length ? users[i] : "", remoteQualities[i]));
        return post(true, l -> l.onNetworkQuality(local, remote));
    }

    public boolean connectionLost() { return inRoom && post(true, TRTCCloudListener::onConnectionLost); }

    public boolean tryToReconnect() { return inRoom && post(true, TRTCCloudListener::onTryToReconnect); }

    public boolean connectionRecovery() { return inRoom && post(true, TRTCCloudListener::onConnectionRecovery); }

    public boolean error(int code, String msg) {
        if (!inRoom) return false;
        return post(true, l -> l.onError(code, msg, null));
    }

    // ---- internals ----

    private void refreshLocal() { if (localPreviewView != null) localPreviewView.showStream(TXCloudVideoView.SOURCE_LOCAL, isFrontCamera()); }

    private boolean post(boolean roomScoped, Consumer<TRTCCloudListener> call) {
        final int s = session;
        new Handler(Looper.getMainLooper()).post(() -> {
            TRTCCloudListener l = listener;
            if (destroyed || l == null || (roomScoped && (s != session || !inRoom))) return;
            call.accept(l);
        });
        return true;
    }

    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    @Override public String toString() {
        return "TRTCCloud{inRoom=" + inRoom + ", params=" + enteredParams + ", remoteUsers=" + remoteUsers
                + ", remoteViews=" + Arrays.toString(remoteViews.keySet().toArray()) + "}";
    }
}
