/*
 * Runs the student live-class screen on top of a web page fragment. It resolves the live course
 * id, loads the class H5 page, and once the page reports that all messages have been pulled it
 * fetches class details and starts the RTC session through classPresenter. H5 and native talk
 * through the JS handlers registered in registerJsHandlers, and native answers through callJs or
 * JsResponse. Remote audio joins fill joinUserMap, and checkAssistantJoin verifies each entry with
 * the server to switch between teacher-only and assistant layouts. Ping, pingpong, RTC quality,
 * socket and physical-network state feed netQualityMonitor, which raises the signal tips, while
 * loadingView2 tracks entry steps as bit flags.
 */
package com.velrator.online.studentpad.mod_class;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.config.AccountHelper;
import app.config.DataCache;
import app.config.HelpShownStore;
import ce.callback.CompositeCallback;
import ce.chat.ChatView;
import app.darkmode.DarkModeHelper;
import app.ppt.PptCache;
import app.countdown.CountdownManager;
import ce.dialog.CommonDialog;
import ui.dialog.builder.DialogFactory;
import app.event.EventMessage;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.growup.GrowUpManager;
import app.tallerio.HealthManager;
import app.core.ActivityHost;
import ce.input.InputWatcher;
import ce.json.GsonParser;
import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsLambdaHandler;
import ce.jsbridge.JsResponse;
import ce.live.LiveStateController;
import app.layout.ClassLiveManager;
import app.layout.DrawableRes2;
import app.layout.LayoutIds;
import app.activity.ActivityProxy;
import app.layout.LiveIdStore;
import ce.liveclass.StringIds;
import ce.liveclass.ViewIds;
import ce.liveevent.LiveEvent;
import ce.liveinfo.ClassInfo;
import ce.liveinfo.CourseInfoResponse;
import ce.liveinfo.DeviceInfoParams;
import ce.liveinfo.LiveUserInfo;
import ce.liveinfo.ParticipantInfo;
import ce.liveinfo.PreEnterRoomResponse;
import ce.liveinfo.StreamCheckResult;
import ce.liveinfo.ZipDownloadRequest;
import ce.livestate.LiveStateListener;
import ce.liveplay.LivePlayView;
import ce.log.Logger;
import ce.message.CourseInfoRequest;
import ce.message.SimpleResponse;
import ce.message.UploadedImage;
import ce.message.UserProfile;
import ce.monitor.AppForegroundMonitor;
import ce.monitor.ScreenRecorder;
import ce.monitor.VolumeMonitor;
import app.net.NetError;
import ce.netmonitor.LowNetSignalMonitor;
import ce.picker.ImagePicker;
import ce.preenter.PreEnterRoomRequest;
import ce.registry.CallbackRegistry;
import app.net.NetCallback;
import app.net.NetRequest;
import app.net.NetTask;
import app.net.ProtoCallback;
import ce.route.ApiEndpoint;
import ce.route.PageRoute;
import ce.stream.StreamVerifyResponse;
import ce.streamverify.StreamVerifyRequest;
import ce.tip.NoInternetTip;
import ce.tip.SignalTip;
import app.ui.ToastUtil;
import ce.track.TrackParams;
import ce.tracker.LiveEventLogger;
import ce.tracker.LogConstants;
import ce.tracker.PingRunner;
import ce.tracker.PingTask;
import app.upload.Tracker;
import ce.upload.UploadManager;
import ce.upload.UploadCallbacks;
import app.util.AppUtil;
import app.util.ClickThrottle;
import app.util.ConfigUtils;
import app.util.DeviceUtil;
import app.util.FileUtils;
import ce.util.LifecycleUtil;
import ce.util.MemoryUtil;
import app.util.NetworkUtil;
import ce.util.PackageUtil;
import app.util.ParseUtils;
import ce.util.ScreenTimeout;
import ce.util.ScreenUtil;
import app.util.ThreadUtil;
import app.util.UrlUtils;
import ce.util.ViewUtil;
import app.receiver.ReceiverWatcher;
import app.receiver.NetworkWatcher;
import app.receiver.VolumeWatcher;
import ce.web.PageIds;
import app.html.background.WebPageFragment;

import com.velrator.base.BaseApplication;
import com.velrator.base.view.AsyncGifView;
import com.velrator.live.im.model.MessageData;
import com.velrator.live.logic.manager.log.health.SpeakerHelper;
import com.velrator.live.logic.manager.view.LiveLayoutView;
import com.velrator.live.logic.manager.view.TeamLivePageView;
import com.velrator.online.studentpad.mod_class.ext.model.AssistantJoinLiveClassModel;
import com.velrator.online.studentpad.mod_class.replay.ReplayLessonActivity;
import com.velrator.online.studentpad.mod_class.view.ChatPagePadView;
import com.velrator.online.studentpad.mod_class.view.LiveLoadingView;
import com.velrator.student.model.growthsys.ClassSkin;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the rest popup background, with a throttle, and serves as the dismiss listener
 * for the refresh and exit dialogs; onDismiss does nothing.
 */
public class LiveClassFragment extends WebPageFragment implements View.OnClickListener, DialogInterface.OnDismissListener {
   public FrameLayout topContainer;
   public ImageView retryView;
   public LiveLayoutView liveLayoutView;
   public NetworkWatcher networkListener;
   public View classGroupView;
   public Dialog refreshDialog;
   public Dialog exitDialog;
   /**
    * signalPrompt and signalAutoHide keep the arguments of the last signal tip, so resumeTips can
    * show the same tip again after a layout switch has moved its anchor.
    */
   public String signalPrompt;
   public TeamLivePageView teamLivePageView;
   public boolean signalAutoHide;
   public ChatPagePadView chatView;
   public LiveEventLogger eventTracker;
   public HealthManager healthManager;
   public LinearLayout inputLayout;
   // true while the teacher view scale animation is running
   public boolean teacherScaling;
   public LinearLayout restPopupBg;
   public EditText inputEdit;
   public TextView sendButton;
   public View rightMaskView;
   public AsyncGifView assistantGifView;
   public LiveLoadingView loadingView2;
   public TextView signalDetailView;
   public ValueAnimator scaleAnimator;
   public ClassLiveManager classPresenter;
   public LiveIdStore stateSaver;
   public ClassInfo classInfo;
   public String liveOrderCourseId;
   public VolumeWatcher volumeObserver;
   /**
    * Set right after loadUrl in loadClassPage. startH5MountTime measures h5LoadCost from it, and
    * reportLoadComplete measures the total load time from it.
    */
   public long loadStartTime2;
   public long h5LoadCost;
   public ImagePicker imagePicker;
   public ScreenRecorder screenshotRecorder;
   public AppForegroundMonitor.Listener backgroundListener;
   /**
    * Used both as the name the handler is registered under and as the method name of the reply, so
    * H5 gets its answer on the same channel it asked on.
    */
   public String requestParamsEvent = "liveclass:mobile:requestParams";
   public boolean hasStarted = false;
   //课程是否结束
   public boolean classOver = false;
   //是否支持papi
   public boolean supportIm = false;
   /**
    * Mirrors classPresenter.isMuted() after each muteState call; onRestDialogVisible reads it to
    * decide whether to reopen the mic or keep audio muted.
    */
   public boolean muted = false;
   /**
    * Set before an upload from the request-111 picker path and cleared by sendImageMessage or
    * sendImageUploadFail; while it is true the chat image action shows a toast instead of opening
    * the picker.
    */
   public boolean imageUploading = false;
   /**
    * Maps a running index (0, 1, 2…) to the fileKey of each uploaded image. Entries are appended
    * at uploadedImageIds.size(), so the keys stay dense.
    */
   public SparseArray<String> uploadedImageIds = new SparseArray<>();
   public ArrayList<UploadedImage> uploadingImages = new ArrayList<>();
   /**
    * Single source of upload tags for uploadImageFile, uploadScreenshot and nextUploadTag. Every
    * call increments it first, so the first tag is 1 and no two uploads share a tag.
    */
   public int uploadTagCounter = 0;
   /**
    * True when onViewCreated restored the course id from saved state. reportLoadComplete skips its
    * timing event then, and refreshClass resets the flag to false.
    */
   public boolean pageRestored = false;
   /**
    * Remote uid → live type (1, 2 or 3) of users whose audio is on. It is a concurrent map because
    * it is changed from RTC callbacks and iterated by checkAssistantJoin.
    */
   public ConcurrentHashMap<String, Integer> joinUserMap = new ConcurrentHashMap<>();
   /**
    * Ids of the teacher and of the listed participants → the same type codes as joinUserMap. Built
    * by buildUserRoleMap and cleared on line change, both under the fragment's lock.
    */
   public HashMap<String, Integer> userRoleMap = new HashMap<>();
   public LiveUserInfo assistantInfo = null;
   public AssistantJoinLiveClassModel assistantJoinModel = null;
   /**
    * Set when the picker opens, so the next onActivityResult with request code 444 or 333 is
    * routed to the picker; cleared on the first result that arrives.
    */
   public boolean awaitingImagePick = false;
   /**
    * Counts trackH5Event calls so that only every 50th call writes a log line.
    */
   public int h5EventCount = 0;
   /**
    * Set by the channel-id listener; onNetworkQuality only handles reports whose uid equals this
    * value.
    */
   public String rtcChannelId = null;
   public LowNetSignalMonitor netQualityMonitor = new LowNetSignalMonitor();
   public SignalTip signalTip = new SignalTip();
   public NoInternetTip noInternetTip = new NoInternetTip();
   /**
    * Latest receiver stream quality for our own channel; the liveclass:getNetQualityLevel handler
    * sends it back to H5.
    */
   public int netQualityLevel = 0;
   /**
    * Labels for RTC quality codes, filled in onViewCreated and used only for logging in
    * onNetworkQuality. Codes without a label are not logged.
    */
   public Map<Integer, String> rtcStatusTexts = new HashMap<>();
   public boolean showTeacherBlur = true;
   /**
    * Watches the speaker volume; initSilentVolumeMonitor attaches its listener and starts it, and
    * onDestroyView stops it.
    */
   public final VolumeMonitor silentVolumeManager = new VolumeMonitor();
   public CommonDialog silentVolumeDialog = null;
   //应用是否切到了后台
   public boolean inBackground = false;
   /**
    * Last socket state reported by H5, defaulting to connected; it is forwarded to
    * netQualityMonitor.
    */
   public boolean socketConnected = true;
   /**
    * Labels for RTC levels 0, 1, 3, 4 and -1, used only in the signal log line. Level 2 has no
    * entry, so the map lookup prints null for it.
    */
   public Map<Integer, String> rtcQualityTexts = new HashMap<>();
   public Timer timer = new Timer();
   /**
    * Counts onLevelChanged calls so that only every fourth call is logged unless the level is 2 or
    * above.
    */
   public int signalCallCount = 0;
   /**
    * When true, the next request-111 result clears it and resumes the camera preview 500 ms later.
    */
   public boolean pendingPickResult = false;
   /**
    * Makes reportDeviceInfo a one-time send for the fragment's lifetime, even across refreshes.
    */
   public boolean deviceInfoSent = false;
   /**
    * Tracks whether the teacher view is in the enlarged top container; the zoom button flips it
    * after starting the matching animation.
    */
   public boolean teacherEnlarged = false;
   /**
    * Makes reportLoadComplete fire once per entry; trackEnterRefresh resets it on each new enter
    * or refresh.
    */
   public boolean loadLogged = false;
   // true when the screenshot is taken for the "ask for help" upload
   public boolean helpScreenshot = false;

   /**
    * Returns "" for null so device fields sent in the protobuf-style params are never null.
    */
   public static String nullToEmpty(String value) {
      return value == null ? "" : value;
   }

   /**
    * Shows the signal tip with autoHide false, so dismissing it records a check time in the
    * monitor, and logs that the bad-network box was shown.
    */
   public final void showNetworkPrompt(String msg) {
      showSignalDialog(msg, Boolean.valueOf(false));
      Tracker.getInstance().trackClick("stu_app_broadcast", "c_student_internet_dialoguebox");
   }

   /**
    * Releases liveLayoutView.lockMeasure, which showInputBox set, hides the input row and closes
    * the keyboard. It does nothing when the row is already hidden.
    */
   public final void hideInputBox() {
      if (isInputVisible()) {
         liveLayoutView.lockMeasure = false;
         inputLayout.setVisibility(View.GONE);
         ViewUtil.hideKeyboard(getActivity());
      }
   }

