/*
 * Adapts a media SDK's capture, player and room objects to the shared engine base class and
 * forwards their callbacks to the EngineListener. initLive initializes the SDK and creates one
 * capture and one room object, enterRoom sets the user and conference ids and joins,
 * startPushStream configures and previews the local stream, and each pulled stream gets its own
 * player. Capture and player statistics listeners write into one shared statistics object, so each
 * report combines the latest push and pull values. release stops and destroys capture and every
 * player, leaves the room and uninitializes the SDK.
 */
package app.live2;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;

import app.engine.BaseEngine;
import app.engine.EngineListener;
import app.engine.LogSink;

import kotlin.jvm.internal.Intrinsics;

import com.tal.mediasdk.CaptureCommon;
import com.tal.mediasdk.CaptureMediaStatistics;
import com.tal.mediasdk.IRtcCapture;
import com.tal.mediasdk.IRtcPlayer;
import com.tal.mediasdk.IRtcRoom;
import com.tal.mediasdk.PlayMediaStatistics;
import com.tal.mediasdk.TalMediaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LiveEngine extends BaseEngine {
  /**
   * Created in initLive and set back to null by release when teardown gets that far; every use
   * reads it through a null check.
   */
  public IRtcCapture rtcCapture;
  /**
   * Created in initLive; joinRoom requires it to be non-null and fails fast otherwise.
   */
  public IRtcRoom rtcRoom;
  /**
   * Holds every player created by pullTeacherStream, so restartPullStreams and release can stop
   * and destroy each one.
   */
  public List<IRtcPlayer> players;
  // true until the first pulled stream has started
  public boolean pushAudioPending;

  public LiveEngine(Application app) {
    super(app);
    // The live type is set to the same value that getSdkType returns.
    setLiveType(3);
    players = new ArrayList<>();
    pushAudioPending = true;
  }

  @Override
  public int getSdkType() {
    return 3;
  }

  @Override
  public void prepareRoom(String roomId, String userId) {}

  @Override
  public void initLive(String appId, String logPath, boolean isLocalTestValid) {
    super.initLive(appId, logPath, isLocalTestValid);
    logInfo("initLive appId: " + appId + " logPath: " + logPath + " isLocalTestValid: " + isLocalTestValid);
    // The SDK is initialized before its log path and app id are set, and the capture and room
    // objects are created only after the app id.
    TalMediaSdk.initMediaSdk(getApp());
    logEvent("initMediaSdk -- 初始化SDK");
    TalMediaSdk.setMediaSdkLogPath(logPath);
    TalMediaSdk.setAppId(appId);
    rtcCapture = TalMediaSdk.createRtcCapture();
    rtcRoom = TalMediaSdk.createRtcRoom();
    logEvent("createRtcRoom -- 创建一个房间管理对象");
  }

  @Override
  public void enterRoom(String pushId, String userId, String token) {
    super.enterRoom(pushId, userId, token);
    // Both ids are set before either result is checked, so the conference id is applied even when
    // setting the user id fails.
    boolean userIdSet = TalMediaSdk.setUserId(userId);
    boolean confIdSet = TalMediaSdk.setConfId(pushId);
    // Failure is reported when either setUserId or setConfId returns false, and the room is not
    // joined in that case.
    if (!userIdSet || !confIdSet) {
      EngineListener eng = getListener();
      if (eng != null) eng.onInitFailed();
      return;
    }
    // Requires initLive to have created rtcRoom; otherwise the null check in joinRoom throws.
    joinRoom();
  }

  @Override
  public void restartPullStreams() {
    // Existing players are stopped and destroyed, then a new player is created for every stored
    // view.
    for (int i = 0, size = players.size(); i < size; i++) {
      IRtcPlayer player = players.get(i);
      if (player != null) {
        if (player.isPlaying()) player.stop();
        TalMediaSdk.destroyRtcPlayer(player);
      }
    }
    players.clear();
    // Each entry's key is used as the stream id and its value as the view; every new player is
    // appended again to the freshly cleared list.
    for (Map.Entry<String, SurfaceView> entry : getPullStreamViews().entrySet()) {
      pullTeacherStream(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public void setPushAudioEnable(boolean enable) {
    IRtcCapture capture = rtcCapture;
    if (capture != null) {
      // The mute flag is the inverse of enable: enable true unmutes local audio, false mutes it.
      capture.muteLocalAudio(!enable);
    }
    log("setPushAudioEnable", "muteLocalAudio " + (!enable) + " -- 禁用、开启本地音频");
  }

  @Override
  public void startPush() {
    // Nothing starts while the push stream id is null or empty.
    if (TextUtils.isEmpty(getPushStreamId())) return;
    IRtcCapture capture = rtcCapture;
    if (capture != null) {
      capture.startPreview();
    }
    // The field is read again before startPush because each SDK call is guarded on its own.
    capture = rtcCapture;
    if (capture != null) {
      capture.startPush();
    }
  }

  @Override
  public void release() {
    // The push stream id is cleared before the SDK objects are torn down.
    setPushStreamId(null);
    // Teardown runs in order: capture, then players, then room listeners and leaving, then SDK
    // uninit; an exception skips the remaining steps.
    try {
      IRtcCapture capture = rtcCapture;
      if (capture != null) {
        capture.stopPush();
        capture.stopPreview(false);
        TalMediaSdk.destroyRtcCapture(rtcCapture);
      }
      // Nulling the field makes later push and mute calls skip the destroyed capture.
      rtcCapture = null;
      if (players.size() > 0) {
        for (int i = 0, size = players.size(); i < size; i++) {
          IRtcPlayer player = players.get(i);
          if (player != null) {
            if (player.isPlaying()) player.stop();
            TalMediaSdk.destroyRtcPlayer(player);
          }
        }
        players.clear();
      }
      IRtcRoom room = rtcRoom;
      // Room listeners are removed before the room is left.
      if (room != null) room.removeAllRoomMsgChangedListeners();
      room = rtcRoom;
      if (room != null) room.LeaveRoom();
      TalMediaSdk.uninitMediaSdk();
    } catch (Exception ignored) {}
    // onReleased is reported whether or not a teardown step threw.
    EngineListener eng = getListener();
    if (eng != null) eng.onReleased();
  }

  @Override
  public void startPushStream(String streamId, SurfaceView surfaceView) {
    super.startPushStream(streamId, surfaceView);
    // 设置采集状态监听器  -- initCapturePreview() 内部
    if (rtcCapture != null) {
      rtcCapture.addStatusChangedListener(new CaptureCommon.OnStatusChangedListener(){
        @Override
        public final void OnCaptureEvent(CaptureCommon.CaptureEvent captureEvent, int param) {
          Intrinsics.checkNotNullParameter(captureEvent, "captureEvent");
          log("initCapturePreview -- CaptureCommon.OnStatusChangedListener", "OnCaptureEvent:" + param + " | " + captureEvent + " -- 推流状态改变上报");
          EngineListener eng;
          // Connection loss reports both onConnectionLost with the live type and a push state of
          // -1; camera errors report device 1 with codes 1024, 512 or 256, audio errors device 2
          // with 256; other events are only logged.
          switch (captureEvent){
            case CAPTURE_EVENT_CONNECTION_LOST:
              eng = getListener();
              if (eng != null) eng.onConnectionLost(getLiveType());
              eng = getListener();
              if (eng != null) eng.onPushStateChanged(-1);
              break;
            case CAPTURE_ERROR_FAIL_TO_OPEN_CAMERA:
              eng = getListener();
              if (eng != null) eng.onDeviceError(1, 1024);
              break;
            case CAPTURE_ERROR_CAMERA_NO_PERMISSION:
              eng = getListener();
              if (eng != null) eng.onDeviceError(1, 512);
              break;
            case CAPTURE_ERROR_CAMERA_DEVICE_ERROR:
              eng = getListener();
              if (eng != null) eng.onDeviceError(1, 256);
              break;
            case CAPTURE_AUDIO_DEVICE_ERROR:
              eng = getListener();
              if (eng != null) eng.onDeviceError(2, 256);
          }
        }
      });
    }
    // 设置采集数据统计的监听器  -- initCapturePreview() 内部
    if (rtcCapture != null) {
      rtcCapture.setStatisticsListener(new CaptureCommon.OnCaptureStatisticsListener(){
        @Override
        public final void onCaptureStatistics(CaptureMediaStatistics statistics) {
          if(statistics != null) {
            // Only push-side fields are written here; the pull-side fields keep the last values
            // from a player's statistics listener.
            getStatistics().pushNetworkQuality = statistics.v.streamNetworkQuality;
            getStatistics().pushSampleRate = statistics.a.as.samplerate;
            getStatistics().pushTransBitRate = statistics.v.transBitRate;
            getStatistics().pushCodecBitRate = statistics.v.codecBitRate;

            EngineListener eng = getListener();
            if (eng != null) {
              String id = getPushStreamId();
              // Both qualities pass through toSdkCodecType, e.g. pull quality 2 and push quality 0
              // are reported as 3 and 0.
              eng.onNetworkQuality((id == null) ? "" : id, getStatistics().pullNetworkQuality, getStatistics().pushNetworkQuality, toSdkCodecType(getStatistics().pullNetworkQuality), toSdkCodecType(getStatistics().pushNetworkQuality));
            }
            eng = getListener();
            if(eng != null){
              eng.onStatistics(getStatistics());
            }
            log("initCapturePreview -- CaptureCommon.OnCaptureStatisticsListener", "onCaptureStatistics:");
          }
        }
      });
    }
    // 设置音量实时变化的监听器  -- initCapturePreview() 内部
    if(rtcCapture != null){
      rtcCapture.setRealTimeVolumeLevelChangeListener(new CaptureCommon.OnCaptureRealTimeVolumeLevelChangeListener() {
        @Override
        public final void onCaptureRealTimeVolumeLevelChange(int volume) {
          EngineListener eng = getListener();
          // Local capture volume is reported under the push stream id, or "" when none is set.
          if (eng != null) {
            String teacherId = getPushStreamId();
            eng.onVolumeChanged(((teacherId == null) ? "" : teacherId), volume);
          }
        }
      });
    }
    // These defaults are replaced by the view size, or the same fallback, before any SDK call uses
    // them.
    int previewWidth = 320;
    int previewHeight = 240;
    // 设置摄像头推流时的实际预览界面
    if (rtcCapture != null) {
      rtcCapture.setPreviewView(surfaceView);
    }

    // A missing view, or one that has not been laid out yet, falls back to 320x240.
    boolean hasSize = surfaceView != null && surfaceView.getWidth() > 0 && surfaceView.getHeight() > 0;
    previewWidth = hasSize ? surfaceView.getWidth() : 320;
    previewHeight = hasSize ? surfaceView.getHeight() : 240;
    if (rtcCapture != null) {
      // 启用推流旋转，这样根据屏幕方向自动旋转
      rtcCapture.enableDetectDirectionChange();
    }
    if (rtcCapture != null) {
      // 设置采集数据参数，包含分辨率和帧率
      rtcCapture.setCameraCapturerConfiguration(previewWidth, previewHeight, 15);
    }
    if (rtcCapture != null) {
      // 设置设备旋转角度
      rtcCapture.setRotate(0);
    }
    if (rtcCapture != null) {
      // 设置推流时的GOP帧长
      rtcCapture.setGop(4);
    }
    if (rtcCapture != null) {
      // 设置推流时的视频参数
      rtcCapture.setVideoEncoderConfiguration(previewWidth, previewHeight, 15, 350);
    }
    if (rtcCapture != null) {
      // Preview starts here; actual pushing begins only when startPush runs with a non-empty push
      // stream id.
      rtcCapture.startPreview();
    }

    if (rtcCapture != null) {
      // 设置推流id
      rtcCapture.setPushStreamId(streamId);
    }
    log("startPushStream", "startPushStream:" + streamId);
  }

  /**
   * Creates, configures and starts one player; when createRtcPlayer returns null nothing is
   * started or stored. The final streamId is captured by all four listeners.
   */
  public final void pullTeacherStream(final String streamId, SurfaceView surfaceView) {
    IRtcPlayer player = TalMediaSdk.createRtcPlayer();
    if (player != null) {
      player.setView(surfaceView);
      // 设置播放器相关监听器 -- initTeacherPlayer() 内部
      player.addErrorListener(new IRtcPlayer.OnErrorListener(){
        @Override public final void onError(IRtcPlayer.TALPlayerError talPlayerError) {
          log("initTeacherPlayer -- IRtcPlayer.OnErrorListener", "onError:" + talPlayerError + " -- 拉流错误上报");
        }
      });
      // 设置播放器相关监听器 -- initTeacherPlayer() 内部
      player.addStatusChangedListener(new IRtcPlayer.OnStatusChangedListener(){
        @Override public final void onStatus(IRtcPlayer.TALPlayerStatus talPlayerStatus) {
          log("initTeacherPlayer -- IRtcPlayer.OnStatusChangedListener", "onStatus:" + talPlayerStatus + " -- 拉流状态改变上报");
          if(talPlayerStatus != null){
            // Only the first Started event on any player passes true to onPullStarted, because the
            // shared flag is cleared right after; Stopped events go to onPlayerStopped and first
            // audio frames report this player's stream id.
            switch (talPlayerStatus){
              case TALPlayerStatusStarted:
                onPullStarted(pushAudioPending);
                pushAudioPending = false;
                break;
              case TALPlayerStatusStopped:
                onPlayerStopped();
                break;
              case TALPlayerStatusFirstRemoteAudioFrame:
                EngineListener eng = getListener();
                if (eng != null) eng.onFirstAudioFrame(streamId);
            }
          }
        }
      });
      // 设置播放器相关监听器 -- initTeacherPlayer() 内部
      player.setStatisticsListener(new IRtcPlayer.OnPlayerStatisticsListener(){
        @Override public final void onPlayerStatistics(PlayMediaStatistics statistics) {
          if(statistics != null){
            // Only pull-side fields are written here; the push-side values come from the capture
            // statistics listener.
            getStatistics().pullNetworkQuality = statistics.v.streamNetworkQuality;
            getStatistics().pullSampleRate = statistics.a.as.samplerate;
            getStatistics().pullTransBitRate = statistics.v.transBitRate;
            EngineListener eng = getListener();
            if (eng != null) {
              String id = streamId;
              // A null stream id is reported as "".
              eng.onNetworkQuality(((id == null) ? "" : id), getStatistics().pullNetworkQuality, getStatistics().pushNetworkQuality, toSdkCodecType(getStatistics().pullNetworkQuality), toSdkCodecType(getStatistics().pushNetworkQuality));
            }
            eng = getListener();
            if(eng != null){
              eng.onStatistics(getStatistics());
            }
            log("initTeacherPlayer -- IRtcPlayer.OnPlayerStatisticsListener", "onPlayerStatistics");
          }
        }
      });
      // 设置播放时音量实时变化的监听器 -- initTeacherPlayer() 内部
      player.setRealTimeVolumeLevelChangeListener(new IRtcPlayer.OnPlayerRealTimeVolumeLevelChangeListener(){
        @Override
        public final void onPlayerRealTimeVolumeLevelChange(int volume) {
          EngineListener eng = getListener();
          if (eng != null) {
            String id = streamId;
            eng.onVolumeChanged(((id == null) ? "" : id), volume);
          }
        }
      });
      // start pull stream -- startPullTeacherStream() 内部
      // 指定拉流id
      player.setStreamId(streamId);
      // 没有画面时禁用拉流视频
      player.muteStreamVideo(surfaceView == null);
      logInfo("muteStreamVideo " + (surfaceView == null) + " -- 禁用、开启拉流视频");
      // The player is configured fully before play, so its listeners are in place for the first
      // status events.
      player.play();

      // Stored after play so restartPullStreams and release can later stop and destroy it.
      players.add(player);
      log("startPullTeacherStream", "start: playing:" + player.isPlaying());
    }
  }

  @Override
  public void startPullStream(String streamId, SurfaceView surfaceView) {
    super.startPullStream(streamId, surfaceView);
    // With a null stream id the base class is still updated but no player is created.
    if (streamId != null) {
      pullTeacherStream(streamId, surfaceView);
    }
  }

  /**
   * Writes under a fixed tag, and only when the base class provides a log sink; logInfo sends the
   * same message here and to log.
   */
  public final void reportLog(String log) {
    LogSink logSink = getLogSink();
    if (logSink != null) {
      logSink.write("QQLive TalLive", log);
    }
  }

  /**
   * Maps quality 0 to 0, 1 to 1 and 2 to 3; any other value, e.g. 5 or -1, yields -1.
   */
  public final int toSdkCodecType(int quality) {
    int codecType;
    if (quality == 0) {
      codecType = 0;
    } else {
      codecType = quality != 1 ? quality != 2 ? -1 : 3 : 1;
    }
    return codecType;
  }

  public final void logInfo(String message) {
    reportLog(message);
    log("QQLive TalLive", message);
  }

  /**
   * Registers a single room listener before joining, so the join result reaches OnSelfJoin.
   */
  public final void joinRoom() {
    IRtcRoom iRtcRoom = rtcRoom;
    if (iRtcRoom != null) {
      iRtcRoom.addRoomMsgChangedListener(new IRtcRoom.OnRoomMsgChangedListener() {
        @Override
        public void OnSelfJoin(IRtcRoom.RtcRoomErrorCode rtcRoomErrorCode, Object o) {
          // These checks throw if the SDK passes a null argument.
          Intrinsics.checkNotNullParameter(rtcRoomErrorCode, "rtcRoomErrorCode");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnSelfJoin:" + rtcRoomErrorCode + " -- 自己加入房间");
          // Only error code value 0 reports onRoomJoined; any other code is only logged.
          if (rtcRoomErrorCode.getValue() == 0) {
            EngineListener eng = getListener();
            if (eng != null) eng.onRoomJoined();
          }
        }

        @Override
        public void OnSelfLeave(IRtcRoom.RtcRoomErrorCode rtcRoomErrorCode, Object o) {
          Intrinsics.checkNotNullParameter(rtcRoomErrorCode, "rtcRoomErrorCode");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnSelfLeave:" + rtcRoomErrorCode + " -- 自己退出房间");
        }

        @Override
        public void OnUserAudioPublished(String userId, String streamId, boolean published, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(streamId, "s1");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserAudioPublished:" + userId + "|" + streamId + "|" + published + " -- 用户音频开始推流");
          // Audio from the teacher stream is reported with an empty id; audio from other streams
          // is only logged.
          if (TextUtils.equals(streamId, getTeacherStreamId())) {
            EngineListener eng = getListener();
            if (eng != null) eng.onTeacherAudioPublished("");
          }
        }

        @Override
        public void OnUserCameraOpened(String userId, boolean opened, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserCameraOpened:" + userId + "|" + opened + " -- 用户打开摄像头");
        }

        @Override
        public void OnUserJoin(String userId, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserJoin:" + userId + " -- 其他用户加入房间");
        }

        @Override
        public void OnUserLeave(String userId, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserLeave:" + userId + " -- 其他用户离开房间");
        }

        @Override
        public void OnUserMicrophoneOpened(String userId, boolean opened, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserMicrophoneOpened:" + userId + "|" + opened + " -- 用户打开麦克风");
        }

        @Override
        public void OnUserStartPublish(String userId, String streamId, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(streamId, "s1");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserStartPublish:" + userId + "|" + streamId + " -- 用户开始推流");
          EngineListener eng = getListener();
          // Start and stop of any user's publishing are both reported through
          // onPublishStateChanged with true or false.
          if (eng != null) eng.onPublishStateChanged(streamId, true);
        }

        @Override
        public void OnUserStopPublish(String userId, String streamId, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(streamId, "s1");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserStopPublish:" + userId + "|" + streamId + " -- 用户停止推流");
          EngineListener eng = getListener();
          if (eng != null) eng.onPublishStateChanged(streamId, false);
        }

        @Override
        public void OnUserVideoPublished(String userId, String streamId, boolean published, Object o) {
          Intrinsics.checkNotNullParameter(userId, "s");
          Intrinsics.checkNotNullParameter(streamId, "s1");
          Intrinsics.checkNotNullParameter(o, "o");
          log("initRoom -- IRtcRoom.OnRoomMsgChangedListener", "OnUserVideoPublished:" + userId + "|" + streamId + "|" + published + " -- 用户视频开始推流");
          // Matches the published stream id against the teacher stream id; every other publisher is
          // reported by its stream id.
          if (TextUtils.equals(streamId, getTeacherStreamId())) {
            EngineListener eng = getListener();
            if (eng != null) eng.onTeacherVideoPublished("");
          } else {
            EngineListener eng = getListener();
            if (eng != null) eng.onUserVideoPublished(streamId);
          }
        }
      });
    }
    IRtcRoom iRtcRoom2 = rtcRoom;
    // Throws a NullPointerException when initLive has not created the room.
    Intrinsics.checkNotNull(iRtcRoom2);
    iRtcRoom2.JoinRoom();
    logEvent("JoinRoom -- 加入房间");
  }
}