   /**
    * Shows a confirm dialog whenever the monitor reports zero speaker volume and closes it on any
    * later volume change.
    */
   public final void initSilentVolumeMonitor() {
      silentVolumeManager.setListener(new VolumeMonitor.VolumeChanged() {
         @Override
         public void onMuted() {
            // The dialog is built once and reused, so repeated mute reports never stack dialogs.
            if (silentVolumeDialog == null) {
               silentVolumeDialog = DialogFactory.showConfirmDialog(getContext(), "\u9759\u97f3\u63d0\u9192",
                   "\u76d1\u6d4b\u5230\u60a8\u7684\u626c\u58f0\u5668\u97f3\u91cf\u4e3a0\uff0c\u662f\u5426\u9700\u8981\u8c03\u8282\u81f3\u6b63\u5e38\u97f3\u91cf\uff1f",
                   "\u7acb\u5373\u8c03\u8282", (dialog, which) -> {
                      AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                      // Raises the music stream to half its maximum with the system volume UI; for
                      // example a maximum of 15 gives 15 / 2 = 7 by integer division.
                      audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                          audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_SHOW_UI);
                   },
                   "\u7a0d\u540e\u5904\u7406", (dialog, which) -> {
                   });
            }
            // Re-shows the cached dialog only when it is not already visible.
            if (!silentVolumeDialog.isShowing()) {
               silentVolumeDialog.show();
            }
         }

         @Override
         public void onVolumeChanged(int volume) {
            // Any reported volume, including a new value after the user changes it by hand,
            // cancels an open mute dialog.
            if (silentVolumeDialog != null && silentVolumeDialog.isShowing()) {
               silentVolumeDialog.cancel();
            }
         }
      });
      silentVolumeManager.start();
   }

   /**
    * Tied to the view lifecycle owner, so skin updates stop when the view is destroyed and resume
    * with a new view.
    */
   public final void observeClassSkin() {
      GrowUpManager.instance.getSkinLiveData().observe(getViewLifecycleOwner(), new Observer<ClassSkin>() {
         @Override
         public void onChanged(ClassSkin classSkin) {
            chatView.applySkin(classSkin);
         }
      });
   }

   /**
    * Tracks foreground and background switches for the health reports and for H5. The listener is
    * kept in backgroundListener so onDestroyView can unregister the same instance.
    */
   public final void registerBackgroundListener() {
      AppForegroundMonitor.get(getContext()).register(backgroundListener = new AppForegroundMonitor.Listener() {
         @Override
         public void onBecameBackground() {
            Logger.info(new Object[]{"\u7528\u6237\u5207\u5230\u540e\u53f0"});
            inBackground = true;
            // The health report and the H5 notice both carry the new state; notifyBackgroundState
            // reads inBackground, so the field must be set first.
            healthManager.sendAppSwitchStatus(true);
            notifyBackgroundState();
         }

         @Override
         public void onBecameForeground() {
            Logger.info(new Object[]{"\u7528\u6237\u5207\u5230\u524d\u53f0"});
            inBackground = false;
            healthManager.sendAppSwitchStatus(false);
            notifyBackgroundState();
         }
      });
   }

   /**
    * Connects the tracker's delay reports and the signal monitor's callbacks, then starts
    * monitoring. The delay value is handed to the monitor as its ping on the UI thread.
    */
   public final void initNetworkMonitor() {
      eventTracker.setDelayListener(new LiveEventLogger.DelayListener() {
         @Override
         public void onDelay(long delay) {
            LiveClassFragment.this.runOnUi(() -> netQualityMonitor.setBaiduPing(delay));
         }
      });
      netQualityMonitor.setListener(new LowNetSignalMonitor.SignalListener() {
         // pads short values so the debug signal line keeps its columns
         public final String padRight(String src) {
            if (src != null) {
               // Adds two spaces for each missing character below six. For example "35" lacks 4
               // characters, so 8 spaces are added and the result is 10 characters long.
               if (src.length() < 6) {
                  StringBuilder sb = new StringBuilder(src);
                  int diff = 6 - src.length();
                  for (int i = 0; i < diff; i++) {
                     sb.append("  ");
                  }
                  src = sb.toString();
               }
               return src;
            }
            // A null value becomes 12 spaces, the same width as an empty string padded by the
            // loop.
            return "            ";
         }

         @Override
         public void onStateChanged() {
         }

         @Override
         public void onLevelChanged(int level) {
            // Pushes the new level to the presenter's signal icon and to H5 as {"level":n}.
            classPresenter.updateSignalLevel(level);
            String signal = "{\"level\":" + level + "}";
            LiveClassFragment.this.callJs("liveclass:mobile:studentSignalQuality", signal);
            (new Object[1])[0] = "onSignalChange: " + level;
            // Throttles the log. With levels below 2, calls 0, 4, 8… are logged; any call with
            // level 2 or higher is always logged.
            if (signalCallCount % 4 == 0 || level >= 2) {
               Logger.info(new Object[]{buildSignalLog()});
            }
            signalCallCount++;
            // In debug builds the same summary line is also shown on screen in signalDetailView.
            if (ConfigUtils.isDebug()) {
               signalDetailView.setText(buildSignalLog());
            }
            // Reads the monitor's current level instead of the callback argument and updates any
            // open signal tip in place. getNetStatusText returns null for levels other than 1 and
            // 2.
            String statusText = getNetStatusText(netQualityMonitor.getCurrentLevel());
            updateSignalDialog(statusText);
         }

         @Override
         public void onBadNetworkChanged(boolean weak) {
            noInternetTip.dismiss();
            // A weak-network prompt appears only when the loading view is hidden and the
            // no-network view is not showing; in every other case an existing prompt is dismissed.
            if (weak && !isLoadingVisible() && noNetTipView.getVisibility() != View.VISIBLE) {
               showNetworkPrompt("\u5f53\u524d\u7f51\u7edc\u8f83\u5dee\uff0c\u5efa\u8bae\uff1a");
            } else {
               signalTip.dismiss();
            }
         }

         @Override
         public void onConnectionChanged(boolean lost) {
            // On connection loss every tip is closed and the student signal icon is set to level 4
            // before the no-network view is shown.
            if (lost) {
               dismissTips();
               liveLayoutView.getStudentLiveView().updateSignal(4, true);
               if (noNetTipView.getVisibility() == View.VISIBLE) {
                  Tracker.getInstance().trackClick("stu_app_broadcast", "c_student_nointernet_dialoguebox");
               }
            }
            // Called for both loss and recovery, so the no-network view hides again once the
            // connection returns.
            LiveClassFragment.this.showNoNetworkView(lost);
         }

         // Tells the monitor whether a bad-network prompt is currently on screen.
         @Override
         public boolean isBadNetwork() {
            return signalTip.isShowing();
         }

         // One diagnostic line built from ping, pingpong, RTC level label, socket state and
         // physical network state, with short numbers padded to keep the columns aligned.
         public final String buildSignalLog() {
            return "\u7f51\u7edc\u8d28\u91cf\uff1a Ping\uff1a"
                + padRight(String.valueOf(netQualityMonitor.getBaiduPing())) + "  |  PingPong\uff1a"
                + padRight(String.valueOf(netQualityMonitor.getPingPong()))
                + "  |  RTC \u8d28\u91cf\uff1a " + rtcQualityTexts.get(netQualityMonitor.getTrcLevel())
                + "  | socket \u94fe\u63a5\uff1a" + netQualityMonitor.isNetSocketConnected()
                + "  |  \u7269\u7406\u7f51\u7edc\uff1a  " + netQualityMonitor.isNetPhysicalConnected();
         }
      });
      // Monitoring starts before the labels are filled; a log line built in between would show
      // null for the RTC level.
      netQualityMonitor.startMonitoring();
      rtcQualityTexts.put(0, "\u597d");
      rtcQualityTexts.put(1, "\u4e00\u822c");
      rtcQualityTexts.put(3, "\u5dee");
      rtcQualityTexts.put(4, "\u65ad\u5f00");
      rtcQualityTexts.put(-1, "\u672a\u77e5");
   }

   /**
    * Builds a new teacher head cover with the blur setting from H5 and sets the teacher name. A
    * zoom button is shown only while no assistant is present.
    */
   public final void fillTeacherCover() {
      if (isActivityFinishing()) {
         return;
      }
      classPresenter.clearTeacherCover();
      View teacherLine = getLayoutInflater().inflate(LayoutIds.class_view_live_class_teacher_head_cover, null);
      ImageView teaher_quan = (ImageView) teacherLine.findViewById(ViewIds.tv_quan);
      ImageView teaher_cover = (ImageView) teacherLine.findViewById(ViewIds.iv_teaher_cover);
      ViewUtil.setBlur(showTeacherBlur, teaher_cover);
      String subject = "";
      String name = "";
      // Subject and nickname fall back to "" when classInfo or the nested objects are missing, so
      // the name can end up empty.
      if (classInfo != null) {
         subject = classInfo.subject != null && !TextUtils.isEmpty(classInfo.subject.name)
                   ? classInfo.subject.name : "";
         name = classInfo.teacher != null && !TextUtils.isEmpty(classInfo.teacher.nick)
                ? classInfo.teacher.nick : "";
      }
      classPresenter.setTeacherCover(teacherLine);
      // Subject and nickname are joined without a separator; a subject "Math" and nick "Lee" show
      // as "MathLee".
      liveLayoutView.getTeacherLiveView().setName(String.format("%s%s", subject, name));
      if (assistantInfo == null) {
         teaher_quan.setVisibility(View.VISIBLE);
         teacherLine.findViewById(ViewIds.tv_quan)
                    .setOnClickListener(v -> {
                       log("\u8001\u5e08\u5934\u50cf\u653e\u5927\u3001\u7f29\u5c0f");
                       // Clicks during a running scale animation are ignored, so enlarge and
                       // shrink cannot overlap.
                       if (teacherScaling) {
                          return;
                       }
                       boolean zoomin;
                       if (!teacherEnlarged) {
                          enlargeTeacherView();
                          teaher_quan.setImageResource(DrawableRes2.class_icon_class_huifu);
                          zoomin = true;
                       }
                       else {
                          shrinkTeacherView();
                          teaher_quan.setImageResource(DrawableRes2.class_icon_class_quan);
                          zoomin = false;
                       }
                       // The flag flips only after the animation has started, so the next click
                       // chooses the opposite direction.
                       teacherEnlarged = zoomin;
                    });
      }
      else {
         teaher_quan.setVisibility(View.GONE);
      }
   }

   /**
    * A missing activity counts as finishing, so callers treat a detached fragment the same as a
    * closing screen.
    */
   public final boolean isActivityFinishing() {
      return getActivity() == null || getActivity().isFinishing();
   }

   /**
    * True when class students other than the logged-in user exist; this is the group-class case.
    */
   public final boolean hasOtherUsers() {
      return getOtherUsers().size() != 0;
   }

   public final boolean isLoadingVisible() {
      return loadingView2.getVisibility() == View.VISIBLE;
   }

   /**
    * Starts the live session from classInfo with one of three layouts: assistant present and no
    * other students, assistant present in a group class, or no assistant. It then builds the role
    * map and joins the room unless class status is 4.
    */
   public final void startClass() {
      classPresenter.setLiveOrderCourseId(liveOrderCourseId);
      eventTracker.setLiveOrderCourseId(liveOrderCourseId);
      ClassInfo info = classInfo;
      if (info != null) {
         eventTracker.setTeacherId(info.teacher.velratorUserId);
         getOtherUsers();
         LiveUserInfo assistant = this.assistantInfo;
         ParticipantInfo[] participants = null;
         int visibility = 0;
         // With an assistant in a one-to-one class, the assistant gets its own view and is passed
         // to startLive separately.
         if (assistant != null) {
            if (!hasOtherUsers()) {
               switchToAssistantLayout();
               ParticipantInfo[] current = classInfo.participants;
               if (current != null) {
                  int length = current.length;
                  // Copies the participants into an array one slot longer; the extra slot stays
                  // null in this branch.
                  participants = new ParticipantInfo[length + 1];
                  System.arraycopy(current, 0, participants, 0, length);
               }
               classPresenter.startLive(liveLayoutView, classInfo.teacherStream, this.assistantInfo, participants);
               AssistantJoinLiveClassModel joinModel = this.assistantJoinModel;
               if (joinModel != null) {
                  String assistantnick = joinModel.assistantnick;
               }
               List<UserProfile> teachers = new ArrayList<>();
               UserProfile teacher = classInfo.teacher;
               if (teacher != null) {
                  teachers.add(teacher);
               }
            } else {
               // In a group class the assistant is not given a view; it is appended as the last
               // participant instead.
               switchToTeacherLayout();
               ParticipantInfo[] current = classInfo.participants;
               ParticipantInfo[] withAssistant;
               if (current != null) {
                  int length = current.length;
                  withAssistant = new ParticipantInfo[length + 1];
                  System.arraycopy(current, 0, withAssistant, 0, length);
                  // toParticipant copies only the user id, extra id and the two stream ids.
                  withAssistant[length] = toParticipant(this.assistantInfo);
               } else {
                  withAssistant = null;
               }
               classPresenter.startLive(liveLayoutView, classInfo.teacherStream, null, withAssistant);
            }
         } else {
            // Without an assistant the participant list is passed through unchanged.
            switchToTeacherLayout();
            classPresenter.startLive(liveLayoutView, classInfo.teacherStream, null, classInfo.participants);
         }
         // The group view is visible only when other students exist; visibility 0 is View.VISIBLE.
         classGroupView.setVisibility(!hasOtherUsers() ? View.GONE : visibility);
         // The role map must exist before remote joins are checked, so checkAssistantJoin can skip
         // known teacher and participant streams.
         buildUserRoleMap();
         // For status 4 the layout is still set up, but no room is joined and only a log entry is
         // written.
         if (classInfo.status != 4) {
            classPresenter.joinRoom();
         } else {
            eventTracker.log("\u5728\u7ebf\u8bfe\u5df2\u7ed3\u8bfe\uff0c\u4e0d\u518d\u8fde\u7ebf\u89c6\u9891");
         }
      }
   }

   /**
    * A failed H5 load reports reason 3 and marks step 2 as failed, 2 | 512 on the loading view.
    */
   @Override
   public void onLoadFailed() {
      super.onLoadFailed();
      reportEnterFail(3);
      updateLoadingStatus(2, 512);
   }

   /**
    * Retry from the no-network view does a full refresh, which reruns requestPreInfo.
    */
   @Override
   public void onRetryClick() {
      trackUserClick("\u7f51\u7edc\u4e0d\u53ef\u7528\u7684\u91cd\u8bd5\u6309\u94ae");
      refreshClass(true);
      Tracker.getInstance().trackClick("stu_app_broadcast", "c_try_again");
      Tracker.getInstance().trackClick("stu_app_broadcast", "c_student_click_reload");
   }

   /**
    * Loads the class H5 page for liveOrderCourseId and marks step 1 in progress. Callers must set
    * liveOrderCourseId first, because it is formatted into the URL and sent to the health manager.
    */
   public final void loadClassPage() {
      log("loadLiveClassUrl");
      healthManager.setCourseId(liveOrderCourseId);
      try {
         if (getActivity() != null) {
            // Only writes diagnostics about how many fragments the activity holds; an exception
            // there is swallowed so loading goes on.
            int fs = getActivity().getSupportFragmentManager().getFragments().size();
            log(" fragment count : " + fs);
            if (fs > 1) {
               for (int i = 0; i < fs; i++) {
                  log("fragment " + i + " - id: " + System.identityHashCode(
                      getActivity().getSupportFragmentManager().getFragments()));
               }
            }
         }
      } catch (Exception e) {
      }
      updateLoadingStatus(1, 256);
      // reportDeviceInfo guards itself, so device info is posted only on the first page load.
      reportDeviceInfo();
      // The course id is formatted into the route URL, then the platform and hardware=1 are
      // appended as query parameters.
      loadUrl(UrlUtils.appendParam(
          UrlUtils.appendParam(String.format(PageRoute.PLAY_LIVE_CLASS.getEndpoint().getUrl(),
                                             liveOrderCourseId), "appplatform", AppUtil.getPlatform()), "hardware", "1"));
      // The timer starts after loadUrl returns, so h5LoadCost and the total load time are measured
      // from this point.
      loadStartTime2 = System.currentTimeMillis();
   }

   /**
    * 助教离开
    */
   public final void handleAssistantExit() {
      // Acts only when an assistant is known, so repeated exit reports do not repeat the layout
      // switch.
      if (assistantInfo != null) {
         assistantInfo = null;
         assistantJoinModel = null;
         log("onAssistantExit");
         postAssistantChange();
      }
   }

   /**
    * 助教角色变更
    */
   public final void postAssistantChange() {
      // Posted to a view so the layout switch runs on the UI thread even when the call comes from
      // an RTC or network callback.
      inputLayout.post(() -> {
         log("assistantJoinOrExitRoom");
         if (assistantInfo == null) {
            switchToTeacherLayout();
         }
         else {
            switchToAssistantLayout();
         }
         // The cover is redrawn before resumeTips re-anchors the tips, and before the presenter
         // gets the new assistant, which may be null.
         refreshCoverView();
         resumeTips();
         classPresenter.updateAssistant(assistantInfo);
      });
   }

   /**
    * Entry point that resolves the course id and loads the page, tagged "enter_class" for
    * tracking.
    */
   public void enterClass() {
      requestPreInfo("enter_class");
   }

   /**
    * Re-evaluates whether any joined remote user is the assistant. With users present it verifies
    * them one by one; with none it treats the assistant as gone.
    */
   public final void checkStreamChange() {
      log("onStreamChange mJoinUserMap size " + joinUserMap.size());
      if (joinUserMap.size() > 0) {
         // Passes the live iterator along with the current size; checkAssistantJoin stops if the
         // map size changes while requests are in flight.
         checkAssistantJoin(joinUserMap.entrySet()
                                       .iterator(), joinUserMap.size(), (studentNo, userType) -> {
            // If the found stream matches the known assistant by user id or either stream id,
            // nothing changes, which avoids redundant layout switches.
            if (assistantInfo != null
                && (TextUtils.equals(studentNo, "" + assistantInfo.userId)
                || TextUtils.equals(studentNo, assistantInfo.zegoStreamId)
                || TextUtils.equals(studentNo, assistantInfo.zbyStreamId))) {
               return null;
            }
            // A new assistant record carries only the id that matches its type: 1 fills userId, 2
            // and 3 fill the two stream ids.
            assistantInfo = new LiveUserInfo();
            switch (userType) {
               case 1:
                  assistantInfo.userId = ParseUtils.toLong(studentNo);
                  break;
               case 2:
                  assistantInfo.zegoStreamId = studentNo;
                  break;
               case 3:
                  assistantInfo.zbyStreamId = studentNo;
                  break;
            }
            log("onRemoteStreamChange assistant join");
            postAssistantChange();
            return null;
         }, () -> {
            log("onRemoteStreamChange assistant exit");
            handleAssistantExit();
            return null;
         });
      }
      else {
         log("mJoinUserMap.size() is 0");
         handleAssistantExit();
      }
   }

   /**
    * Counts permission refusals for help screenshots, capped at 2. The user_ask_for_help handler
    * stops screenshots once the count reaches 2.
    */
   public final void increaseScreenshotRejectCount() {
      int count = HelpShownStore.getInt("LiveClassFragment_SP_KEY_USER_REJECT_SCREENSHOT", 0);
      // For example 0 → 1 → 2, and then it stays at 2.
      HelpShownStore.putInt("LiveClassFragment_SP_KEY_USER_REJECT_SCREENSHOT", count < 2 ? count + 1 : count);
   }

   // 调起相册
   public final void openImagePicker() {
      // Creates the picker once and reuses it. Each call replaces the result listener and limits
      // selection to one image.
      log("openGalley");
      if (this.imagePicker == null) {
         this.imagePicker = ImagePicker.create(this);
      }
      ImagePicker picker = this.imagePicker;
      picker.setMaxCount(1);
      picker.setResultListener(new ImagePicker.ResultListener() {
         @Override
         public void onSelected(int requestCode, List<File> files, HashMap<String, Long> compressTimes) {
            ArrayList<String> paths = new ArrayList<>();
            // Selected files are turned into paths and uploaded as one batch; a cancel does
            // nothing.
            for (File file : files) {
               paths.add(file.getPath());
            }
            uploadImages(paths);
         }

         @Override
         public void onSelectCancel() {
         }
      });
      picker.open();
      // Set after open(), so the activity result for codes 444 and 333 is routed to the picker.
      awaitingImagePick = true;
   }

   /**
    * Sends the load timing once per entry and never for a restored page. The H5 mount time is
    * subtracted to get the time spent on messages.
    */
   public final void reportLoadComplete() {
      if (!loadLogged && !pageRestored) {
         log("on load complete");
         loadLogged = true;
         // For example, 5000 ms in total with h5LoadCost 1800 gives a message time of 3200 ms. If
         // startH5MountTime never ran, h5LoadCost is 0 and the two times are equal.
         long loadTime = System.currentTimeMillis() - loadStartTime2;
         long loadMessageTime = loadTime - h5LoadCost;
         HashMap<String, String> logMap = new HashMap<>();
         logMap.put("timeInterval", String.valueOf(loadTime));
         logMap.put("load_h5_costtime", String.valueOf(h5LoadCost));
         logMap.put("load_message_costtime", String.valueOf(loadMessageTime));
         logMap.put("live_order_course_id", liveOrderCourseId);
         Object[] logArgs = {"LiveClass", "load h5 : " + h5LoadCost + ", load message : " + loadMessageTime
             + ", total : " + loadTime};
         Tracker.getInstance().trackEvent("stu_app_broadcast", "viewLoad", new TrackParams(logMap));
      }
   }

   //展示中间老师页面
   public final void refreshCoverView() {
      // When the fragment is not attached, only a log line is written and no cover is drawn.
      if (isAdded() && getActivity() != null && !isDetached()) {
         // Posted so the cover is built on the UI thread after pending layout; the finishing check
         // is repeated because the activity may close in between.
         retryView.post(() -> {
            if (isActivityFinishing()) {
               return;
            }
            fillTeacherCover();
            // Assistant covers apply only to classes without other students; in group classes the
            // assistant cover is hidden.
            if (!hasOtherUsers()) {
               LiveUserInfo assistant = this.assistantInfo;
               boolean isAssistantJoinVideo = true;
               if (assistant != null) {
                  // With both assistant info and a join model, a join flag of true shows the
                  // assistant cover; jointype 0 passes true, which makes setAssistantJoinView hide
                  // the cover and name the live view instead.
                  if (this.assistantJoinModel != null) {
                     log("refreshLiveCoverView mAssistantInfo not null mAssistantJoinLiveClassModel not null");
                     AssistantJoinLiveClassModel joinModel = this.assistantJoinModel;
                     if (joinModel.join) {
                        showAssistantJoin(joinModel.jointype != 0 ? false : isAssistantJoinVideo,
                                          "\u8bfe\u7a0b\u987e\u95ee " + this.assistantJoinModel.assistantnick + "\u8001\u5e08");
                        switchToAssistantLayout();
                     }
                     else {
                        log("data error, mAssistantInfo != null and mAssistantJoinLiveClassModel.join is false");
                     }
                  }
                  else {
                     // Assistant seen on RTC without a join message from H5: a cover with a
                     // generic title is shown.
                     log("refreshLiveCoverView mAssistantInfo not null mAssistantJoinLiveClassModel null");
                     showAssistantJoin(false, "\u8bfe\u7a0b\u987e\u95ee \u8001\u5e08");
                  }
               }
               else {
                  AssistantJoinLiveClassModel joinModel = this.assistantJoinModel;
                  // A join message without an RTC stream yet shows the loading-style cover with
                  // the animated icon.
                  if (joinModel != null && joinModel.join) {
                     setAssistantJoinView(true, false, "\u8bfe\u7a0b\u987e\u95ee " + this.assistantJoinModel.assistantnick + "\u8001\u5e08");
                  }
               }
            }
            else {
               classPresenter.hideAssistantCover();
            }
         });
         return;
      }
      log("refreshLiveCoverView return, isAdded: " + isAdded() + " isDetached: " + isDetached() + " activity: "
          + getActivity());
   }

   /**
    * Shows the assistant slot and dims the student and teacher content to 70 % alpha;
    * switchToTeacherLayout restores full alpha.
    */
   public final void switchToAssistantLayout() {
      liveLayoutView.setAssistantShown(true);
      teamLivePageView.showAssistant();
      setLiveViewAlpha(0.7F);
   }

   /**
    * Returns null for null input, so a missing assistant becomes a null array slot rather than an
    * exception.
    */
   public final ParticipantInfo toParticipant(LiveUserInfo info) {
      if (info != null) {
         ParticipantInfo participant = new ParticipantInfo();
         participant.userId = info.userId;
         participant.extraId = info.extraId;
         participant.zegoStreamId = info.zegoStreamId;
         participant.zbyStreamId = info.zbyStreamId;
         return participant;
      }
      return null;
   }

   /**
    * Each live view is updated only when it exists.
    */
   public final void setLiveViewAlpha(float alpha) {
      if (liveLayoutView.getStudentLiveView() != null) {
         liveLayoutView.getStudentLiveView().setContentAlpha(alpha);
      }
      if (liveLayoutView.getTeacherLiveView() != null) {
         liveLayoutView.getTeacherLiveView().setContentAlpha(alpha);
      }
   }

   @Override
   public void onPageStatusChanged(int status, boolean first, boolean second) {
   }

   /**
    * Reports event code 3 to the health manager after the base class has handled the crashed
    * renderer.
    */
   @Override
   public void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      super.onRenderProcessGone(view, detail);
      healthManager.sendCommonEvent(3);
   }

   /**
    * Sends an IM message of type 3 under a new uuid that references the original message id, then
    * shows the withdraw locally under the new id.
    */
   public final void sendWithdrawMessage(MessageData.Message message) {
      JSONObject messageJson = new JSONObject();
      String messageId = UUID.randomUUID()
                             .toString();
      try {
         messageJson.put("messageType", 3);
         messageJson.put("messageId", messageId);
         JSONObject extJson = new JSONObject();
         //被撤回人的 uuid
         extJson.put("ref_msg_uuid", message.getMessageId());
         extJson.put("tquid", AccountHelper.getUserId());
         messageJson.put("withDrawInfo", extJson);
         callJs("liveclass:mobile:sendIMMessage", messageJson.toString());
         chatView.addWithdrawMessage(messageId, message);
      }
      catch (JSONException e) {
         Logger.error(e);
      }
   }

   /**
    * Stores the content and flag for resumeTips and anchors the tip to the student view's signal
    * background in the activity's decor view.
    */
   public final void showSignalDialog(String content, Boolean autoHide) {
      signalPrompt = content;
      signalAutoHide = autoHide;
      signalTip.show(getContext(), (FrameLayout) getActivity().getWindow().getDecorView(),
                     liveLayoutView.getStudentLiveView()
                                   .getSignalBg(), content, () -> {
               // Only a tip that does not hide itself records a check time when closed; the
               // monitor can use it to space out later prompts.
               if (!autoHide) {
                  netQualityMonitor.recordCheckTime();
               }
               return null;
            });
   }

   /**
    * Answers H5's loadLocalPPT request with the result flag "1" or "0", the ppt id, the media id
    * and the local index path, which is empty on failure.
    */
   public final void sendLoadLocalPptResult(String isSuccess, String pptId, String mediaId, String filePath) {
      try {
         JSONObject object = new JSONObject();
         object.put("isSuccess", isSuccess);
         object.put("pptID", pptId);
         object.put("encode_media_id", mediaId);
         object.put("filePath", filePath);
         JsResponse response = new JsResponse(this);
         response.setMethod("liveclass:mobile:loadLocalPPT", object.toString());
         response.setStatus("success");
         response.send();
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends an IM message of type 2 with the media id and image URLs, marks the placeholder as
    * uploaded, and releases imageUploading even if building the JSON fails.
    */
   public final void sendImageMessage(String messageId, String encodedMediaId, String[] imageUrls) {
      // Appends the fileKey of every image uploaded in the current batch to uploadedImageIds, each
      // at the next free index.
      for (int i = 0, size = uploadingImages.size(); i < size; i++) {
         uploadedImageIds.put(uploadedImageIds.size(), uploadingImages.get(i).fileKey);
      }
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("messageType", 2);
         jsonObject.put("messageId", messageId);

         JSONObject imageInfoObject = new JSONObject();
         imageInfoObject.put("encoded_media_id", encodedMediaId);
         JSONArray imageArray = new JSONArray();
         for (String imageUrl : imageUrls) {
            imageArray.put(imageUrl);
         }
         imageInfoObject.put("image_url_array", imageArray);
         jsonObject.put("imageInfo", imageInfoObject);

         callJs("liveclass:mobile:sendIMMessage", jsonObject.toString());
         chatView.markImageUploaded(messageId, MessageData.Message.ImageInfo.UploadingStatus.SUCCESS, encodedMediaId, Arrays.asList(imageUrls));
      } catch (JSONException ex) {
         ex.printStackTrace();
      }
      // Cleared after the attempt whether or not the JSON could be built, so the picker becomes
      // usable again.
      imageUploading = false;
   }

   /**
    * 校验加入的用户是否为助教 RTC worker 线程毫秒级执行，需要注意
    *
    * @param originCount 副本大小
    * @param isAssistant 存在助教时执行
    * @param notAssistant 助教离开时候执行
    */
   public final synchronized void checkAssistantJoin(Iterator<Map.Entry<String, Integer>> joinUsersIterator, int originCount,
       Function2<String, Integer, Void> isAssistant, Function0<Void> notAssistant) {
      // A size change means joinUserMap changed since this pass began; the pass is abandoned and
      // the newer checkStreamChange run decides.
      if (originCount != joinUserMap.size()) {
         return;
      }
      // Handles one entry per call, either directly or through the request callback, and calls
      // itself again for the next entry. This keeps at most one verify request in flight.
      if (joinUsersIterator.hasNext()) {
         Map.Entry<String, Integer> userJoin = joinUsersIterator.next();
         int userType = userJoin.getValue().intValue();
         String userJoinStudentNo = userJoin.getKey();
         // Streams already known from classInfo as teacher or participant with the same type are
         // skipped without a request.
         if (userRoleMap.get(userJoinStudentNo) != null && userType == userRoleMap.get(userJoinStudentNo).intValue()) {
            checkAssistantJoin(joinUsersIterator, originCount, isAssistant, notAssistant);
            return;
         }
         StreamVerifyRequest streamVerifyRequest = new StreamVerifyRequest();
         // Maps live type to request stream type: 1 → 1, 2 → 2, 3 → 4. Unknown types are skipped.
         switch (userType) {
            case 1:
               streamVerifyRequest.streamType = 1;
               streamVerifyRequest.userId = ParseUtils.toLong(userJoinStudentNo);
               streamVerifyRequest.hasUserId = true;
               break;
            case 2:
               streamVerifyRequest.streamType = 2;
               streamVerifyRequest.zegoStreamId = userJoinStudentNo;
               streamVerifyRequest.hasZegoStreamId = true;
               break;
            case 3:
               streamVerifyRequest.streamType = 4;
               streamVerifyRequest.zbyStreamId = userJoinStudentNo;
               streamVerifyRequest.hasZbyStreamId = true;
               break;
            default:
               checkAssistantJoin(joinUsersIterator, originCount, isAssistant, notAssistant);
               return;
         }
         streamVerifyRequest.hasStreamType = true;
         streamVerifyRequest.moduleStatus = 1;
         streamVerifyRequest.hasModuleStatus = true;
         streamVerifyRequest.liveOrderCourseId = liveOrderCourseId;
         // The request goes to the stream-verification endpoint with module status 1 and the
         // current course id.
         NetRequest request = createStatisticsTask(ApiEndpoint.STREAM_VERIFICATION.getEndpoint());
         request.setBody(streamVerifyRequest);
         request.setCallback(new ProtoCallback<StreamVerifyResponse>() {
            @Override
            public void onError(NetTask<byte[]> task, NetError error) {
               super.onError(task, error);
               // The size guard is checked again in the callback, because the map may have changed
               // while the request was out.
               if (originCount != joinUserMap.size()) {
                  return;
               }
               // A failed verify skips that entry and moves on, so one network error does not stop
               // the scan.
               LiveClassFragment.this.checkAssistantJoin(joinUsersIterator, originCount, isAssistant, notAssistant);
            }

            @Override
            public void onSuccess(StreamVerifyResponse response) {
               super.onSuccess(response);
               if (originCount != joinUserMap.size()) {
                  return;
               }
               int role = response.role;
               // Only roles 2 and 4 count as assistant, and the current user never does. For
               // example role 4 with another user id calls isAssistant and ends the scan.
               if (role != 2 && role != 4 || TextUtils.equals(response.velratorUserId, AccountHelper.getUserId())) {
                  LiveClassFragment.this.checkAssistantJoin(joinUsersIterator, originCount, isAssistant, notAssistant);
               } else {
                  isAssistant.invoke(userJoinStudentNo, userType);
                  LiveClassFragment.this.log("checkUserIsAssistant is assistant");
               }
            }
         });
         request.send();
         return;
      }
      // Reached only when every entry was skipped or rejected.
      log("checkUserIsAssistant not assistant");
      notAssistant.invoke();
   }

   /**
    * Always passes false as the first flag of setAssistantJoinView, so the animated loading cover
    * is never used from here.
    */
   public final void showAssistantJoin(boolean isVideo, String name) {
      setAssistantJoinView(false, isVideo, name);
   }

   /**
    * Draws the assistant cover in one of three forms. A true first flag gives the animated
    * "connecting" cover. Otherwise a true second flag hides the cover and only names the assistant
    * live view, and false gives a static cover with an empty status. Group classes are left
    * untouched.
    */
   public final void setAssistantJoinView(boolean isHeader, boolean isAudio, String name) {
      log("setAssistantJoinView isLoading: " + isHeader + ", isVideo: " + isAudio);
      if (hasOtherUsers()) {
         return;
      }
      // Stops any running animated icon from a previous cover before a new one is built.
      dismissAssistantCover();
      View view;
      TextView footer;
      if (isHeader) {
         view = getLayoutInflater().inflate(
                 LayoutIds.class_view_live_class_assistant_audio_cover, null);
         ((TextView) view.findViewById(ViewIds.tv_assistant_name)).setText(name);
         assistantGifView = (AsyncGifView) view.findViewById(ViewIds.agv_assistant);
         assistantGifView.setImageRes(DrawableRes2.class_icon_assistant_loading);
         ((AsyncGifView) view.findViewById(ViewIds.agv_assistant)).startGif();
         footer = (TextView) view.findViewById(ViewIds.tv_assistant_status);
         footer.setText("\u8fde\u7ebf\u4e2d\u2026");
      } else {
         // This branch returns before setAssistantCover, so no cover view is installed.
         if (isAudio) {
            classPresenter.hideAssistantCover();
            if (liveLayoutView.getAssistantLiveView() != null) {
               liveLayoutView.getAssistantLiveView().setName(name);
            }
            return;
         }
         view = getLayoutInflater().inflate(
                 LayoutIds.class_view_live_class_assistant_audio_cover, null);
         ((TextView) view.findViewById(ViewIds.tv_assistant_name)).setText(name);
         Drawable rst = ContextCompat.getDrawable(getContext(),
                 DrawableRes2.class_icon_assistant_audio_join);
         ((AsyncGifView) view.findViewById(ViewIds.agv_assistant)).setNotGifImageDrawable(rst);
         footer = (TextView) view.findViewById(ViewIds.tv_assistant_status);
         footer.setText("");
      }
      // Both cover forms that get here are installed on the presenter.
      classPresenter.setAssistantCover(view);
   }

   /**
    * Despite the parameter names, requestZipDownloadInfo passes the ppt id, the course id and the
    * media id. The result is true only when the first two are non-empty, a checksum came back and
    * PptCache accepts it for the media id.
    */
   public final boolean checkStreamMatch(StreamCheckResult body, String currentUserNo,
                                         String currentLivingClassPlaybackVideoBelowCompatible, String curSessionId) {
      return !TextUtils.isEmpty(currentUserNo)
          && !TextUtils.isEmpty(currentLivingClassPlaybackVideoBelowCompatible)
          && !TextUtils.isEmpty(body.checksum)
          && PptCache.INSTANCE.isDownloadValid(curSessionId, body.checksum);
   }

   /**
    * Adds the host of the live-class route to the base allow list; the host comparison ignores
    * case.
    */
   @Override
   public boolean isUrlAllowed(URL url) {
      if (url == null) {
         return false;
      }
      if (super.isUrlAllowed(url)) {
         return true;
      }
      String classHost = Uri.parse(PageRoute.PLAY_LIVE_CLASS.getEndpoint().getUrl()).getHost();
      return !TextUtils.isEmpty(classHost) && classHost.equalsIgnoreCase(url.getHost());
   }

   /**
    * Hides the assistant slot and restores full content alpha.
    */
   public final void switchToTeacherLayout() {
      liveLayoutView.setAssistantShown(false);
      teamLivePageView.hideAssistant();
      setLiveViewAlpha(1.0F);
   }

   /**
    * Called when H5 has pulled all messages. It records load timing, marks step 8 done, starts the
    * live session if it is not running, and sends the current background state.
    */
   public void allMessagePullFinish() {
      log("liveclass:mobile:allMessagePullFinish loged: " + loadLogged + "isPageRestore " + pageRestored);
      reportLoadComplete();
      updateLoadingStatus(8, 256);
      // Prevents a second detail request and startLive when H5 reports again after a reconnect.
      if (!classPresenter.isLiveStarted()) {
         reqDetailInfoAndStart();
      }
      notifyBackgroundState();
   }

   /**
    * A model that fails to parse leaves the cover unchanged; a parsed model updates it even if
    * join is false.
    */
   public void assistantJoinIn(String json) {
      log("liveclass:mobile:jianke:assistantjoinin");
      assistantJoinModel = new GsonParser().fromJson(json, AssistantJoinLiveClassModel.class);
      if (assistantJoinModel != null) {
         refreshCoverView();
      }
   }

   /**
    * 进入课堂 loading·········
    */
   public final void updateLoadingStatus(int step, int res) {
      // The step name comes from the loading view; the result is logged as text for 256 and as the
      // raw number otherwise.
      log("\u8fdb\u5165\u8bfe\u5802 loading\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7  "
          + LiveLoadingView.Companion.getStepName(step) + "  \u7ed3\u679c\uff1a"
          + (res == 256 ? "\u6210\u529f" : res));
      // Step and result are bit flags combined into one value. For example step 4 with result 512
      // gives 4 | 512 = 516, and step 2 with 256 gives 258. Call sites pass 256 on success and 512
      // on failure.
      loadingView2.setLoadingTextAndStatus(step | res);
   }

   /**
    * Logs the failure, re-enables the picker, shows a toast and marks the placeholder as failed so
    * its resend action can be used.
    */
   public final void sendImageUploadFail(String messageId, int errorCode) {
      eventTracker.log("\u8bf7\u6c42\u63a5\u53e3" + ApiEndpoint.LIVE_ANSWER_IMAGE_BIND.getEndpoint() + " fail code is " + errorCode);
      imageUploading = false;
      ToastUtil.showWithIcon(
          getString(StringIds.class_answer_upload_img_fail),
          DrawableRes2.icon_share_fail);
      chatView.updateImageStatus(messageId,
                                 MessageData.Message.ImageInfo.UploadingStatus.FAIL);
   }

   /**
    * Starts one upload per path. Each gets a fresh uuid message id and a chat placeholder, and an
    * empty list does nothing.
    */
   public final void uploadImages(ArrayList<String> compressedImagePaths) {
      int imageSize = compressedImagePaths.size();
      eventTracker.log("\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247 : " + imageSize + "\u5f20");
      if (imageSize > 0) {
         int loopCount = compressedImagePaths.size();
         // A new list per batch, so sendImageMessage only records the fileKeys uploaded since this
         // batch began.
         uploadingImages = new ArrayList<>();
         for (int i = 0; i < loopCount; i++) {
            //使用 uuid 解决和 web 端 resend 冲突的问题
            String messageId = UUID.randomUUID()
                                   .toString();
            (new Object[1])[0] = "upload image : start " + System.currentTimeMillis();
            uploadImageFile(messageId, compressedImagePaths.get(i));
            // 展示占位图
            chatView.addUploadingImage(messageId, compressedImagePaths.get(i));
         }
      }
   }

   /**
    * 把弹窗重现一下
    */
   public final void resumeTips() {
      // Nothing happens unless the student view and its signal background exist, because both tips
      // anchor to that view.
      LiveLayoutView layoutView = liveLayoutView;
      if (layoutView != null && layoutView.getStudentLiveView() != null
          && liveLayoutView.getStudentLiveView().getSignalBg() != null) {
         if (noInternetTip.isShowing()) {
            noInternetTip.dismiss();
            // Dismissing and reposting re-creates the tip against the signal view's new position
            // after layout.
            liveLayoutView.post(() -> showNoInternetTip());
         }
         if (signalTip.isShowing()) {
            signalTip.dismiss();
            liveLayoutView.post(() -> showSignalDialog(signalPrompt, Boolean.valueOf(signalAutoHide)));
         }
      }
   }

   /**
    * Drops both assistant records and redraws the cover, used when class state turns "over".
    */
   public final void clearAssistantAndRefresh() {
      assistantInfo = null;
      assistantJoinModel = null;
      refreshCoverView();
   }

   /**
    * Built once and reused; confirming closes it and starts a full refresh, and cancel only closes
    * it.
    */
   public void showRefreshDialog() {
      if (refreshDialog == null) {
         refreshDialog = DialogFactory.showConfirmDialog(getContext(),
                                                         getString(StringIds.class_remind_title),
                                                         getString(StringIds.class_text_live_class_refresh_message), getString(StringIds.class_fresh),
                                                         (dialog, which) -> {
                                                            dialog.dismiss();
                                                            refreshClass(true);
                                                         }, getString(StringIds.class_dlg_cancel), null);
         refreshDialog.setOnDismissListener(this);
      }
      refreshDialog.show();
   }

   /**
    * Wires the chat input row: the send button is enabled only with text, keyboard done or send
    * submits, and a layout listener moves the row above the keyboard and hides it when the
    * keyboard closes.
    */
   public final void initInputViews(View view) {
      inputLayout = (LinearLayout) view.findViewById(ViewIds.ll_input);
      inputEdit = (EditText) inputLayout.findViewById(ViewIds.et_input);
      inputEdit.addTextChangedListener(new InputWatcher() {

         @Override
         public void onEmptyChanged(boolean isEmpty) {
            // The watcher reports only empty/non-empty changes, so the button state follows the
            // text.
            if (isEmpty) {
               sendButton.setEnabled(false);
               sendButton.setTextColor(Color.parseColor("#848A91"));
            }
            else {
               sendButton.setEnabled(true);
               sendButton.setTextColor(Color.parseColor("#0AC373"));
            }
         }
      });
      inputEdit.setOnEditorActionListener((v, actionId, event) -> {
         // Other IME actions return false so the system handles them.
         if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
         }
         sendChatMessage();
         return true;
      });
      sendButton = (TextView) inputLayout.findViewById(ViewIds.tv_send);
      sendButton.setOnClickListener(v -> sendChatMessage());
      // 监听视图变化
      view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public boolean isShown = false;

         @Override
         public void onGlobalLayout() {
            // Keyboard detection relies on the visible window frame and not on IME callbacks.
            Rect r = new Rect();
            // 当输入法弹出时，Window可视区域的高度减小了
            liveLayoutView.getWindowVisibleDisplayFrame(r);

            // 通过可视高度判断键盘是否弹出
            if (r.height() < ScreenUtil.getScreenHeight() * 3 / 4) {
               isShown = true;
               // r.bottom minus the measured height is negative while the keyboard is up, which
               // lifts the row just above it.
               inputLayout.setTranslationY(r.bottom - liveLayoutView.getMeasuredHeight());
            }
            else if (isShown) {
               // 从键盘弹起状态过度到键盘缩起
               Editable text = inputEdit.getText();
               // The draft text is copied into the chat view before the row hides, so it survives
               // the keyboard closing.
               chatView.setText(text);
               hideInputBox();
               isShown = false;
            }
         }
      });
   }

   /**
    * Posts device details once to the device-info endpoint. Errors are ignored because only
    * onSuccess is overridden and the request is sent quietly.
    */
   public final void reportDeviceInfo() {
      if (deviceInfoSent) {
         return;
      }
      boolean lowEnd = true;
      deviceInfoSent = true;
      DeviceInfoParams params = new DeviceInfoParams();
      String deviceModel = DeviceUtil.getManufacturer() + "-" + DeviceUtil.getModel();
      params.deviceType = 9;
      params.deviceId = nullToEmpty(DeviceUtil.getDeviceId());
      params.appVersion = nullToEmpty(PackageUtil.getVersionName());
      params.osVersion = nullToEmpty(DeviceUtil.getOsVersion());
      params.resolution = ScreenUtil.getScreenWidth() + " x " + ScreenUtil.getScreenHeight();
      params.deviceModel = deviceModel;
      params.deviceName = nullToEmpty(deviceModel);
      params.productModel = nullToEmpty(deviceModel);
      params.hardwareModel = nullToEmpty(deviceModel);
      params.model = nullToEmpty(DeviceUtil.getModel());
      params.brand = Build.BRAND;
      params.liveOrderCourseId = nullToEmpty(liveOrderCourseId);
      params.penTableProduct = HelpShownStore.getString("PENT_TABLE_PRODUCT", "");
      // The value is rounded after dividing by 1024.0; its unit depends on what getTotalMemory
      // returns.
      double memory = Math.round(MemoryUtil.INSTANCE.getTotalMemory(BaseApplication.getCtx()) / 1024.0);
      params.memory = "" + memory;
      params.cpuCount = "" + Runtime.getRuntime().availableProcessors();
      // lowEnd is false only on SDK 21 or later with memory above 2.0. For example 3.0 on SDK 29
      // gives false, while 2.0 on any SDK gives true.
      params.lowEnd = Build.VERSION.SDK_INT >= 21 && !(memory <= 2.0) ? false : lowEnd;
      NetRequest request = createStatisticsTask(ApiEndpoint.USER_DEVICE_INFO.getEndpoint());
      request.setBody(params);
      request.setCallback(new ProtoCallback<SimpleResponse>() {
         @Override
         public void onSuccess(SimpleResponse response) {
         }
      });
      request.sendQuietly();
   }

   /**
    * Handles H5's entry-failure report. If the payload asks to enter the room anyway (a JSON error
    * counts as yes), steps 8 and 4 are marked done; otherwise step 8 is marked failed.
    */
   public void enterClassLoadingFail(String json) {
      log("liveclass:mobile:enterClassLoadingFail: " + json);
      boolean needEnterClassRoom;
      try {
         needEnterClassRoom = new JSONObject(json).optBoolean("isNeedEnterClassRoom");
      } catch (JSONException e) {
         e.printStackTrace();
         needEnterClassRoom = true;
      }
      // For example needEnterClassRoom true gives 8 | 256 and then 4 | 256; false gives 8 | 512.
      int step = 8;
      int result;
      if (needEnterClassRoom) {
         reportLoadComplete();
         result = 256;
         updateLoadingStatus(8, 256);
         step = 4;
      } else {
         result = 512;
      }
      updateLoadingStatus(step, result);
   }

   /**
    * Debug-only buttons that force the monitor's RTC level to 0, 1, 3 or 4; release builds keep
    * the row hidden.
    */
   public final void initRtcMockButtons(View view) {
      //设置 mock 按钮
      if (ConfigUtils.isDebug()) {
         view.findViewById(ViewIds.llRtcMock)
             .setVisibility(View.VISIBLE);
         view.findViewById(ViewIds.clvRtcMockGood)
             .setOnClickListener(v -> {
                ToastUtil.show("rtc good");
                netQualityMonitor.setMockLevel(0);
             });
         view.findViewById(ViewIds.clvRtcMockNormal)
             .setOnClickListener(v -> {
                ToastUtil.show("rtc normal");
                netQualityMonitor.setMockLevel(1);
             });
         view.findViewById(ViewIds.clvRtcMockBad)
             .setOnClickListener(v -> {
                ToastUtil.show("rtc bad");
                netQualityMonitor.setMockLevel(3);
             });
         view.findViewById(ViewIds.clvRtcMockDisconnect)
             .setOnClickListener(v -> {
                ToastUtil.show("rtc disconnect");
                netQualityMonitor.setMockLevel(4);
             });
      }
   }

   /**
    * Fetches class details for liveOrderCourseId. On success it stores classInfo and calls
    * startClass; on error it reports reason 2 and marks step 4 as failed.
    */
   public final void reqDetailInfoAndStart() {
      log("reqDetailInfoAndStart");
      CourseInfoRequest courseInfoRequest = new CourseInfoRequest();
      courseInfoRequest.liveOrderCourseId = liveOrderCourseId;
      NetRequest request = createStatisticsTask(ApiEndpoint.LIVE_ORDER_COURSE_INFO.getEndpoint());
      request.setBody(courseInfoRequest);
      request.setCallback(new NetCallback(CourseInfoResponse.class) {
         @Override
         public void onError(NetError error,
             boolean updateAvailable, int errorcode, Object errorMessage) {
            super.onError(error, updateAvailable, errorcode, errorMessage);
            LiveClassFragment.this.reportEnterFail(2);
            LiveClassFragment.this.updateLoadingStatus(4, 512);
         }

         @Override
         public void onSuccess(Object body) {
            super.onSuccess(body);
            LiveClassFragment.this.log("reqDetailInfoAndStart req success");
            classInfo = ((CourseInfoResponse) body).classInfo;
            LiveClassFragment.this.startClass();
         }
      });
      request.send();
   }

   /**
    * Fixes the right column at 200 dp and tells liveLayoutView the same width, so its layout math
    * matches the real view.
    */
   public final void adjustRightBoardWidth(View view) {
      int width = ScreenUtil.dp2px(200.0F);
      View rightLive = view.findViewById(ViewIds.ll_right_live);
      ViewGroup.LayoutParams layoutParams = rightLive.getLayoutParams();
      layoutParams.width = width;
      rightLive.setLayoutParams(layoutParams);
      liveLayoutView.setRightBoardWidth(width);
   }

   /**
    * 是否重发
    *
    * @param messageId 重新发送这个消息
    * @param imagePath 图片地址
    */
   public final void showResendDialog(String messageId, String imagePath) {
      // Confirming re-uploads under the same message id, so the existing placeholder is updated in
      // place.
      DialogFactory.showAlertDialog(getActivity(), getString(StringIds.class_resend_that_message), getString(StringIds.class_resend),
                                      (dialog, which) -> uploadImageFile(messageId, imagePath), getString(StringIds.cancel), null);
   }

   /**
    * Sends {"background":1} or {"background":0} to H5 from the current inBackground value.
    */
   public void notifyBackgroundState() {
      callJs("liveclass:mobile:enterBackgroundStateChange", "{\"background\":" + (inBackground ? 1 : 0) + "}");
   }

   /**
    * Passes the JSON from H5 straight to the chat view.
    */
   public void getMessage(String json) {
      chatView.appendMessages(json);
   }

   /**
    * Looks up views and attaches listeners. It needs classPresenter from onCreate, and must run
    * before the network monitor starts because the monitor's callbacks use these views.
    */
   public final void initViews(View view) {
      log("initUI");
      loadingView2 = (LiveLoadingView) view.findViewById(ViewIds.live_loading_view);
      topContainer = (FrameLayout) view.findViewById(ViewIds.fl_top);
      retryView = (ImageView) view.findViewById(ViewIds.iv_retry);
      liveLayoutView = (LiveLayoutView) view.findViewById(ViewIds.live_class);
      liveLayoutView.setTabLayoutHeight(0);
      teamLivePageView = (TeamLivePageView) view.findViewById(ViewIds.live_page_view);
      chatView = (ChatPagePadView) view.findViewById(ViewIds.chat_page_view);
      // The teacher and student play views live inside teamLivePageView and are handed to
      // liveLayoutView so it can lay them out and scale them.
      liveLayoutView.bindTeacherAndStudent(
          (LivePlayView) teamLivePageView.findViewById(
              ViewIds.live_teacher), (LivePlayView) teamLivePageView.findViewById(ViewIds.live_student));
      //分组使用
      classGroupView = teamLivePageView.findViewById(ViewIds.cl_group);
      restPopupBg = (LinearLayout) view.findViewById(ViewIds.ll_rest_popup_bg);
      rightMaskView = view.findViewById(ViewIds.v_right_mask);
      //Mock 信号详情
      signalDetailView = (TextView) view.findViewById(ViewIds.tvSignalDetail);
      LinearLayout llRtcMock = (LinearLayout) view.findViewById(ViewIds.llRtcMock);
      liveLayoutView.getStudentLiveView()
                    .setSignalClickListener(v -> {
                       trackUserClick("\u5b66\u751f\u4fe1\u53f7");
                       Tracker.getInstance().trackClick("stu_app_broadcast", "c_student_internet");
                       int level = netQualityMonitor.getCurrentLevel();
                       Boolean autoHide = true;
                       // Tapping the signal icon shows the quality tip for levels 1 and 2 with
                       // auto-hide on, and the no-internet tip for level 0. Other levels show
                       // nothing.
                       if (level == 2 || netQualityMonitor.getCurrentLevel() == 1) {
                          showSignalDialog(getNetStatusText(netQualityMonitor.getCurrentLevel()), autoHide);
                       } else if (netQualityMonitor.getCurrentLevel() == 0) {
                          showNoInternetTip();
                       }
                    });
      restPopupBg.setOnClickListener(this);
      chatView.setSupportSendMessage(true);
      // The back icon and text run the same handler as the system back button, with the same
      // confirm-or-finish rules.
      view.findViewById(ViewIds.ivBack).setOnClickListener(v -> onBackPressedHandled());
      view.findViewById(ViewIds.tvBack).setOnClickListener(v -> onBackPressedHandled());
      // Action 1 opens the picker unless an upload is running; action 2 opens the text input.
      chatView.setActionListener(1, v -> {
         if (imageUploading) {
            ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
         } else {
            openImagePicker();
         }
      });
      chatView.setActionListener(2, v -> showInputBox());
      chatView.setListener(
          new ChatView.MessageListener() {
             @Override
             public void onWithdrawClick(MessageData.Message message) {
                if (message != null) {
                   sendWithdrawMessage(message);
                }
             }

             @Override
             public void onResendClick(String messageId, String imagePath) {
                showResendDialog(messageId, imagePath);
             }
          });
      // Translates RTC state callbacks into loading steps, health reports, quality levels and
      // assistant detection.
      classPresenter.setLiveStateListener(
          new LiveStateListener() {
             @Override
             public void onEnterFail(int status) {
                // Status 1 reports reason 4 and status 2 reports reason 5; step 4 is marked failed
                // for every status.
                if (status != 1) {
                   if (status == 2) {
                      reportEnterFail(5);
                   }
                } else {
                   reportEnterFail(4);
                }
                updateLoadingStatus(4, 512);
             }

             @Override
             public void onStatusChanged(int status, int error) {
                super.onStatusChanged(status, error);
                // Error 1024 counts as device occupied. Status 1 maps to fail type 3, status 2 to
                // 2, and any other status to 0.
                if (error == 1024) {
                   int failType = 0;
                   if (status == 1) {
                      failType = 3;
                   } else if (status == 2) {
                      failType = 2;
                   }
                   healthManager.sendDeviceOccupiedEvent(failType, "");
                }
             }

             @Override
             public void onAudioReady(Object classInfo) {
                super.onAudioReady(classInfo);
                healthManager.sendMicrophoneModelStatus(true);
                // Loading views are touched only on the UI thread; the first of audio-ready and
                // first published frame marks step 4 done.
                LiveClassFragment.this.runOnUi(() -> {
                   updateLoadingStatus(4, 256);
                   LiveClassFragment.this.log("=============== \u8bfe\u5802\u52a0\u8f7d\u5b8c\u6210[aduio]\uff08\u6b65\u9aa4\u4e00\u3001\u4e8c\u3001\u4e09\u3001\u56db\uff09===============");
                });
             }

             @Override
             public void onNetworkQuality(String uid, int stream, int on, int senderStreamQuality, int receiverStreamQuality) {
                super.onNetworkQuality(uid, stream, on, senderStreamQuality, receiverStreamQuality);
                // Reports for other users are ignored; only our own channel's receiver quality
                // drives the signal level.
                if (TextUtils.equals(uid, rtcChannelId)) {
                   netQualityLevel = receiverStreamQuality;
                   String qualityText = rtcStatusTexts.get(receiverStreamQuality);
                   if (qualityText != null) {
                      LiveClassFragment.this.log("Rtc \u7f51\u7edc\u72b6\u6001 --> " + qualityText);
                   }
                   // Without a context the level is stored in netQualityLevel but not passed to
                   // the monitor, which avoids UI work on a detached fragment.
                   if (LiveClassFragment.this.getContext() == null) {
                      return;
                   }
                   netQualityMonitor.setTrcLevel(receiverStreamQuality);
                }
             }

             @Override
             public void onRemoteAudioStateChanged(String uid, boolean on) {
                super.onRemoteAudioStateChanged(uid, on);
                LiveClassFragment.this.log("onRemoteAudioStateChanged uid : " + uid + " isJoin : " + on + " liveType : "
                    + classPresenter.getLiveType());
                // Users are keyed by uid with the presenter's current live type, which is the type
                // code checkAssistantJoin uses for verification.
                if (on) {
                   joinUserMap.put(uid, classPresenter.getLiveType());
                } else {
                   joinUserMap.remove(uid);
                }
                // Every join or leave restarts assistant detection.
                checkStreamChange();
             }

             @Override
             public void onLocalSpeaking(boolean on) {
                healthManager.sendCommunicationStatus(classPresenter.getLine(), on);
             }

             @Override
             public void onVideoStateChanged(boolean on, int videoType) {
                super.onVideoStateChanged(on, videoType);
             }

             @Override
             public void onFirstFramePublished(Object stream) {
                super.onFirstFramePublished(stream);
                LiveClassFragment.this.log("RTC \u63a8\u6d41\u7b2c\u4e00\u5e27\u56de\u8c03");
                healthManager.sendCameraStatus(true, DeviceUtil.getModel());
                LiveClassFragment.this.runOnUi(() -> {
                   updateLoadingStatus(4, 256);
                   LiveClassFragment.this.log("=============== \u8bfe\u5802\u52a0\u8f7d\u5b8c\u6210[video]\uff08\u6b65\u9aa4\u4e00\u3001\u4e8c\u3001\u4e09\u3001\u56db\uff09===============");
                });
             }

             @Override
             public void onLineChanged() {
                super.onLineChanged();
                LiveClassFragment.this.log("\u5f53\u524d\u7ebf\u8def --> " + classPresenter.getLineName());
             }

             @Override
             public void onLineSwitched(int line) {
                super.onLineSwitched(line);
             }

             // Leaving a channel redraws the cover, because the assistant or group layout may have
             // changed.
             @Override
             public void onChannelExited(String channelId) {
                super.onChannelExited(channelId);
                refreshCoverView();
             }
          });
      // Keeps rtcChannelId current so onNetworkQuality can match its own uid.
      classPresenter.setChannelIdListener(channelId -> this.rtcChannelId = channelId);
      initInputViews(view);
      adjustRightBoardWidth(view);
      // Retry shows the loading view again and does a full refresh; back only hides the loading
      // view and leaves the page in place.
      loadingView2.setListener(new LiveLoadingView.RetryClickListener() {
         @Override
         public void onRetry() {
            trackUserClick("\u91cd\u65b0\u52a0\u8f7d\uff08\u6574\u4e2aloading\u7684\uff09");
            showLoadingView2();
            refreshClass(true);
         }

         @Override
         public void onBack() {
            loadingView2.setVisibility(View.GONE);
         }
      });
      loadingView2.setBackClickListener(v -> onBackPressedHandled());
      initRtcMockButtons(view);
   }

   /**
    * Uploads one image under a fresh tag; the callbacks ignore any event whose id differs from
    * this tag. An empty path does nothing.
    */
   public final void uploadImageFile(String messageId, String compressedImagePath) {
      if (TextUtils.isEmpty(compressedImagePath)) {
         return;
      }
      int finalMessageHashCode = uploadTagCounter + 1;
      uploadTagCounter = finalMessageHashCode;
      UploadManager.getInstance().upload(43, finalMessageHashCode,
                          new File(compressedImagePath), new UploadManager.Callback() {
         @Override
         public void onUploadSuccess(int id, long progress, String error) {
            UploadCallbacks.notifyUploadSuccess(this, id, progress, error);
         }

         @Override
         public void onUploadSuccessWithMediaId(int id, long fileId,
             String fileKey, String url, String[] imageUrls) {
            // A successful upload records file id and key in the current batch, then sends the
            // image message with the returned media id and URLs.
            if (finalMessageHashCode == id) {
               UploadedImage uploadedImage = new UploadedImage();
               uploadedImage.fileId = fileId;
               uploadedImage.fileKey = fileKey;
               uploadingImages.add(uploadedImage);
               sendImageMessage(messageId, url, imageUrls);
            }
         }

         @Override
         public void onUploadDone(int id, boolean succ, int errorCode) {
            // Only failures are handled here; the placeholder is marked failed, and success is
            // left to onUploadSuccessWithMediaId.
            if (finalMessageHashCode == id && !succ) {
               Object[] logArgs = {"liveclass", "onUploadDone fail path= " + compressedImagePath + "tag = " + id
                   + " fail type = " + errorCode};
               sendImageUploadFail(messageId, -1);
            }
         }
      });
   }

   /**
    * Clears the WebView cache, disk files included, and answers success to the callback id H5
    * named.
    */
   public void h5CleanCourewareCache(String json) {
      log("h5CleanCourewareCache");
      webView.clearCache(true);
      try {
         String callbackName = new JSONObject(json).optString("callbackName");
         JsResponse response = new JsResponse(this);
         response.setStatus("success");
         response.setCallbackId(callbackName);
         response.setMethod("h5CleanCourewareCache", "");
         response.send();
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends trimmed chat text as IM message type 1 and shows it locally under the same uuid. Text
    * longer than 140 characters or empty text gets a toast and is not sent.
    */
   public void sendChatMessage() {
      trackUserClick("\u53d1\u9001");
      String messageString = inputEdit.getText().toString().trim();
      // The length is checked after trimming, so spaces around the text do not count toward 140.
      if (messageString.length() > 140) {
         ToastUtil.show("\u8bf7\u8f93\u5165140\u5b57\u4ee5\u5185");
         return;
      }
      if (messageString.trim().length() == 0) {
         ToastUtil.showRes(StringIds.class_live_message_input_hint_v2);
         return;
      }
      // Input is hidden and cleared before sending, so a JSON error cannot leave the text in the
      // box.
      hideInputBox();
      inputEdit.setText("");
      JSONObject messageJson = new JSONObject();
      String messageId = UUID.randomUUID().toString();
      try {
         messageJson.put("messageString", messageString);
         messageJson.put("messageType", 1);
         messageJson.put("messageId", messageId);
         callJs("liveclass:mobile:sendIMMessage", messageJson.toString());
         chatView.addSelfMessage(messageId, messageString);
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Tags each line with this instance's identity hash so logs from overlapping fragment instances
    * can be told apart.
    */
   @Override
   public void log(String msg) {
      Logger.info("QQLive", "LiveClassFragment " + msg + " -- " + System.identityHashCode(this));
   }

   /**
    * Uploads a help screenshot with its own tag and only logs success or failure; nothing is sent
    * to H5 or shown in chat.
    */
   public final void uploadScreenshot(String filePath, String channel) {
      int finalMessageHashCode = uploadTagCounter + 1;
      uploadTagCounter = finalMessageHashCode;
      UploadManager.getInstance().upload(43, finalMessageHashCode,
                          new File(filePath), new UploadManager.Callback() {
         @Override
         public void onUploadSuccess(int id, long progress, String error) {
            UploadCallbacks.notifyUploadSuccess(this, id, progress, error);
         }

         @Override
         public void onUploadSuccessWithMediaId(int id, long fileId,
             String fileKey, String url, String[] imageUrls) {
            // A success without image URLs is not logged.
            if (finalMessageHashCode == id && imageUrls != null) {
               LiveClassFragment.this.log("\u6c42\u52a9\u622a\u56fe\u4e0a\u4f20\u6210\u529f --> \u7c7b\u578b\uff1a"
                   + channel + "\u56fe\u7247\u5730\u5740\uff1a" + Arrays.toString(imageUrls));
            }
         }

         @Override
         public void onUploadDone(int id, boolean succ, int errorCode) {
            if (finalMessageHashCode == id && !succ) {
               Object[] logArgs = {"liveclass",
                   "\u622a\u56fe\u4e0a\u4f20\u5931\u8d25 --> onUploadDone fail path= " + filePath + "tag = " + id
                       + " fail type = " + errorCode};
            }
         }
      });
   }

   /**
    * Shows the loading view and starts its animation; used at first view creation and on retries.
    */
   public final void showLoadingView2() {
      loadingView2.setVisibility(View.VISIBLE);
      loadingView2.startLoading();
   }

   @Override
   public void showNoNetworkView(boolean show) {
      noNetTipView.setVisibility(show ? View.VISIBLE : View.GONE);
   }

   /**
    * Rebuilds the id → type map from the teacher stream and each participant: user id → 1, and the
    * two stream ids → 2 and 3. Synchronized with checkAssistantJoin so a scan never sees a
    * half-built map.
    */
   public final synchronized void buildUserRoleMap() {
      userRoleMap.clear();
      LiveUserInfo teacherStream = classInfo.teacherStream;
      Integer zbyRole = 3;
      Integer zegoRole = 2;
      Integer agoraRole = 1;
      // A missing teacher stream or participant list only leaves those entries out; null list
      // items are skipped.
      if (teacherStream != null) {
         userRoleMap.put(String.valueOf(teacherStream.userId), agoraRole);
         userRoleMap.put(classInfo.teacherStream.zegoStreamId, zegoRole);
         userRoleMap.put(classInfo.teacherStream.zbyStreamId, zbyRole);
      }
      ParticipantInfo[] participants = classInfo.participants;
      if (participants != null) {
         for (ParticipantInfo item : participants) {
            if (item != null) {
               userRoleMap.put(String.valueOf(item.userId), agoraRole);
               userRoleMap.put(item.zegoStreamId, zegoRole);
               userRoleMap.put(item.zbyStreamId, zbyRole);
            }
         }
      }
   }

   /**
    * Resets the page and native state, then reloads. With needClearCache false and a known course
    * id it loads the page directly; otherwise it resolves the id again through requestPreInfo.
    * Every caller in this class passes true.
    */
   public final void refreshClass(boolean needClearCache) {
      log("refreshClass");
      // Loading an empty URL clears the old page before live state is torn down.
      webView.loadUrl("");
      ensureCacheCapacity();
      showLoadingView2();
      dismissTips();
      pageRestored = false;
      // Joined users, the RTC session, assistant data, heartbeat and chat history are all reset so
      // nothing from the previous session leaks into the new one.
      joinUserMap.clear();
      classPresenter.exitLive();
      assistantInfo = null;
      assistantJoinModel = null;
      eventTracker.stopHeartbeat();
      ChatView chat = chatView;
      if (chat != null) {
         chat.clearMessages();
         chatView.setSupportIm(false);
      }
      if (!needClearCache && !TextUtils.isEmpty(liveOrderCourseId)) {
         loadClassPage();
      } else {
         requestPreInfo("refresh");
      }
      Tracker.getInstance().trackClick("stu_app_broadcast", "c_refresh_classroom");
   }

   /**
    * Shows the input row at its base position and locks liveLayoutView measuring so the keyboard
    * does not resize the live views until hideInputBox unlocks it.
    */
   public final void showInputBox() {
      inputLayout.setVisibility(View.VISIBLE);
      inputLayout.setTranslationY(0.0F);
      liveLayoutView.lockMeasure = true;
      if (getActivity() != null) {
         // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (256 | 1024).
         getActivity().getWindow().getDecorView().setSystemUiVisibility(1280);
      }
      // Focus is requested first and the keyboard is shown from a second runOnUi, so it opens on
      // the focused field.
      runOnUi(() -> {
         inputEdit.requestFocus();
         runOnUi(() -> ViewUtil.showKeyboard(inputEdit));
      });
   }

   /**
    * Gives the tip text for levels 1 and 2; any other level yields null.
    */
   public final String getNetStatusText(int level) {
      if (level == 1) {
         return "\u5f53\u524d\u7f51\u7edc\u4e00\u822c\uff0c\u5efa\u8bae\uff1a";
      }
      if (level == 2) {
         return "\u5f53\u524d\u7f51\u7edc\u8f83\u5dee\uff0c\u5efa\u8bae\uff1a";
      }
      return null;
   }

   /**
    * true shows the muted badge on the student view and false hides it; without a student view
    * nothing happens.
    */
   public final void setStudentViewActive(boolean active) {
      if (liveLayoutView.getStudentLiveView() == null) {
         return;
      }
      if (active) {
         liveLayoutView.getStudentLiveView()
                       .showMuted();
      } else {
         liveLayoutView.getStudentLiveView()
                       .hideMuted();
      }
   }

   @Override
   public View getMaskView() {
      return rightMaskView;
   }

   /**
    * Anchors the no-internet tip to the same signal background as the quality tip; its close
    * callback does nothing.
    */
   public final void showNoInternetTip() {
      noInternetTip.show(getContext(), (FrameLayout) getActivity().getWindow().getDecorView(),
                         liveLayoutView.getStudentLiveView().getSignalBg(), () -> null);
   }

   /**
    * Maps live types 1, 2 and 3 to provider labels for performance tags; any other type gives "".
    */
   public final String getRtcProviderName(int liveType) {
      if (liveType != 1) {
         if (liveType != 2) {
            if (liveType != 3) {
               return "";
            }
            return "zby";
         }
         return "zego";
      }
      return "agora";
   }

   /**
    * Takes a screen capture with request code 153. The help flag decides whether the image is
    * uploaded for help or returned to H5.
    */
   public final void startScreenshot(boolean forHelp) {
      helpScreenshot = forHelp;
      // The recorder and its listener are created once. The listener reads helpScreenshot when the
      // result arrives, so each call's mode applies to its own result.
      if (screenshotRecorder == null) {
         screenshotRecorder = new ScreenRecorder((ActivityHost) getActivity(), 153, new ScreenRecorder.ScreenshotListener() {
            @Override
            public void onSuccess(String path) {
               if (helpScreenshot) {
                  uploadScreenshot(path, "\u5f55\u5c4f\uff08Screenshot\uff09");
               } else {
                  JSONObject object = new JSONObject();
                  try {
                     object.put("imageFileUrl", "file://" + path);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
                  LiveClassFragment.this.callJs("webViewScreenshot", object.toString());
               }
            }

            @Override
            public void onFail(String error) {
               if (helpScreenshot) {
                  Logger.info(new Object[]{"\u622a\u5c4f\u5931\u8d25: " + error});
                  // Only this exact error text counts as a permission refusal and raises the
                  // reject count; other help failures are only logged.
                  if ("\u83b7\u53d6\u6743\u9650\u5931\u8d25".equals(error)) {
                     increaseScreenshotRejectCount();
                  }
               } else {
                  JSONObject object = new JSONObject();
                  try {
                     object.put("errorMessage", error);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
                  LiveClassFragment.this.callJs("webViewScreenshot", object.toString());
                  ToastUtil.showLong(error);
               }
            }
         });
      }
      DisplayMetrics metrics = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int densityDpi = metrics.densityDpi;
      // Help mode captures the full screen; page mode also passes the WebView size, which the
      // recorder can use to crop to the page.
      if (helpScreenshot) {
         screenshotRecorder.setScreenSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), densityDpi);
      } else {
         screenshotRecorder.setCaptureSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight(), webView.getWidth(), webView.getHeight(), densityDpi);
      }
      screenshotRecorder.start();
   }

   @Override
   public String getPageName() {
      return PageIds.LIVE_CLASS;
   }

   // 老师放大
   public final void enlargeTeacherView() {
      teacherScaling = true;
      // The parent check stops a second enlarge from re-adding a view that is already in
      // topContainer.
      if (liveLayoutView.getTeacherLiveView()
                        .getParent() != topContainer) {
         teamLivePageView.removeTeacherView();
         FrameLayout.LayoutParams layoutParams =
             new FrameLayout.LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT,
                 ViewGroup.LayoutParams.WRAP_CONTENT);
         layoutParams.gravity = Gravity.RIGHT;
         ViewGroup container = topContainer;
         container.setVisibility(View.VISIBLE);
         FrameLayout lk = liveLayoutView.getTeacherLiveView();
         if (lk != null) {
            // Hides the second child of the inner RelativeLayout while enlarged; shrinkTeacherView
            // sets it visible again after moving the view back.
            for (int i = 0; i < lk.getChildCount(); i++) {
               View child = lk.getChildAt(lk.getChildCount() - 1);
               if (child != null && child instanceof LinearLayout) {
                  View child2 = ((LinearLayout) child).getChildAt(0);
                  if (child2 != null && child2 instanceof RelativeLayout) {
                     RelativeLayout child3 = (RelativeLayout) child2;
                     for (int j = 0; j < child3.getChildCount(); j++) {
                        child3.getChildAt(1).setVisibility(View.INVISIBLE);
                     }
                  }
               }
            }
         }
         container.addView(liveLayoutView.getTeacherLiveView(), layoutParams);
      }

      // A running animation is cancelled so only one animator drives setLiveScale.
      if (scaleAnimator != null) {
         scaleAnimator.cancel();
      }
      scaleAnimator = ObjectAnimator.ofFloat(0, 1);
      scaleAnimator.setDuration(350);
      scaleAnimator.addUpdateListener(animation -> {
         float value = (float) animation.getAnimatedValue();
         liveLayoutView.setLiveScale(value);
      });

      // Clears teacherScaling when the animation ends, so the zoom button accepts clicks again.
      scaleAnimator.addListener(new AnimatorListenerAdapter() {
         @Override public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            teacherScaling = false;
         }
      });
      scaleAnimator.start();
   }

   /**
    * Opens or closes the mic as H5 asks and reports the new mic state; bad JSON changes nothing.
    */
   public void microphoneState(String json) {
      log("microphoneState");
      try {
         if (new JSONObject(json).optBoolean("open")) {
            classPresenter.openMic();
            healthManager.sendMicrophoneModelStatus(true);
         } else {
            classPresenter.closeMic();
            healthManager.sendMicrophoneModelStatus(false);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Hides the input only when the touch is above its on-screen top, which includes the keyboard
    * translation. For example top 800 with translation -400 hides for touches above y = 400.
    */
   public void hideInputIfTouchedAbove(int y) {
      if (y < inputLayout.getTop() + inputLayout.getTranslationY() && inputLayout.getVisibility() == View.VISIBLE) {
         hideInputBox();
      }
   }

   /**
    * Fallback after the user confirms leaving. If H5 does not answer with canLeaveRoom before the
    * 3-step countdown reaches 0, the activity finishes with RESULT_OK.
    */
   public final void startFinishActivityTimer() {
      // The countdown uses a fixed key so onDestroyView can cancel it.
      CountdownManager.getInstance().start("LiveClassFragment_startFinishActivityTimer", 3, (key, remaining) -> {
         if (remaining == 0 && getActivity() != null && !getActivity().isFinishing()) {
            log("\u9000\u51fa\u8bfe\u5802H5\u54cd\u5e94\u8d85\u8fc73s\uff0c\u76f4\u63a5\u9000\u51fa");
            Intent intent = new Intent();
            getActivity().setResult(-1, intent);
            getActivity().finish();
         }
      });
   }

   /**
    * 课堂中失败事件
    *
    * @param type 类型
    */
   public final void reportEnterFail(int type) {
      // Logs and tracks an entry failure. Call sites use 1 for the pre-enter request, 2 for the
      // detail request, 3 for the H5 load, and 4 or 5 for RTC enter failures; other values fall
      // into the default text.
      StringBuilder message = new StringBuilder();
      message.append("\u8bfe\u5802\u4e2d\u5931\u8d25\u4e8b\u4ef6\uff0c\u7c7b\u578b --> ");
      switch (type) {
         case 1:
            message.append("\u524d\u7f6e\u63a5\u53e3\u5931\u8d25");
            break;
         case 2:
            message.append("\u8be6\u60c5\u63a5\u53e3\u5931\u8d25");
            break;
         case 3:
            message.append("h5\u52a0\u8f7d\u5931\u8d25");
            break;
         case 4:
            message.append("\u83b7\u53d6\u8bfe\u5802\u6d41\u4fe1\u606f\u63a5\u53e3\u5931\u8d25");
            break;
         case 5:
            message.append("\u52a0\u5165\u623f\u95f4\u5931\u8d25");
            break;
         default:
            message.append("\u5176\u4ed6");
            break;
      }
      log(message.toString());
      Tracker tracker = Tracker.getInstance();
      TrackParams.Builder builder = new TrackParams.Builder();
      // The event also carries the presenter's current line, so failures can be grouped by line.
      builder.put("type", 1);
      builder.put("line", classPresenter.getLine());
      builder.put("reason", type);
      tracker.trackEvent("onlineClassroom", "enter_fail", builder.build());
   }

   /**
    * Stops the animated assistant icon and drops the reference, so a later cover starts clean.
    */
   public final void dismissAssistantCover() {
      AsyncGifView gifView = assistantGifView;
      if (gifView != null) {
         gifView.stopGif();
         assistantGifView = null;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Picker results are routed only while a pick is pending and the code is 444 or 333. Any
      // other result clears the pending flag and goes on to the base class and the checks below.
      if (awaitingImagePick) {
         awaitingImagePick = false;
         if (requestCode == 444 || requestCode == 333) {
            ImagePicker picker = this.imagePicker;
            if (picker != null) {
               picker.onActivityResult(requestCode, resultCode, data);
               return;
            }
         }
      }
      super.onActivityResult(requestCode, resultCode, data);
      // Request 111 can resume the camera preview after 500 ms and, on RESULT_OK (-1), uploads the
      // files in "param_files".
      if (requestCode == 111) {
         if (pendingPickResult) {
            pendingPickResult = false;
            if (classPresenter != null) {
               runOnUiDelayed(new Runnable() {
                  @Override public void run() {
                     classPresenter.resumePreview();
                  }
               }, 500L);
            }
         }
         if (resultCode == -1 && data != null) {
            // The upload flag is raised before uploadImages, so the picker action is blocked while
            // these files upload.
            imageUploading = true;
            ArrayList<String> path = data.getStringArrayListExtra("param_files");
            Serializable timeMapObject = data.getSerializableExtra("compress_time");
            if (timeMapObject instanceof HashMap) {
               HashMap timeMap = (HashMap) timeMapObject;
            }
            uploadImages(path);
         }
      }
      // Request 153 carries the screen-capture permission result for the recorder created in
      // startScreenshot.
      if (153 == requestCode) {
         screenshotRecorder.onActivityResult(resultCode, data);
      }
   }

   @Override
   public void onClick(View v) {
      //两次点击的响应间隔 500ms
      if (ClickThrottle.isFastClick(this + v.toString(), 500L)) {
         return;
      }
      v.getId();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      healthManager = HealthManager.INSTANCE;
      eventTracker = LiveEventLogger.create(BaseApplication.getCtx(), 0);
      classPresenter = new ClassLiveManager((Application) BaseApplication.getCtx(), eventTracker);
      // Speaker events report the current speaker volume with the quiet flag from the helper.
      SpeakerHelper.register(this, isQuiet -> healthManager.sendSpeakerStatus(true, false, silentVolumeManager.getCurrent().getVolume(), isQuiet));
      //监听音量
      volumeObserver = VolumeWatcher.create((audioType, volume, maxVolume) -> {
         eventTracker.log(
             (audioType == 3 ? "\u5a92\u4f53\uff1a" : "\u901a\u8bdd") + "\u5f53\u524d\u97f3\u91cf:" + volume
                 + " \u6700\u5927\u97f3\u91cf:" + maxVolume);
         if (audioType == 3) {
            healthManager.sendSpeakerStatus(true, false, silentVolumeManager.getCurrent().getVolume(), "");
         }
      }, new int[]{3, 8});
      volumeObserver.start();
      log("onCreate, bundle is " + savedInstanceState);
      registerBackgroundListener();
      initSilentVolumeMonitor();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(LayoutIds.class_fragment_live_class, container, false);
      if (getContext() != null) {
         DarkModeHelper.INSTANCE.disableForceDark(getContext(), rootView);
      }
      return rootView;
   }

   /**
    * Runs after the base teardown; the health manager is kept, but it no longer reports this
    * course.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      HealthManager manager = healthManager;
      if (manager != null) {
         // The periodic reports run for the whole process (MainApplication starts them once):
         // leaving the class only clears its course id.
         manager.setCourseId("");
      }
      log("onDestroy");
   }

   /**
    * Stops everything started for this view: watchers, the assistant icon, the exit countdown, the
    * recorder, the background listener, the volume and signal monitors and the timer.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      ReceiverWatcher netWatcher = networkListener;
      if (netWatcher != null) {
         netWatcher.stop();
      }
      ReceiverWatcher volumeWatcher = volumeObserver;
      if (volumeWatcher != null) {
         volumeWatcher.stop();
      }
      dismissAssistantCover();
      CountdownManager.getInstance().cancel("LiveClassFragment_startFinishActivityTimer");
      ScreenRecorder recorder = this.screenshotRecorder;
      if (recorder != null) {
         recorder.release();
      }
      // Unregisters the same listener object that registerBackgroundListener stored.
      AppForegroundMonitor.get(getContext()).unregister(backgroundListener);
      silentVolumeManager.stop();
      netQualityMonitor.stopTimer();
      timer.cancel();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
   }

   /**
    * When the fragment becomes visible again, a stored page result is read, removed and sent, so
    * it is delivered once.
    */
   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (!hidden) {
         String hasPageResult = HelpShownStore.read("keyH5PageResult");
         if (!TextUtils.isEmpty(hasPageResult)) {
            //发送页面结果
            HelpShownStore.remove("keyH5PageResult");
            sendPageResult(hasPageResult);
         }
      }
   }

   /**
    * When H5 hides the rest dialog, audio goes back to the state before it: mic opened and audio
    * unmuted unless the user was muted, in which case audio stays muted. Showing the dialog
    * changes nothing here.
    */
   public void onRestDialogVisible(String json) {
      log("onRestDialogVisible");
      try {
         if (!new JSONObject(json).optBoolean("visible")) {
            if (!muted) {
               classPresenter.openMic();
               classPresenter.unmuteAudio();
            } else {
               classPresenter.muteAudio();
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Saves the course id so a recreated fragment can reload the same class directly.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      log("onSaveInstanceState");
      stateSaver.saveLiveId(outState);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Builds views first, then restores state. With a restored course id it marks the page as
      // restored and loads it; otherwise it asks the activity proxy to request permissions.
      // Monitors and listeners start last.
      super.onViewCreated(view, savedInstanceState);
      initViews(view);
      rtcStatusTexts.put(-1, "\u672a\u77e5\u72b6\u6001");
      rtcStatusTexts.put(3, "\u8f83\u5dee");
      rtcStatusTexts.put(4, "\u65ad\u5f00\u8fde\u63a5");
      // stateSaver must exist before it restores from the bundle, and before requestPreInfo stores
      // the resolved id in it.
      stateSaver = new LiveIdStore();
      if (savedInstanceState != null) {
         //获取课程 id，标识恢复界面
         liveOrderCourseId = stateSaver.restoreLiveId(savedInstanceState);
      }
      //默认打开 loading 效果
      showLoadingView2();
      // A non-empty id here can only come from the saved bundle, since the normal path sets it
      // later in requestPreInfo.
      if (!TextUtils.isEmpty(liveOrderCourseId)) {
         pageRestored = true;
         healthManager.sendCommonEvent(2);
         log("page restore -- \u9875\u9762\u56de\u6536\uff0c\u5bfc\u81f4\u9500\u6bc1\u91cd\u5efa\uff08\u53ef\u80fd\u5bfc\u81f4\u5361\u987f\uff09");
         loadClassPage();
      } else {
         PageListener proxy = activityProxy;
         if (proxy instanceof ActivityProxy.LifecycleListener) {
            ((ActivityProxy.LifecycleListener) proxy).onRequestPermission();
         }
      }
      // Each live event is reported to the health manager as common event 1, for as long as the
      // view lifecycle lasts.
      LifecycleUtil.observe(getViewLifecycleOwner(), new EventMessage<LiveEvent>() {
         @Override
         public void onEvent(LiveEvent event) {
            healthManager.sendCommonEvent(1);
         }
      });
      // Raises the screen timeout to 30 if it is lower; refreshClass does the same check again.
      ensureCacheCapacity();
      initNetworkMonitor();
      initNetworkListener();
      observeClassSkin();
   }

   /**
    * Makes the praise counter visible and sets it; without a student view nothing happens.
    */
   public final void setPriseCount(int count) {
      if (liveLayoutView.getStudentLiveView() == null) {
         return;
      }
      liveLayoutView.getStudentLiveView()
                    .setPriseVisible(true);
      liveLayoutView.getStudentLiveView()
                    .setPriseCount(count);
   }

   @Override
   public boolean onBackPressedHandled() {
      log("\u7528\u6237\u70b9\u51fb\u8fd4\u56de mHasStarted: " + hasStarted);
      if (hasStarted) {
         if (classOver && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("classOver", true);
            intent.putExtra("liveOrderCourseId", liveOrderCourseId);
            getActivity().setResult(-1, intent);
            getActivity().finish();
            return true;
         }
         // The exit dialog is built once. Confirming tells H5 willLeaveRoom and starts the
         // fallback countdown, and H5's canLeaveRoom then finishes the activity.
         if (exitDialog == null) {
            String content = getString(StringIds.class_text_live_class_exit_confirm_content_2);
            exitDialog = DialogFactory.showConfirmDialog(getContext(), getString(StringIds.class_remind_title), content, "\u9000\u51fa",
                (dialog, which) -> {
                   JsResponse response = new JsResponse(this);
                   response.setMethod("liveclass:mobile:willLeaveRoom", "");
                   response.setStatus("success");
                   response.send();
                   exitDialog.dismiss();
                   startFinishActivityTimer();
                   log("\u7528\u6237\u70b9\u51fb\u9000\u51fa\u6559\u5ba4");
                }, getString(StringIds.class_dlg_cancel), (dialog, which) -> exitDialog.dismiss());
            exitDialog.setOnDismissListener(this);
         }
         exitDialog.show();
         return true;
      }
      // Before the class has started the RTC session is left at once; no H5 handshake is needed.
      classPresenter.exitLive();
      eventTracker.log("\u9000\u51fa\u8bfe\u5802\uff08\u70b9\u51fb\u8fd4\u56de\uff09");
      // Clears the activity's registered callback before finishing, so nothing is delivered to
      // this fragment afterward.
      CallbackRegistry.of(getActivity()).setCallback((CompositeCallback) null);
      if (getActivity() != null) {
         getActivity().setResult(-1, null);
         getActivity().finish();
      }
      return false;
   }

   @Override
   public void setupTitleBar() {
   }

   /**
    * H5 asks for a refresh. showDialog defaults to true and bad JSON also counts as true, so a
    * confirm dialog is shown unless H5 passes false explicitly.
    */
   public void refreshRoomJS(String json) {
      log("liveclass:mobile:refresh");
      boolean showDialog;
      try {
         showDialog = new JSONObject(json).optBoolean("showDialog", true);
      } catch (JSONException e) {
         e.printStackTrace();
         showDialog = true;
      }
      if (showDialog) {
         showRefreshDialog();
      } else {
         refreshClass(true);
      }
   }

   /**
    * Records how long the H5 page took to mount since loadUrl; once the load event has been sent
    * the value is frozen.
    */
   public void startH5MountTime() {
      log("liveclass:mobile:startH5MountTime");
      if (!loadLogged) {
         h5LoadCost = System.currentTimeMillis() - loadStartTime2;
      }
   }

   /**
    * Stores H5's IM support flag and passes it to the chat view; refreshClass turns support off
    * again until H5 reports it.
    */
   public void supportIM(String json) {
      log("liveclass:mobile:supportIMMessage");
      try {
         supportIm = new JSONObject(json).optBoolean("isSupport");
         chatView.setSupportIm(supportIm);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Feeds wifi, mobile and disconnect events into the monitor as the physical-network state;
    * onDestroyView stops the watcher.
    */
   public final void initNetworkListener() {
      networkListener = NetworkWatcher.create(new NetworkWatcher.NetworkListener() {
         @Override
         public void onWifiConnected() {
            netQualityMonitor.setNetPhysicalConnected(true);
         }

         @Override
         public void onMobileConnected() {
            netQualityMonitor.setNetPhysicalConnected(true);
         }

         @Override
         public void onDisconnected() {
            netQualityMonitor.setNetPhysicalConnected(false);
         }
      });
      networkListener.start();
   }

   /**
    * Only logs the clicked element's name.
    */
   public final void trackUserClick(String name) {
      log("\u7528\u6237\u70b9\u51fb --> " + name);
   }

   /**
    * Reads the screen timeout through ScreenTimeout and raises it to 30 when it is lower, leaving
    * higher values unchanged.
    */
   public final void ensureCacheCapacity() {
      ScreenTimeout screenTimeout = new ScreenTimeout(getContext());
      if (screenTimeout.getValue() < 30) {
         screenTimeout.setValue(30);
      }
   }

   /**
    * Registers the base handlers and the external registry first, then this class's own handlers.
    */
   @Override
   public void registerJsHandlers() {
      super.registerJsHandlers();
      LiveClassJsRegistry.register(this);
      // A praise count of 0 is ignored, so the counter never appears showing zero.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:thumpUp";
         }

         @Override
         public void handle(String method, String data) {
            try {
               int count = new JSONObject(data).getInt("count");
               if (count != 0) {
                  setPriseCount(count);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
      // "1" switches the right board to full-screen mode; any other value, including a missing
      // field, switches it back.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:fullscreen";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            try {
               if ("1".equals(new JSONObject(data).optString("fullscreen"))) {
                  liveLayoutView.toggleRightBoard("1");
               } else {
                  liveLayoutView.toggleRightBoard("0");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      // The user was removed: RTC is released and the activity finishes with "offline" set.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:kickOut";
         }

         @Override
         public void handle(String method, String data) {
            LiveClassFragment.this.log("liveclass:mobile:kickOut");
            LiveClassFragment.this.releaseRtc();
            eventTracker.log("\u9000\u51fa\u8bfe\u5802\uff08liveclass:mobile:kickOut\uff09");
            if (getHostActivity() != null) {
               Intent intent = new Intent();
               intent.putExtra("offline", true);
               getHostActivity().setResult(-1, intent);
               getHostActivity().finish();
            }
         }
      });
      // H5's answer to willLeaveRoom: closes the exit dialog, leaves the session and finishes with
      // "refresh" set. This is the normal path that beats the fallback countdown.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:canLeaveRoom";
         }

         @Override
         public void handle(String method, String data) {
            LiveClassFragment.this.log("liveclass:mobile:canLeaveRoom");
            if (exitDialog != null && exitDialog.isShowing()) {
               exitDialog.dismiss();
            }
            classPresenter.exitLive();
            eventTracker.log("\u9000\u51fa\u8bfe\u5802\uff08liveclass:mobile:canLeaveRoom\uff09");
            if (getHostActivity() != null) {
               Intent intent = new Intent();
               intent.putExtra("refresh", true);
               getHostActivity().setResult(-1, intent);
               getHostActivity().finish();
            }
         }
      });
      // Forwards an H5 performance metric with app, user, course and provider tags. The pingpong
      // and p2p metrics copy extra tags from the payload.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:performance";
         }

         @Override
         public void handle(String method, String data) {
            try {
               JSONObject object = new JSONObject(data);
               HashMap<String, Object> map = new HashMap<>();
               String metric = object.optString("metric");
               map.put("metric", metric);
               map.put("timestamp", object.opt("timestamp"));
               map.put("value", object.opt("value"));
               HashMap<String, Object> tags = new HashMap<>();
               tags.put("appversion", PackageUtil.getVersionName());
               tags.put("app_context", "qingqingclassroom");
               tags.put("classroomType", "1");
               tags.put("appname", LogConstants.APP_NAME);
               tags.put("uid", AccountHelper.getUserId());
               tags.put("course_id", LiveEventLogger.currentCourseId);
               tags.put("appplatform", LogConstants.APP_PLATFORM);
               tags.put("stream", getRtcProviderName(classPresenter.getLiveType()));
               // Any metric whose name contains "pingpong" adds the line and zone tags; only the
               // exact server pingpong metric below also updates the monitor.
               if (metric.contains("pingpong")) {
                  JSONObject tagsJson = object.optJSONObject("tags");
                  tags.put("line_name", tagsJson.opt("line_name"));
                  tags.put("global_zone", tagsJson.opt("global_zone"));
               } else if (metric.contains("p2p.elapse")) {
                  tags.put("opposite_uid", object.optJSONObject("tags").opt("opposite_uid"));
               }
               map.put("tags", tags);
               eventTracker.reportPerformance(map);
               // The pingpong value is read as an int and passed to the signal monitor, which
               // shows it in the signal log.
               if ("sys.network.server.pingpong".equals(metric)) {
                  int pingpong = object.optInt("value");
                  netQualityMonitor.setPingPong((long) pingpong);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:userJoined";
         }

         @Override
         public void handle(String method, String data) {
            LiveClassFragment.this.log("liveclass:mobile:userJoined");
         }
      });
      // Mutes or unmutes audio as H5 says, shows a toast and updates the student muted badge, then
      // reads the presenter's real mute state back into muted.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:muteState";
         }

         @Override
         public void handle(String method, String data) {
            LiveClassFragment.this.log("liveclass:mobile:muteState");
            try {
               if (new JSONObject(data).getBoolean("isMute")) {
                  classPresenter.muteAudio();
                  ToastUtil.showResLong(StringIds.class_text_live_class_ban_sound);
                  setStudentViewActive(true);
               } else {
                  classPresenter.unmuteAudio();
                  ToastUtil.showResLong(StringIds.class_text_live_class_open_sound);
                  setStudentViewActive(false);
               }
               muted = classPresenter.isMuted();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
      // On a line change the assistant is cleared, the presenter resets its line, and joined users
      // and known roles are dropped, so detection starts over on the new line.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:changeLine";
         }

         @Override
         public void handle(String method, String data) {
            assistantInfo = null;
            postAssistantChange();
            classPresenter.resetLine();
            joinUserMap.clear();
            // Cleared under the same lock as buildUserRoleMap and checkAssistantJoin.
            synchronized (LiveClassFragment.this) {
               userRoleMap.clear();
            }
         }
      });
      // "start" marks the class as running, "over" marks it finished, takes the teacher offline
      // and releases RTC. Any other state marks it not started and sets a refresh result without
      // finishing.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:classState";
         }

         @Override
         public void handle(String method, String data) {
            eventTracker.logJsEvent("liveclass:mobile:classState", data);
            try {
               String state = new JSONObject(data).getString("state");
               if ("start".equals(state)) {
                  hasStarted = true;
                  classOver = false;
                  chatView.setClassStarted(true);
                  chatView.setClassOver(false);
               } else if ("over".equals(state)) {
                  classOver = true;
                  chatView.setClassOver(true);
                  LivePlayView teacherLiveView = liveLayoutView.getTeacherLiveView();
                  if (teacherLiveView != null) {
                     teacherLiveView.setOffline(true);
                     teacherLiveView.showOfflineCover();
                  }
                  LiveClassFragment.this.releaseRtc();
                  clearAssistantAndRefresh();
               } else {
                  hasStarted = false;
                  if (getHostActivity() != null) {
                     Intent intent = new Intent();
                     intent.putExtra("refresh", true);
                     getHostActivity().setResult(-1, intent);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
      // Page ready marks step 2 as done.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:pageReady";
         }

         @Override
         public void handle(String method, String data) {
            eventTracker.logJsEvent("faqclass:mobile:pageReady", data);
            updateLoadingStatus(2, 256);
         }
      });
      // requestMonitor and requestLog both end in trackH5Event; only requestMonitor also logs the
      // raw event.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:requestMonitor";
         }

         @Override
         public void handle(String method, String data) {
            eventTracker.logJsEvent("faqclass:mobile:requestMonitor", data);
            trackH5Event(data);
         }
      });
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:requestLog";
         }

         @Override
         public void handle(String method, String data) {
            trackH5Event(data);
         }
      });
      // Answers requestParams by adding native network facts to the params H5 sent.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return requestParamsEvent;
         }

         @Override
         public void handle(String method, String data) {
            sendNetworkParams(data);
         }

         // pings a public host in the background and returns the result to H5
         public final void sendNetworkParams(String params) {
            ThreadUtil.runInBackground(new Runnable() {
               @Override
               public void run() {
                  // The ping runs on a background thread because it blocks; the average is then
                  // returned to H5 on the main thread.
                  PingTask pingTask = new PingTask("www.baidu.com", 3, 5, new StringBuffer());
                  PingRunner.run(pingTask);
                  double average = pingTask.getAverage();
                  ThreadUtil.runOnMain(() -> {
                     try {
                        JSONObject object = new JSONObject(params);
                        // Adds the ping average and net_disconnect (0 when connected, 1 otherwise)
                        // to H5's own params and replies on the same method name.
                        object.put("ping_baidu", average);
                        object.put("net_disconnect", NetworkUtil.isConnected() ? 0 : 1);
                        JsResponse response = new JsResponse(LiveClassFragment.this);
                        response.setMethod(requestParamsEvent, object.toString());
                        response.setStatus("success");
                        response.send();
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }
                  });
               }
            });
         }
      });
      // Opens the replay screen with the play_url from H5, request code 13.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "velratorClassReplay";
         }

         @Override
         public void handle(String method, String data) {
            Intent intent = new Intent(LiveClassFragment.this.getContext(), ReplayLessonActivity.class);
            try {
               intent.putExtra("param_url", new JSONObject(data).optString("play_url"));
               LiveClassFragment.this.startActivityForResult(intent, 13);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      addJsHandler(new ChooseImageHandler(this));
      // Answers on the same method name with the last RTC receiver quality, which is 0 until a
      // report for our channel arrives.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:getNetQualityLevel";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            JSONObject object = new JSONObject();
            try {
               object.put("netQualityLevel", netQualityLevel);
            } catch (JSONException e) {
               e.printStackTrace();
            }
            LiveClassFragment.this.callJs("liveclass:getNetQualityLevel", object.toString());
         }
      });
      // Tracks the outcome of a local courseware load and its cost since requestZipDownloadInfo
      // recorded the ppt's start time.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:loadLocalPPTComplete";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            try {
               JSONObject object = new JSONObject(data);
               String pptId = object.getString("pptID");
               String isLoadSuccess = object.getString("isLoadSuccess");
               String courseId = object.getString("liveOrderCourseId");
               (new Object[1])[0] = "pptId-" + pptId + "isLoadSuccess-" + isLoadSuccess;
               Tracker tracker = Tracker.getInstance();
               TrackParams.Builder builder = new TrackParams.Builder();
               builder.put("coursewareweb_download_type", 1);
               builder.put("coursewareweb_download_status", isLoadSuccess);
               builder.put("coursewareweb_download_cost", PptCache.INSTANCE.elapsedSince(pptId));
               builder.put("courseware_id", courseId);
               tracker.trackCustom("o_courseware_preload", builder.build());
               (new Object[1])[0] = "ppt\u672c\u5730\u52a0\u8f7d\u8017\u65f6-pptId-" + pptId + "------"
                   + PptCache.INSTANCE.elapsedSince(pptId);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      // H5 asks whether a courseware package is available locally; the reply comes later through
      // sendLoadLocalPptResult.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:loadLocalPPT";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            requestZipDownloadInfo(data);
         }
      });
      // Stores the blur flag and rebuilds the teacher cover so the new setting shows at once.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:show_teacherbackground_blur";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            LiveClassFragment.this.log("liveclass:mobile:show_teacherbackground_blur");
            try {
               JSONObject object = new JSONObject(data);
               showTeacherBlur = object.optBoolean("isShow");
               fillTeacherCover();
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      // A missing "connected" field counts as connected (1); any other value counts as
      // disconnected.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:socketConnectState";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            LiveClassFragment.this.log("liveclass:mobile:socketConnectState " + data);
            try {
               JSONObject object = new JSONObject(data);
               socketConnected = object.optInt("connected", 1) == 1;
               LiveClassFragment.this.log("socket \u8fde\u63a5\u72b6\u6001 --> "
                   + (socketConnected ? "\u8fde\u63a5" : "\u65ad\u5f00"));
               netQualityMonitor.setNetSocketConnected(socketConnected);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
      // Takes a help screenshot only when the config allows it and the user has refused screen
      // capture fewer than two times.
      addJsHandler(new JsLambdaHandler("user_ask_for_help", (method, data) -> {
         int rejectCount = HelpShownStore.getInt("LiveClassFragment_SP_KEY_USER_REJECT_SCREENSHOT", 0);
         if (DataCache.getConfig().classHelpScreenshot && rejectCount < 2) {
            startScreenshot(true);
         }
         return null;
      }));
      // Forwards the websocket host, message uuid and sub type from H5 to the health manager.
      addJsHandler(new JsBridgeHandler() {
         @Override
         public String getName() {
            return "liveclass:mobile:appWsEvent";
         }

         @Override
         public void handle(String method, String data) {
            super.handle(method, data);
            LiveClassFragment.this.log("liveclass:mobile:appWsEvent" + data);
            try {
               JSONObject object = new JSONObject(data);
               String wssHost = object.optString("wss_host");
               String msgUuid = object.optString("msg_uuid");
               int subType = object.optInt("sub_type");
               healthManager.sendAppWsEvent(wssHost, msgUuid, subType);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Checks whether a courseware package for the ppt is already valid locally. The start time is
    * recorded for cost tracking, the server checksum is requested, and H5 gets "1" with the index
    * path or "0".
    */
   @SuppressLint("CEParseUse")
   public final void requestZipDownloadInfo(String json) {
      try {
         JSONObject object = new JSONObject(json);
         String pptId = object.getString("pptID");
         String courseId = object.getString("liveOrderCourseId");
         String mediaId = object.getString("encode_media_id");
         // Recorded before the request so the complete handler can compute how long loading took.
         PptCache.INSTANCE.recordTimestamp(pptId);
         Tracker tracker = Tracker.getInstance();
         TrackParams.Builder builder = new TrackParams.Builder();
         builder.put("coursewareweb_download_type", 1);
         builder.put("coursewareweb_download_status", 2);
         builder.put("courseware_id", courseId);
         tracker.trackCustom("o_courseware_preload", builder.build());
         ZipDownloadRequest zipRequest = new ZipDownloadRequest();
         zipRequest.pptId = Long.parseLong(pptId);
         zipRequest.liveOrderCourseId = courseId;
         NetRequest request = createStatisticsTask(ApiEndpoint.APPLY_ZIP_DOWNLOAD_INFO.getEndpoint());
         request.setBody(zipRequest);
         request.setCallback(new NetCallback(StreamCheckResult.class) {
            @Override
            public void onSuccess(Object body) {
               StreamCheckResult result = (StreamCheckResult) body;
               // A mismatch deletes the local archive and unpacked folder so the next attempt
               // starts clean, and releases the cache unless downloads outside class are allowed.
               if (checkStreamMatch(result, pptId, courseId, mediaId)) {
                  sendLoadLocalPptResult("1", pptId, mediaId, PptCache.INSTANCE.getIndexPath(mediaId));
               } else {
                  sendLoadLocalPptResult("0", pptId, mediaId, "");
                  FileUtils.delete(PptCache.INSTANCE.getArchiveFile(mediaId));
                  FileUtils.delete(PptCache.INSTANCE.getTargetDir(mediaId));
                  if (!DataCache.getConfig().isDownloadPptOutClassRoom()) {
                     PptCache.INSTANCE.release();
                  }
               }
            }

            // Server errors also answer "0" before the default error handling runs, so H5 is not
            // left waiting.
            @Override
            public boolean onDealError(int errorCode, Object body) {
               sendLoadLocalPptResult("0", pptId, mediaId, "");
               return super.onDealError(errorCode, body);
            }
         });
         request.send();
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Closes both network tips; used on refresh and on connection loss.
    */
   public void dismissTips() {
      noInternetTip.dismiss();
      signalTip.dismiss();
   }

   /**
    * Resolves the live course id. A live id in the arguments is used directly; otherwise an order
    * id is turned into one by the pre-enter request; with neither, reason 1 is reported and step 1
    * fails.
    */
   public final void requestPreInfo(String type) {
      log("req pre info type: " + type);
      String orderCourseId = getBundle().getString("order_course_id", "");
      liveOrderCourseId = getBundle().getString("qing_qing_live_order_course_id", "");
      // Stores the id, even when empty, so a saved state matches what was loaded.
      stateSaver.setLiveId(liveOrderCourseId);
      if (!TextUtils.isEmpty(liveOrderCourseId)) {
         loadClassPage();
         trackEnterRefresh(type);
      } else if (!TextUtils.isEmpty(orderCourseId)) {
         PreEnterRoomRequest preEnterRoomRequest = new PreEnterRoomRequest();
         preEnterRoomRequest.orderCourseId = orderCourseId;
         NetRequest request = createStatisticsTask(ApiEndpoint.PRE_STUDENT_ENTER_ROOM.getEndpoint());
         request.setBody(preEnterRoomRequest);
         request.setCallback(new NetCallback(PreEnterRoomResponse.class) {
            @Override
            public void onError(NetError error, boolean updateAvailable, int errorcode, Object errorMessage) {
               super.onError(error, updateAvailable, errorcode, errorMessage);
               LiveClassFragment.this.reportEnterFail(1);
               LiveClassFragment.this.updateLoadingStatus(1, 512);
            }

            @Override
            public void onDataReady(Object body) {
               super.onDataReady(body);
               PreEnterRoomResponse response = (PreEnterRoomResponse) body;
               liveOrderCourseId = response.liveOrderCourseId;
               stateSaver.setLiveId(liveOrderCourseId);
               LiveClassFragment.this.loadClassPage();
               LiveClassFragment.this.trackEnterRefresh(type);
            }
         });
         request.send();
      } else {
         reportEnterFail(1);
         updateLoadingStatus(1, 512);
      }
   }

   // 老师缩小
   public final void shrinkTeacherView() {
      teacherScaling = true;
      if (scaleAnimator != null) {
         scaleAnimator.cancel();
      }
      scaleAnimator = ObjectAnimator.ofFloat(1, 0f);
      scaleAnimator.setDuration(350);
      scaleAnimator.addUpdateListener(animation -> {
         float value = (float) animation.getAnimatedValue();
         liveLayoutView.setLiveScale(value);
      });
      scaleAnimator.addListener(new AnimatorListenerAdapter() {
         @Override public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            // The move happens only if the view is not already in the team layout, so a cancelled
            // or repeated shrink does not add it twice.
            if (liveLayoutView.getTeacherLiveView()
                              .getParent() != teamLivePageView.teacherStudentLayout) {
               topContainer.removeView(liveLayoutView.getTeacherLiveView());
               topContainer.setVisibility(View.GONE);
               // Removes the view from any remaining parent so addContentView does not fail on a
               // view that still has a parent.
               if (liveLayoutView.getTeacherLiveView()
                                 .getParent() != null) {
                  ViewParent parent = liveLayoutView.getTeacherLiveView()
                                                    .getParent();
                  if (parent instanceof ViewGroup) {
                     ((ViewGroup) parent).removeView(
                         liveLayoutView.getTeacherLiveView());
                  }
               }

               FrameLayout lk = liveLayoutView.getTeacherLiveView();
               if (lk != null) {
                  for (int i = 0; i < lk.getChildCount(); i++) {
                     View child = lk.getChildAt(lk.getChildCount() - 1);
                     if (child != null && child instanceof LinearLayout) {
                        View child2 = ((LinearLayout) child).getChildAt(0);
                        if (child2 != null && child2 instanceof RelativeLayout) {
                           RelativeLayout child3 = (RelativeLayout) child2;
                           for (int j = 0; j < child3.getChildCount(); j++) {
                              child3.getChildAt(1)
                                    .setVisibility(View.VISIBLE);
                           }
                        }
                     }
                  }
               }

               // After the move the view is no longer drawn on top of other surfaces.
               teamLivePageView.addContentView(lk);
               liveLayoutView.getTeacherLiveView()
                             .setZOrderOnTOp(false);
            }
            // Cleared only after the view has been moved back, so clicks during the move are still
            // ignored.
            teacherScaling = false;
         }
      });
      scaleAnimator.start();
   }

   /**
    * Page screenshots need an ActivityHost, which the recorder is built with; otherwise the
    * request is ignored.
    */
   public void webViewScreenshot(String json) {
      log("webViewScreenshot");
      if (getActivity() != null && getActivity() instanceof ActivityHost) {
         startScreenshot(false);
      }
   }

   /**
    * Sends an H5 event with its event and action codes; every other key is copied as a string
    * parameter. The action code is null when absent.
    */
   public final void trackH5Event(String json) {
      try {
         JSONObject object = new JSONObject(json);
         String eventCode = object.optString("eventcode");
         String actionCode = object.optString("actioncode", null);
         Iterator<String> keys = object.keys();
         HashMap<String, String> map = new HashMap<>();
         while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("eventcode") && !key.equals("actioncode")) {
               map.put(key, object.optString(key));
            }
         }
         eventTracker.trackH5(eventCode, actionCode, map);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // Logs calls 0, 50, 100 and so on, and wraps the counter to 0 at Integer.MAX_VALUE so it
      // cannot overflow.
      if (h5EventCount % 50 == 0) {
         Logger.info(new Object[]{"H5 \u8c03\u7528\u53d1\u9001\u57cb\u70b9\uff0c\u8c03\u7528\u6b21\u6570\uff1a" + h5EventCount});
      }
      h5EventCount++;
      if (h5EventCount == Integer.MAX_VALUE) {
         h5EventCount = 0;
      }
   }

   /**
    * Leaves the RTC session and stops heartbeat, stats and audio monitoring, then flushes logs.
    * With no presenter it does nothing.
    */
   public void releaseRtc() {
      LiveStateController controller = classPresenter;
      if (controller == null) {
         return;
      }
      controller.exitLive();
      eventTracker.stopHeartbeat();
      eventTracker.stopStats();
      eventTracker.stopAudioMonitor();
      eventTracker.flushLogs();
   }

   /**
    * Resets loadLogged so the next load completion is tracked, and records whether this was an
    * enter or a refresh.
    */
   public final void trackEnterRefresh(String type) {
      loadLogged = false;
      Tracker tracker = Tracker.getInstance();
      TrackParams.Builder builder = TrackParams.Builder.create();
      builder.put("type", type);
      builder.put("live_order_course_id", liveOrderCourseId);
      tracker.trackEvent("stu_app_broadcast", "enter_refresh_class", builder.build());
   }

   /**
    * Returns a copy of the student list without the first entry matching the logged-in user; with
    * no class info or no students the list is empty.
    */
   public final List<UserProfile> getOtherUsers() {
      ClassInfo info = classInfo;
      if (info != null) {
         UserProfile[] users = info.students;
         if (users != null) {
            //复制一份列表
            List<UserProfile> userList = new ArrayList<>(Arrays.asList(users));
            UserProfile currentUser = null;
            for (UserProfile userInfo : userList) {
               if (TextUtils.equals(userInfo.velratorUserId, AccountHelper.getUserId())) {
                  currentUser = userInfo;
                  break;
               }
            }
            if (currentUser != null) {
               userList.remove(currentUser);
            }
            return userList;
         }
      }
      return new ArrayList<>();
   }

   /**
    * Updates the text of an open tip and keeps it for resumeTips; content may be null for levels
    * without a prompt.
    */
   public final void updateSignalDialog(String content) {
      signalPrompt = content;
      signalTip.updateText(content);
   }

   public boolean isInputVisible() {
      return inputLayout.getVisibility() == View.VISIBLE;
   }

   /**
    * Static access for handlers outside the fragment: creates the picker if needed and sets
    * awaitingImagePick, so the coming activity result is routed to it.
    */
   public static ImagePicker getImagePicker(LiveClassFragment fragment) {
      if (fragment.imagePicker == null) {
         fragment.imagePicker = ImagePicker.create(fragment);
      }
      fragment.awaitingImagePick = true;
      return fragment.imagePicker;
   }

   /**
    * Shares the fragment's upload counter, so tags taken outside the fragment never collide with
    * its own uploads.
    */
   public static int nextUploadTag(LiveClassFragment fragment) {
      return ++fragment.uploadTagCounter;
   }
}
