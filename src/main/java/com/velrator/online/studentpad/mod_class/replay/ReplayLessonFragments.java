/*
 * Native side of a replay screen that hosts a web page and runs three players under that page's
 * control: a replay video shown as a tab page, a courseware video laid over the page's board area,
 * and an audio track with its own progress bar. The public methods grouped between the javascript
 * markers take JSON strings, update shared state (playMusic, boardRect, webScale, playRate,
 * seekTarget) and start, pause, seek or hide the players. Player state and network changes flow
 * back to the page through callJs events. getVideoSize has to run before boardLocation, and
 * boardLocation before any layout that reads boardRect, because webScale and boardRect feed every
 * size and margin computation. Two handler runnables poll audio progress and report video status
 * every progressInterval milliseconds until they are removed.
 */
package com.velrator.online.studentpad.mod_class.replay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
import ce.analytics.Analytics;
import ce.route.ApiEndpoint;
import app.config.AccountHelper;
import ce.dialog.CompatDialog;
import ce.util.ScreenUtil;
import ce.lesson.CourseItem;
import ce.lesson.HighlightItem;
import ce.listener.PlayerStateListener;
import ce.log.Logger;
import ce.media.CustomMediaPlayer;
import app.proto.PushSwitchData;
import app.net.NetCallback;
import app.net.NetRequest;
import ce.popup.ListPopup;
import ce.proto.HelpItem;
import ce.proto.HelpRequest;
import ce.replay.ReplayVideoView;
import ce.replay.SplendidPopupView;
import ce.res.ColorIds;
import app.res.DrawableIds;
import app.layout.LayoutIds;
import ce.res.StringIds;
import ce.res.StyleIds;
import ce.res.ViewIds;
import ce.select.SelectList;
import app.upload.Tracker;
import ce.tab.TabHost;
import ce.tab.TabItem;
import app.ui.InputFilterWatcher;
import app.ui.ToastUtil;
import app.util.ClickThrottle;
import app.util.DateFormats;
import app.util.EyeProtectionUtil;
import app.util.ParseUtils;
import app.receiver.NetworkWatcher;
import app.receiver.ScreenWatcher;
import app.html.background.WebPageFragment;

import com.velrator.base.BaseApplication;
import com.velrator.base.ijkplayer.player.ReplayLessonPlayer;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.base.view.tab.TabLayout;
import com.velrator.online.studentpad.mod_class.view.ChatPagePadView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 外面加载课程视频
 */

public class ReplayLessonFragments extends WebPageFragment {

  // 上报给网页的播放状态
  public int status = 0;

  // 网页下发的课件状态：1 播放，2 暂停，3 隐藏播放器
  public int playStatus = 0;

  // 尝试次数
  public int tryCount = 0;

  // 回放区域宽高
  public Rect boardRect = new Rect();

  /**
   * Courseware video player, sized and centred inside boardRect by positionVideo; whether it is
   * VISIBLE decides if onResume, handlePlayState, play and seekToTime restart it.
   */
  public ReplayLessonPlayer lessonPlayer;
  /**
   * Audio player, created in code by bindViews rather than found in the layout; its position and
   * duration drive musicView, progressText, totalText and musicProgress.
   */
  public ReplayLessonPlayer musicPlayer;
  /**
   * Replay video, created by bindViews and placed as page 0 of the ViewPager by
   * ReplayPagerAdapter; its state changes set the status reported to the page.
   */
  public ReplayVideoView videoView;
  /**
   * Chat page shown as ViewPager page 1 only when chat is enabled; sending is turned off, copying
   * is allowed, and messages come from messagelist.
   */
  public ChatPagePadView chatView;

  // 课程列表视图
  public LinearLayout listContainer;

  // 音频视图
  public View musicView;
  /**
   * Both texts are written only by refreshProgressUi through formatTime, so they share one format.
   */
  public TextView progressText;
  public TextView totalText;
  /**
   * Its maximum is the audio duration in milliseconds (set on audio state 2), and its progress is
   * the current position in milliseconds.
   */
  public ProgressBar musicProgress;

  // 右边课程视频
  public View rightLiveView;
  /**
   * Both are wired together in setupTabs.
   */
  public TabLayout tabLayout;
  public ViewPager viewPager;

  /**
   * URL last given to handlePlayState with state 1; when the same URL comes again, setVideoUrl is
   * skipped and only play is called.
   */
  public String currentUrl2 = "";

  // 需要预先获取WebView设置的缩放比，然后才能进行视频大小的计算
  public float webScale = 1f;

  // 播放倍速
  public float playRate = 1f;
  /**
   * Set by playOver. While true, back and exit leave the RESULT_OK from playOver in place, and a
   * later video state 3 or 7 pauses the video and clears the flag.
   */
  public boolean isOver;

  /**
   * Shown or hidden by showHelpButtom; tapping it opens showHelpDialog.
   */
  public ImageView helpButton;
  public ScreenWatcher screenListener;
  public NetworkWatcher networkListener;
  /**
   * Selects which player start, pause, seek and stop commands go to: true after playMusic(url),
   * false after playLessonVideo.
   */
  public boolean playMusic;

  // 音频当前的播放位置
  public long musicPosition;

  /**
   * Shared by both runnables. onDestroy removes their callbacks before setting it to null, because
   * each run posts itself again through this field.
   */
  public Handler handler = new Handler();

  /**
   * Reposts itself every progressInterval ms for as long as it is queued, whatever the mode, but
   * only touches the audio UI while playMusic is true. playMusic(url) removes any queued copy
   * before posting, so only one chain runs.
   */
  public Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      // 更新音频的播放进度条
      if (playMusic) {
        refreshProgressUi();
        // A non-zero musicPosition is how onPause, onResume and onScreenOff tell that audio has
        // already played; onResume seeks back to it.
        musicPosition = musicPlayer.getCurrentPosition();
      }

      handler.postDelayed(progressRunnable, progressInterval);
    }
  };

  /**
   * Started when the video reaches state 3. Each tick resends the status to the page only while it
   * is 1 (playing). playOver, showPopView and onDestroy remove it.
   */
  public Runnable timeRunnable = new Runnable() {
    @Override
    public void run() {
      Object[] logArgs = {"时间  ：" + videoView.getCurrentPosition() + " : " + videoView.getDuration()};
      // webview报告状态 为播放
      if (status == 1) {
        reportReplayStatus(status);
      }
      // Removing before posting keeps at most one pending copy, even when the state-3 handler has
      // already queued one.
      handler.removeCallbacks(timeRunnable);
      handler.postDelayed(timeRunnable, progressInterval);
    }

  };

  /**
   * True from screen-off until the user unlocks; while it is set, statusChange drops sync
   * messages.
   */
  public boolean screenOff;
  // 拖动进度后的目标时间（秒）
  public int seekTarget = -1;

  /**
   * Both flags are passed to videoView.updateMaskState whenever either one changes and when the
   * video starts playing.
   */
  public boolean isTeacher = false;
  public boolean isJoinin = false;
  /**
   * Built on the first showHelpDialog call and reused afterwards, so text typed into it stays
   * between openings.
   */
  public Dialog helpDialog;

  /**
   * Interval in milliseconds for both runnables: 200 gives five audio UI refreshes or status
   * reports per second.
   */
  public static int progressInterval = 200;// 进度更新频率

  @Override
  public void injectDependencies() {
    ReplayLessonFragmentsInjector.inject(this);
  }

  @Override
  public boolean isUrlAllowed(URL url) {
    return super.isUrlAllowed(url);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // bindViews, called from onViewCreated, looks up the player and list views inside this layout.
    return inflater.inflate(LayoutIds.fragment_replay_lesson_2, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Audio is paused first, then the video and courseware players are released, and only after
    // that are the queued runnables removed and the handler cleared.
    pauseMusic();

    videoView.release();
    lessonPlayer.release();

    handler.removeCallbacks(progressRunnable);
    handler.removeCallbacks(timeRunnable);
    handler = null;

    if (screenListener != null) {
      screenListener.stop();
    }
    // Not null-checked, because initNetworkListener in onViewCreated always assigns it.
    networkListener.stop();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Video and courseware are always paused; audio is paused only once it has played
    // (musicPosition non-zero) and audio mode is active.
    videoView.pause();

    lessonPlayer.pause();

    Object[] logArgs = {"ReplayLessonFragment", "method is playOver params is " + musicPosition
        + " mPlayMusic : " + playMusic};
    if (musicPosition != 0 && playMusic) {
      if (musicPlayer != null) {
        musicPlayer.pause();
      }
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Playback resumes only if the page's last command was play (playStatus 1), so paused or
    // hidden states stay that way after returning.
    if (playStatus == 1) {
      videoView.resume();

      // Audio is restarted and moved back to the last polled position only when its bar is
      // visible; otherwise the courseware player resumes if it is visible.
      if (musicPosition != 0 && playMusic && musicPlayer != null
          && musicView.getVisibility() == View.VISIBLE) {
        musicPlayer.start();
        musicPlayer.seekTo(musicPosition);
      } else if (lessonPlayer.getVisibility() == View.VISIBLE) {
        lessonPlayer.resume();
      }
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bindViews(view);

    // The page URL comes from the "param_url" bundle entry; the players are set up right after
    // loading starts, before the page can call back.
    String url = getBundle().getString("param_url");
    loadUrl(url);

    // Screen-off pauses audio that has played and sets screenOff. Only onUserPresent (unlock)
    // clears it, so a screen turned on behind the lock screen still blocks sync.
    screenListener = ScreenWatcher.create(new ScreenWatcher.ScreenListener() {

      @Override
      public void onScreenOn() {
      }

      @Override
      public void onScreenOff() {
        screenOff = true;
        // 正在播放音频时暂停
        if (musicPosition != 0 && playMusic && musicPlayer != null) {
          musicPlayer.pause();
        }
      }

      @Override
      public void onUserPresent() {
        screenOff = false;
      }

    });
    screenListener.start();

    // These must follow bindViews, since each one uses a player that bindViews finds or creates.
    initLessonPlayer();// 课件

    initVideoPlayer();

    initMusicPlayer();

    initNetworkListener();
  }

  public final void initVideoPlayer() {
    // Maps video player states to page status codes: 3 and 7 give 1, 4 gives 2, 5 gives 3, 6 gives
    // 4, and three failed retries give 5. Unlisted states are ignored.
    videoView.setPlayerStateListener(new PlayerStateListener() {
      @Override
      public void onStateChanged(int playerState) {
        Object[] logArgs = {"method is player state" + playerState + "   mIsOver:  " + isOver};
        switch (playerState) {
          // checkTryLimit resets the video for a retry while tryCount is 0, 1 or 2. The fourth
          // failure (tryCount 3) reports 5 and hides the courseware and audio.
          case -1:
            // 播放失败的时候重试三次
            if (checkTryLimit()) {
              Logger.e("IJKPLAYER outside错误 url解析错误");
              status = 5;
              reportReplayStatus(status);
              hideAllPlayers();
            }
            return;

          case 3:
            // A video that starts after playOver drops out of the switch to the code below it,
            // which pauses it and clears isOver.
            if (isOver) {
              break;
            }
            // Resetting the count gives a later failure a fresh set of three retries.
            tryCount = 0;
            status = 1;
            reportReplayStatus(status);
            // Speed is set again on every start so that a rate chosen through getPlayrate before
            // the video was ready takes effect.
            videoView.setSpeed(playRate);
            handler.removeCallbacks(timeRunnable);
            handler.postDelayed(timeRunnable, progressInterval);
            videoView.updateMaskState(isTeacher, isJoinin);
            return;

          case 4:
            status = 2;
            reportReplayStatus(status);
            return;

          case 5:
            status = 3;
            reportReplayStatus(status);
            return;

          case 6:
            status = 4;
            reportReplayStatus(status);
            return;

          case 7:
            if (isOver) {
              break;
            }
            status = 1;
            reportReplayStatus(status);
            return;

          default:
            return;
        }

        // 已播放结束时重置标记并暂停
        isOver = false;
        // Reached only through the breaks for states 3 and 7 while isOver is true.
        videoView.pause();
      }

      @Override
      public void onProgressChanged(int videoSizeWidth) {
      }

    });
  }

  public final void initNetworkListener() {
    // Each connectivity change is sent to the page as "4g" for any mobile link, "wifi", or
    // "unknown" when disconnected.
    networkListener = NetworkWatcher.create(new NetworkWatcher.NetworkListener() {

      @Override
      public void onMobileConnected() {
        sendNetworkStatus("4g");
      }

      @Override
      public void onWifiConnected() {
        sendNetworkStatus("wifi");
      }

      @Override
      public void onDisconnected() {
        sendNetworkStatus("unknown");
      }
    });
    networkListener.start();
  }

  public final void initLessonPlayer() {
    lessonPlayer.setActivity(super.getActivity());
    lessonPlayer.setCustomMediaPlayer(new CustomMediaPlayer(super.getActivity()) {
      @Override
      public void stopPlayer() {
        super.stopPlayer();
      }
    });

    lessonPlayer.setPlayerStateListener(new PlayerStateListener() {

      @Override
      public void onProgressChanged(int percent) {

      }

      @Override
      public void onStateChanged(int playerState) {

        Object[] logArgs = {"method is player2 state" + playerState};
        // A courseware error hides both overlay players; state 3 applies the current playRate.
        switch (playerState) {
          case -1:
            hideAllPlayers();
            break;
          case 3:
            lessonPlayer.setSpeed(playRate);
            break;
          default:
            break;
        }
      }
    });
  }

  public final void initMusicPlayer() {
    musicPlayer.setPlayerStateListener(new PlayerStateListener() {
      @Override
      public void onProgressChanged(int durationProgress) {

      }

      @Override
      public void onStateChanged(int playerState) {
        Object[] logArgs = {"method is player2 state" + playerState};
        switch (playerState) {
          case -1:
            hideAllPlayers();
            break;
          case 3:
            // 设置倍数播放
            musicPlayer.setSpeed(playRate);
            break;

          // The audio bar becomes visible only here, once state 2 is reported in audio mode, with
          // its maximum set to the duration in milliseconds.
          case 2:
            // 只有播放音乐才会更新该视图
            if (playMusic) {
              musicView.setVisibility(View.VISIBLE);
              musicProgress.setMax((int) musicPlayer.getDuration());
              // 更新播放进度条
              refreshProgressUi();
            }
            break;
        }
      }
    });
  }

  /**
   * Lays the audio bar out across the board width, 18 dp above the board's bottom edge. For
   * example, a board from x=100 to x=900 gives width 800, centerX 500 and leftMargin 500-400=100,
   * the board's left edge. It needs getView() to be non-null and MarginLayoutParams on musicView.
   */
  public final void updateMusicLayout() {
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) musicView
        .getLayoutParams();
    layoutParams.width = boardRect.width();

    // 左边空出来的距离
    layoutParams.leftMargin = boardRect.centerX() - boardRect.width() / 2;
    layoutParams.bottomMargin = getView().getHeight() - boardRect.bottom
        + ScreenUtil.dpToPx(18.0F);

    musicView.setLayoutParams(layoutParams);
  }

  /**
   * Pauses only a player that exists and is playing, so it is a no-op before bindViews or when the
   * audio is already paused.
   */
  public final void pauseMusic() {
    if (musicPlayer != null && musicPlayer.isPlaying()) {
      musicPlayer.pause();
    }
  }

  /**
   * 尝试三次，超过三次后返回 true
   *
   * @return true 表示超过三次失败，无法播放
   */
  public final boolean checkTryLimit() {
    // Returns false and resets the video for each of the first three calls since the last
    // successful start; from the fourth call on it returns true without resetting.
    if (tryCount < 3) {
      if (videoView != null) {
        videoView.reset(true);
      }
      tryCount++;
      return false;
    }

    return true;
  }

  public final void refreshProgressUi() {
    long totalSeconds;
    long currentPosition;
    // When audio is not playing, both values become 0, so the texts show "00:00" and the progress
    // bar keeps its last value.
    if (musicPlayer != null && musicPlayer.isPlaying()) {
      totalSeconds = musicPlayer.getDuration();
      currentPosition = musicPlayer.getCurrentPosition();
      musicProgress.setProgress((int) currentPosition);
    } else {
      totalSeconds = 0;
      currentPosition = 0;
    }

    // Rounds the duration up to whole seconds. For example, 3,600,500 ms gives 3601 s, so
    // isOverHour is true and both texts get an hours field: a current time of 300,000 ms shows
    // "00:05:00" next to "01:00:01".
    long ss = totalSeconds / 1000 + (totalSeconds % 1000 == 0 ? 0 : 1);
    // 判断是否超过一个小时
    boolean isOverHour = ((int) ss) / 3600 > 0;
    progressText.setText(formatTime((int) currentPosition, isOverHour));
    totalText.setText(formatTime((int) totalSeconds, isOverHour));
  }

  /**
   * 根据板书区域计算视频的显示大小
   *
   */
  public final PointF computeVideoSize(float videoW, float videoH) {
    // Converts the video size with toWebScale and falls back to 758x460 for non-positive sizes. A
    // video narrower than half the board is scaled up to half the board width, keeping its aspect
    // ratio, and the result is then clamped to the board along its limiting side. Example with a
    // 1000x600 board and webScale 1: a 400x300 video becomes 500x375, which fits. A 1200x600 video
    // has ratio 2 > 1.67, so it is clamped to 1000x500.
    final float boardH = boardRect.height();
    final float boardW = boardRect.width();
    videoW = toWebScale((int) videoW);
    videoH = toWebScale((int) videoH);

    if (videoW <= 0) {
      videoW = 758;
    }

    if (videoH <= 0) {
      videoH = 460;
    }

    // 获取视频的宽和高
    final PointF videoSize = new PointF(videoW, videoH);
    // 视频的宽小于课件的1/2
    if (videoW < boardW / 2) {
      // The height is scaled by the same factor as the width, preserving the aspect ratio.
      videoSize.y = boardW / 2 / videoW * videoH;
      videoSize.x = boardW / 2;

      if (videoW / videoH > boardW / boardH) {
        if (videoSize.x > boardW) {
          videoSize.y = boardW / videoSize.x * videoSize.y;
          videoSize.x = boardW;
        }

      } else {
        if (videoSize.y > boardH) {
          videoSize.x = boardH / videoSize.y * videoSize.x;
          videoSize.y = boardH;
        }
      }

    } else {
      // A video wider in proportion than the board is limited by width; otherwise it is limited by
      // height.
      if (videoW / videoH > boardW / boardH) {
        if (videoSize.x > boardW) {
          videoSize.y = boardW / videoSize.x * videoSize.y;
          videoSize.x = boardW;
        }

      } else {
        if (videoSize.y > boardH) {
          // 视频宽度按照比例缩小
          videoSize.x = boardH / videoSize.y * videoSize.x;
          videoSize.y = boardH;

        }
      }
    }
    // 需要根据课件的大小进行乘以课件的倍数
    videoSize.x *= boardW / boardW;
    videoSize.y *= boardW / boardW;

    return videoSize;
  }

  // 格式化时间，时:分:秒
  public final String formatTime(int time, boolean isOverHour) {
    // 取整数
    int ss = time / 1000 + (time % 1000 == 0 ? 0 : 1);
    // time is in milliseconds and is rounded up to whole seconds, so 61,001 ms becomes 62 s and
    // shows "01:02". The hours field appears when it is non-zero or when isOverHour is set.
    int hour = ss / 3600;
    int minute = ss % 3600 / 60;
    int second = ss % 60;

    StringBuilder sb = new StringBuilder();
    if (hour != 0 || isOverHour) {
      sb.append(String.format("%02d", hour));
      sb.append(":");
    }

    sb.append(String.format("%02d", minute));
    sb.append(":");
    sb.append(String.format("%02d", second));
    return sb.toString();
  }

  @Override
  public boolean onBackPressed() {
    // Back reports a cancel unless playOver has already set RESULT_OK.
    if (!isOver) {
      getActivity().setResult(Activity.RESULT_CANCELED);
    }
    return super.onBackPressed();
  }

  /**
   * Sends one help item of type 5 with the typed phone number and an empty order id. Only success
   * is handled here: it closes the dialog and shows a success toast.
   */
  public final void submitHelpRequest(DialogInterface dialog, String phone) {
    HelpRequest newRequest = new HelpRequest();
    newRequest.orderCourseId = "";
    newRequest.phoneNumber = phone;

    HelpItem item = new HelpItem();
    item.type = 5;
    newRequest.helpItems = new HelpItem[] { item };

    // The request is posted to the course-help endpoint through createStatisticsTask, with the
    // HelpRequest as its body.
    NetRequest request = createStatisticsTask(ApiEndpoint.LIVE_ORDER_COURSE_HELP.getEndpoint());
    request.setBody(newRequest);
    request.setCallback(new NetCallback(PushSwitchData.class) {
      @Override
      public void onSuccess(Object responseResult) {
        super.onSuccess(responseResult);

        // 点击帮助提交
        dialog.dismiss();
        ToastUtil.showWithIcon(StringIds.text_live_class_help_success,
            DrawableIds.icon_share_success);
      }
    });
    request.send();
  }

  // 播放正式课件
  public final void playLessonVideo(String url, int videoW, int videoH) {
    // Switches to courseware mode before layout, so later start, pause and seek commands go to
    // lessonPlayer; positionVideo reads boardRect, so boardLocation must already have run.
    playMusic = false;

    musicView.setVisibility(View.GONE);
    lessonPlayer.setVisibility(View.VISIBLE);
    // 根据课件的大小调整视频的bounds
    positionVideo(videoW, videoH);

    lessonPlayer.play(url);
  }

  public final void handlePlayState(String url, long coursewareId, int state) {
    // State 2 pauses everything, state 1 plays, state 3 hides the overlay players. Any other
    // value, including the default 0 from replayVideo, changes nothing, not even playStatus.
    switch (state) {
      case 2:
        playStatus = 2;
        videoView.pause();
        if (lessonPlayer.getVisibility() == View.VISIBLE) {
          lessonPlayer.pause();
        }
        if (musicView.getVisibility() == View.VISIBLE && musicPlayer.isPlaying()) {
          musicPlayer.pause();
        }
        break;

      case 1:
        playStatus = 1;

        // 避免重复播放，同一个url不播放
        if (!TextUtils.equals(url, currentUrl2)) {
          // TextUtils.equals is null-safe, so a null URL matches an empty or unset current URL
          // only when both are null.
          videoView.setVideoUrl(url);
        }
        videoView.play();
        currentUrl2 = url;
        // The overlay for the current mode restarts only when its view is visible, so a player
        // hidden by hideAllPlayers stays stopped.
        if (playMusic) {
          if (musicView.getVisibility() != View.VISIBLE) {
            return;
          }
          musicPlayer.start();
        } else {
          if (lessonPlayer.getVisibility() != View.VISIBLE) {
            return;
          }
          lessonPlayer.start();
        }
        break;

      case 3:
        playStatus = 3;
        hideAllPlayers();
        break;
    }
  }

  // 同步播放状态
  public final void onVideoStatusChange(String status, String st, int curPosition) {

    // The page sends positions in seconds, and the players seek in milliseconds.
    int destPos = curPosition * 1000;
    Object[] logArgs = {"ReplayLessonFragment", "update lesson video status is " + status
        + " time is " + destPos};

    // In audio mode, "start", "progress_change" and the drift seek in "playing" break out of the
    // switch to refresh the audio UI; every other path returns.
    switch (status) {
      case "start":
        if (playMusic) {
          musicPlayer.start();
          break;
        }
        lessonPlayer.start();
        return;
      case "pause":
      case "stop":
        if (playMusic) {
          musicPlayer.pause();
        } else {
          lessonPlayer.pause();
        }
        return;
      case "end":
        if (playMusic) {
          musicPlayer.stopPlayback();
        } else {
          lessonPlayer.stopPlayback();
        }
        return;
      case "progress_change":
        if (playMusic) {
          musicPlayer.seekTo(destPos);
          break;
        }
        lessonPlayer.seekTo(destPos);
        return;
      case "playing":
        if (playMusic) {
          musicPlayer.start();
          // Drift is compared in whole seconds and corrected only when it exceeds 5. For example,
          // a player at 12,400 ms (12 s) with a target of 20 s differs by 8 and seeks to 20,000;
          // at 17 s it is left alone.
          if (Math.abs(musicPlayer.getCurrentPosition() / 1000L - destPos / 1000) > 5L) {
            musicPlayer.seekTo(destPos);
            break;
          }
          return;
        }
        lessonPlayer.start();
        if (Math.abs(lessonPlayer.getCurrentPosition() / 1000L - destPos / 1000) > 5L) {
          lessonPlayer.seekTo(destPos);
        }
        return;
      case "sync_state":
        if (TextUtils.equals(st, "playing")
            || TextUtils.equals(st, "pause")
            || TextUtils.equals(st, "stop")) {

          // The nested call passes an empty st and a status that is never "sync_state", so the
          // recursion stops after one level.
          onVideoStatusChange(st, "", curPosition);
        }
        return;
      default:
        return;
    }
    // Runs only after the audio-mode breaks above.
    refreshProgressUi();
  }

  // 显示课程列表
  public final void showCourseList(boolean show, int index, List<CourseItem> courseItems) {
    // Each course becomes a row showing its 1-based number and its time (seconds converted to
    // milliseconds). A null list gives an empty list, as used when hiding.
    final ListPopup popupView = new ListPopup(getContext());
    List<String> itemStrs = new ArrayList<>();
    if (courseItems != null) {
      for (int i = 0; i < courseItems.size(); i++) {
        CourseItem item = courseItems.get(i);
        String timeStr = DateFormats.format(item.time * 1000L);
        itemStrs
            .add(String.format(getString(StringIds.replay_lesson_list_item), i + 1 + "", timeStr));
      }
    }

    // 选中后关闭播放列表
    popupView.setItemClickListener(new SelectList.ItemClickListener() {
      @Override
      public void onItemClick(SelectList.Item item, int position) {
        // The throttle key combines the listener, the item and the position, so a repeat tap on
        // the same row within 500 ms is ignored.
        String flag = this + item.toString() + position;
        if (ClickThrottle.isFastClick(flag, 500L)) {
          return;
        }

        // Sends the chosen index, then tells the page the list is closed, marks the row locally
        // and hides the popup.
        callJs("videoplayer:selectcourse", "{\"clickindex\":" + position + "}");
        callJs("videoplayer:videoliststatus", "{\"isshow\":false}");
        popupView.setSelectedIndex(position);
        popupView.setShowing(false);
      }
    });
    showPopupList(show, popupView, itemStrs, index);

  }

  public final <T> void showPopupList(boolean show, ListPopup<T> popupView, List<T> itemStrs,
      int index) {
    // 点击关闭
    popupView.setDismissListener(new Function0<Void>() {
      // Closing the popup by dismissal sends the same "isshow false" event as a selection does.
      @Override
      public Void invoke() {
        callJs("videoplayer:videoliststatus", "{\"isshow\":false}");
        return null;
      }
    });

    // The list height matches rightLiveView: screen height minus 53 dp.
    popupView.setListHeight(ScreenUtil.getScreenHeight()
        - ScreenUtil.dpToPx(getContext(), 53.0F));

    popupView.show(show, index, itemStrs);

    // Clearing the container first means only one list or popup shows there at a time.
    listContainer.removeAllViews();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    listContainer.addView(popupView, params);
  }

  public final void showHighlightList(boolean show, List<HighlightItem> itemStrs) {
    // Works like showCourseList but with a different selection event and no preselected row (-1).
    final ListPopup popupView = new ListPopup(getContext());

    // 选中后关闭播放列表
    popupView.setItemClickListener(new SelectList.ItemClickListener() {
      @Override
      public void onItemClick(SelectList.Item item, int position) {

        String flag = this + item.toString() + position;
        if (ClickThrottle.isFastClick(flag, 500L)) {
          return;
        }

        callJs("videoplayer:select_coursehighlights", "{\"clickindex\":" + position + "}");
        callJs("videoplayer:videoliststatus", "{\"isshow\":false}");
        popupView.setShowing(false);
      }
    });
    showPopupList(show, popupView, itemStrs, -1);
  }

  public final void showBrightList(boolean show, List<HighlightItem> itemStrs) {
    final ListPopup popupView = new ListPopup(getContext());

    // 选中后关闭播放列表
    popupView.setItemClickListener(new SelectList.ItemClickListener() {
      @Override
      public void onItemClick(SelectList.Item item, int position) {

        String flag = this + item.toString() + position;
        if (ClickThrottle.isFastClick(flag, 500L)) {
          return;
        }

        // Differs from showHighlightList only in the event name sent on selection.
        callJs("videoplayer:select_brightexpression", "{\"clickindex\":" + position + "}");
        callJs("videoplayer:videoliststatus", "{\"isshow\":false}");
        popupView.setShowing(false);
      }
    });

    showPopupList(show, popupView, itemStrs, -1);
  }

  public final void positionVideo(float width, float height) {

    // Centres the computed size in boardRect. For example, a board at left 100, top 50, 1000x600
    // and a 500x375 video give leftMargin 350 and topMargin 162, since 112.5 is truncated.
    final PointF videoSize = computeVideoSize(width, height);
    final int leftMargin = (int) ((boardRect.width() - videoSize.x) / 2f) + boardRect.left;
    final int topMargin = (int) ((boardRect.height() - videoSize.y) / 2f) + boardRect.top;

    final ViewGroup.MarginLayoutParams dp = (ViewGroup.MarginLayoutParams) lessonPlayer
        .getLayoutParams();
    // Without layout params the player keeps its previous bounds.
    if (dp != null) {
      dp.leftMargin = leftMargin;
      dp.topMargin = topMargin;
      dp.width = (int) videoSize.x;
      dp.height = (int) videoSize.y;
      lessonPlayer.setLayoutParams(dp);
    }
  }

  public final void hideAllPlayers() {
    // A null lessonPlayer means bindViews has not run, so there is nothing to hide.
    if (lessonPlayer == null) {
      return;
    }

    // Only the overlay players are hidden and paused; the replay video is left as it is.
    lessonPlayer.setVisibility(View.GONE);
    musicView.setVisibility(View.GONE);
    pauseMusic();
    lessonPlayer.pause();

  }

  public final void bindViews(View container) {
    // Views found here come from the inflated layout. musicPlayer, chatView and videoView are
    // created in code, and the last two are added to the pager later by ReplayPagerAdapter.
    lessonPlayer = (ReplayLessonPlayer) container
        .findViewById(ViewIds.vv_lesson);

    musicView = container.findViewById(ViewIds.view_music);

    progressText = (TextView) container.findViewById(ViewIds.tv_progress);
    totalText = (TextView) container.findViewById(ViewIds.tv_total);
    musicProgress = (ProgressBar) container.findViewById(ViewIds.music_progress);

    tabLayout = (TabLayout) container.findViewById(ViewIds.tab_layout);
    viewPager = (ViewPager) container.findViewById(ViewIds.viewpager);
    listContainer = (LinearLayout) container.findViewById(ViewIds.lesson_list_view);
    rightLiveView = container.findViewById(ViewIds.ll_right_live);

    musicPlayer = new ReplayLessonPlayer(getContext());
    chatView = new ChatPagePadView(getContext());

    chatView.setSupportSendMessage(false);
    chatView.setSupportCopyText(true);
    videoView = new ReplayVideoView(getContext(), null, 0);
    videoView.setBackgroundResource(ColorIds.gray_F6F6F6);

    (container.findViewById(ViewIds.iv_back)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String flag = this + v.toString();
        if (ClickThrottle.isFastClick(flag, 500L)) {
          return;
        }

        // As on back, a finished replay keeps its RESULT_OK; otherwise the activity is cancelled
        // before it finishes.
        if (!isOver) {
          getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
      }
    });

    helpButton = (ImageView) container.findViewById(ViewIds.iv_help);
    helpButton.setOnClickListener(v -> {
      showHelpDialog();
    });

    // The right panel is sized to the screen height minus 53 dp, the same height used for the
    // popup lists.
    ViewGroup.LayoutParams params = rightLiveView.getLayoutParams();
    params.height = ScreenUtil.getScreenHeight() - ScreenUtil.dpToPx(getContext(), 53.0F);
    rightLiveView.setLayoutParams(params);

  }

  public final void showSplendidPopup(boolean hasNext) {
    // Replaces whatever list occupies the container with the highlights popup.
    listContainer.removeAllViews();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    final SplendidPopupView popupView = new SplendidPopupView(getContext());
    popupView.setListener(new SplendidPopupView.Listener() {
      @Override
      public void onSecondOptionClick() {
        // 选中后关闭播放列表
        callJs("videoplayer:splendidmoment:didclickpopview", "{\"index\":1}");
        listContainer.removeAllViews();

      }

      @Override
      public void onFirstOptionClick() {
        // 选中后关闭播放列表
        callJs("videoplayer:splendidmoment:didclickpopview", "{\"index\":0}");
        listContainer.removeAllViews();
      }

      @Override
      public void onExitClick() {
        if (!isOver) {
          getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
      }
    });

    // hasNext chooses between the popup form with a next option and the one without.
    if (hasNext) {
      popupView.showWithNext();
    } else {
      popupView.showWithoutNext();
    }
    listContainer.addView(popupView, params);
    // Clearing seekTarget before rewinding to 0 stops reportReplayStatus from pinning the reported
    // time to an old seek target.
    seekTarget = -1;
    videoView.seekTo(0L);
  }

  /**
   * 视频长度，播放状态，播放时间（单位：秒）
   *
   * @param status 播放状态
   */
  public final void reportReplayStatus(int status) {
    Object[] logArgs = {"ReplayLessonFragment", "method ias replayPlayMessage status is " + status};
    JSONObject jsonObject = new JSONObject();
    long duration = videoView.getDuration();
    // Duration is rounded up to whole seconds and the current time is truncated, so 90,200 ms is
    // reported as 91 s.
    long ss = duration / 1000 + (duration % 1000 == 0 ? 0 : 1);
    long current = videoView.getCurrentPosition() / 1000;
    // After a seek to T, a position up to 5 s before T is reported as T, so the page does not see
    // the time jump back while the seek settles; once the position passes T or lies 5 s or more
    // away, the target is cleared. With T=30, position 28 reports 30, 31 clears T and reports 31,
    // and 40 clears T.
    if (Math.abs(current - seekTarget) < 5) {
      if (current <= seekTarget) {
        current = seekTarget;
      } else {
        seekTarget = -1;
      }
    } else {
      seekTarget = -1;
    }
    try {
      jsonObject.put("videoDuration", ss);
      jsonObject.put("currentTime", current);
      jsonObject.put("videoStatus", status);
      callJs("videoplayer:kejian:getReplayMessage", jsonObject.toString());
      Object[] statusLogArgs = {"ReplayLessonStatus", "status : " + status + " cur : " + current};
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  public final float scaleToView(int size) {
    // webScale is webw / view width. With webw 1920 on a 1280-px view it is 1.5, so
    // scaleToView(800) is 1200 and toWebScale(1200) is 800.
    return size * webScale;
  }

  public final float toWebScale(int size) {
    return size / webScale;
  }

  public final void sendNetworkStatus(String type) {
    // The JSON is built by concatenation; the only values passed in are the fixed literals from
    // initNetworkListener.
    callJs("videoplayer:networkstatus", "{\"type\":\"" + type + "\"}");
  }

  // 回放课件最外面的白色大小
  public void boardLocation(String cartoon_args) {
    Object[] logArgs = {"ReplayLessonFragment", "method is boardLocation params is " + cartoon_args};
    // Each edge is divided by webScale before it is stored, so getVideoSize must have set webScale
    // first; until then the value is 1. Bad JSON leaves the previous rectangle unchanged.
    try {
      JSONObject jsonObject = new JSONObject(cartoon_args);
      int x = (int) toWebScale(jsonObject.getInt("left"));
      int y = (int) toWebScale(jsonObject.getInt("top"));
      int w = (int) toWebScale((int) jsonObject.getInt("right"));
      int h = (int) toWebScale((int) jsonObject.getInt("bottom"));

      // The four values are stored as left, top, right and bottom edges.
      boardRect.set(x, y, w, h);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  public final void addTab(String title, boolean checked) {
    // Each tab shows its title in bold at 16 sp. The title is also the tag that the selection
    // listener in setupTabs compares.
    TabHost host = tabLayout.getTabHost();

    FrameLayout frameLayout = new FrameLayout(getContext());
    TextView tabView = new TextView(getContext());

    tabView.setTextColor(getResources().getColorStateList(ColorIds.select_252c34_normal_848a91));
    tabView.setGravity(Gravity.CENTER);

    SpannableString spannableString = new SpannableString(title);
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    tabView.setText(spannableString);
    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    frameLayout.addView(tabView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    TabItem item = host.newTab();
    item.setView(frameLayout);
    item.setTag(title);

    host.addTab(item, checked, true);
  }

  public final void setupTabs(boolean isSupportIMInClassRoom) {
    TabHost host = tabLayout.getTabHost();
    // The tag "视频" selects pager page 0; any other tag selects page 1.
    host.setOnTabSelectedListener(new TabHost.OnTabSelected() {
      @Override
      public void onTabSelected(TabItem item) {
        if (item.getTag().equals("视频")) {
          viewPager.setCurrentItem(0);
        } else {
          viewPager.setCurrentItem(1);
        }
      }
    });

    // Tabs are cleared first, so a repeated issupportIm call does not add duplicates.
    tabLayout.getTabHost().clearTabs();

    addTab("视频", true);

    // Without chat there is a single video tab, and the tab bar is hidden.
    if (isSupportIMInClassRoom) {
      addTab("聊天", false);
    } else {
      tabLayout.setVisibility(View.GONE);
    }

    // The adapter's page count follows the same flag, so page 1 exists only when the chat tab
    // does.
    ReplayPagerAdapter adapter = new ReplayPagerAdapter();
    adapter.setChatEnabled(isSupportIMInClassRoom);

    viewPager.setAdapter(adapter);
    host.bindViewPager(viewPager);

    host.selectTab("视频");
  }

  /**
   * Serves the fragment's long-lived videoView and chatView as pages; destroyItem detaches them so
   * they can be added again later.
   */
  private class ReplayPagerAdapter extends PagerAdapter {

    public boolean chatEnabled = false;

    public void setChatEnabled(boolean chatEnabled) {
      this.chatEnabled = chatEnabled;
    }

    @Override
    public int getCount() {
      // Two pages with chat, otherwise one.
      if (chatEnabled) {
        return 2;
      } else {
        return 1;
      }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // Position 0 is always the video; any other position is the chat view.
      if (position == 0) {
        container.addView(videoView);
        return videoView;
      } else {
        container.addView(chatView);

        return chatView;
      }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // The view must be removed here, because instantiateItem adds the same instance again.
      container.removeView((View) object);
    }
  }

  /**
   * ================javascript================start
   */

  /**
   * 媒体播放器
   *
   */
  public void addMediaPlayer(String info) {
    Object[] logArgs = {"ReplayLessonFragment", "method is add params is " + info};
    // Any current courseware and audio stop before the new media is chosen.
    if (lessonPlayer != null) {
      lessonPlayer.stopPlayback();
    }

    pauseMusic();
    try {
      JSONObject jsonObject = new JSONObject(info);

      String cartoon_model = jsonObject.getString("cartoon_model");
      if (cartoon_model.equals("cartoon_model_video")) {
        // Keeps the play info with the highest "definition" strictly above 10, and the first one
        // on ties. For example, definitions 10, 20 and 30 pick 30, along with its URL and size.
        int url_maxQ = 10;
        String playInfo = "";
        int videoW = 0, videoH = 0;
        JSONArray infosArray = jsonObject.getJSONArray("tencent_play_infos");
        for (int i = 0; i < infosArray.length(); i++) {
          JSONObject opt = infosArray.getJSONObject(i);
          int q = opt.getInt("definition");
          if (q > url_maxQ) {
            url_maxQ = q;
            playInfo = opt.getString("fixed_play_url");
            videoW = opt.getInt("width");
            videoH = opt.getInt("height");
          }
        }

        // 没有找到清晰度更高的地址时不播放
        if (url_maxQ <= 10) {
          // With nothing above 10, the function returns with no media playing, since the old media
          // was already stopped.
          return;
        }
        playLessonVideo(playInfo, videoW, videoH);
      } else {
        // Any model other than the video model is treated as audio, played from play_info's
        // download URL.
        JSONObject obj = jsonObject.optJSONObject("play_info");
        playMusic(obj.getString("fixed_download_url"));

      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void playMusic(String url) {
    // Switches to audio mode and hides the courseware. The audio bar itself appears only when the
    // player reports state 2.
    playMusic = true;

    lessonPlayer.setVisibility(View.GONE);

    // 调整音频UI大小
    updateMusicLayout();

    musicPlayer.play(url);

    // Restarts the progress polling chain so that exactly one copy runs.
    handler.removeCallbacks(progressRunnable);
    handler.postDelayed(progressRunnable, progressInterval);
  }

  public void issupportIm(String info) {
    // Parse errors leave chat off, but the tabs are set up either way.
    boolean isSupportIMInClassRoom = false;
    try {
      JSONObject object = new JSONObject(info);
      isSupportIMInClassRoom = object.getBoolean("isSupportIMInClassRoom");

    } catch (JSONException e) {
      e.printStackTrace();
    }

    setupTabs(isSupportIMInClassRoom);
  }

  public void messagelist(String info) {
    // The raw JSON string goes to the chat view unparsed.
    chatView.setMessageList(info);
  }

  /**
   * 播放课程
   *
   */
  public void replayVideo(String playInfo) {
    Object[] logArgs = {"ReplayLessonFragment", "method is replayVideo params is " + playInfo};
    // A new play command drops any pending seek target.
    seekTarget = -1;
    try {
      JSONObject jsonObject = new JSONObject(playInfo);
      // The status defaults to 0 when missing, and handlePlayState ignores 0.
      handlePlayState(jsonObject.getString("videoUrl"), jsonObject.optLong("courseware_id", 0),
          jsonObject.optInt("status", 0));

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 播放和暂停（录屏同步）
   *
   */
  public void statusChange(String playInfo) {
    Object[] logArgs = {"ReplayLessonFragment", "method is statusChange params is " + playInfo};

    // Sync is ignored when AccountHelper.enabled is false or the screen is off.
    if (!AccountHelper.enabled) {
      return;
    }

    // 熄屏时不同步
    if (screenOff) {
      return;
    }

    String opt = "", state = "";
    int curTime = 0;
    try {
      JSONObject jsonObject = new JSONObject(playInfo);

      // "mct" holds a JSON array encoded as a string whose elements are strings of JSON objects.
      // Only the first element is used, and an empty array does nothing.
      String wo = jsonObject.getString("mct");
      JSONArray jsonArray = new JSONArray(wo);
      if (jsonArray.length() > 0) {
        JSONObject curObject = new JSONObject(jsonArray.getString(0));
        opt = curObject.getString("opt");
        state = curObject.optString("state", "");
        curTime = curObject.getInt("cur_time");
        onVideoStatusChange(opt, state, curTime);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * seek到指定时间
   *
   */
  public void seekVideo(String playInfo) {
    Object[] logArgs = {"ReplayLessonFragment", "method is seekVideo params is " + playInfo};
    try {
      JSONObject jsonObject = new JSONObject(playInfo);
      int curTime = jsonObject.optInt("currentTime", 0);
      seekToTime(curTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void seekToTime(int curTime) {
    // Records the target in seconds so reportReplayStatus can hold the reported time at it while
    // the seek settles.
    seekTarget = curTime;
    videoView.seekTo(curTime * 1000);
    videoView.play();

    // 还原之前状态
    if (lessonPlayer.getVisibility() == View.VISIBLE) {
      // A visible courseware player is restarted with the video; audio is not touched.
      lessonPlayer.start();
    }
  }

  /**
   * 显示和隐藏求助按钮
   *
   */
  public void showHelpButtom(String isShow) {
    // 是否显示
    try {
      JSONObject jsonObject = new JSONObject(isShow);
      // Only the value 1 shows the button; any other number hides it.
      boolean isShow2 = jsonObject.getInt("isshow") == 1;
      EyeProtectionUtil.setVisible(isShow2, helpButton);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  public void teacherMask(String isTeacher) {
    try {
      JSONObject jsonObject = new JSONObject(isTeacher);
      String wo = jsonObject.getString("mct");

      // Reads the second-to-last character of "mct"; a value ending in "1]" makes this a teacher
      // view. Any exception, such as a string too short, leaves isTeacher unchanged, and the mask
      // is refreshed anyway.
      int subString = ParseUtils.parseInt(
          wo.substring(wo.length() - 2, wo.length() - 1));
      this.isTeacher = subString == 1 ? true : false;

    } catch (Exception e) {
      e.printStackTrace();
    }

    videoView.updateMaskState(this.isTeacher, isJoinin);
  }

  public void assistantJoinin(String isjoinin) {
    try {
      JSONObject jsonObject = new JSONObject(isjoinin);
      // A missing "joinin" counts as false.
      isJoinin = jsonObject.optBoolean("joinin");
      videoView.updateMaskState(isTeacher, isJoinin);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void getPlayrate(String rate) {
    Object[] logArgs = {"ReplayLessonFragment", "method is playrate params is " + rate};
    try {
      JSONObject jsonObject = new JSONObject(rate);
      // A rate that cannot be parsed falls back to 1.0. It is applied at once to all three players
      // and again whenever a player starts.
      playRate = ParseUtils.parseFloat(jsonObject.getString("rate"), 1.0F);
      applyPlaySpeed();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  // 回放精彩看点弹出
  public void showPopView(String hasNext) {
    try {
      JSONObject jsonObject = new JSONObject(hasNext);
      boolean flag = jsonObject.getBoolean("hasnext");
      // Showing the highlights popup also stops the periodic status reports.
      showSplendidPopup(flag);
      handler.removeCallbacks(timeRunnable);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  // 回放timeline需要的宽高
  public void getVideoSize(String videoSize2) {
    Object[] logArgs = {"ReplayLessonFragment", "method is getVideoSize params is " + videoSize2};
    // Shows the right panel and sets webScale before any board layout, then replies with the video
    // width in page units and half the page height. For example, webw 1920 on a 1280-px view gives
    // 1.5; a measured width of 400 gives w=600, and webh 1080 gives h=540.
    rightLiveView.setVisibility(View.VISIBLE);
    JSONObject object;
    try {
      object = new JSONObject(videoSize2);
      JSONObject params = object.optJSONObject("params");
      int webw = params.getInt("webw");
      int viewWidth = getView().getWidth();
      webScale = webw * 1.0f / viewWidth;
      int webh = params.getInt("webh");
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("w", (int) scaleToView((int) videoView.getMeasuredWidth()));
      jsonObject.put("h", webh / 2);
      callJs("videoplayer:kejian:getVideoSize", jsonObject.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 精彩表现列表弹窗
   */
  public void clickOutstandingPerformanceList(String data) {
    try {
      // When shown, "thumbs" is a JSON string that Gson parses into HighlightItem objects;
      // "isshow" false closes the list with a null list.
      JSONObject jsonObject = new JSONObject(data);
      boolean isShow = jsonObject.getBoolean("isshow");
      if (isShow) {
        String thumbs = jsonObject.getString("thumbs");
        showBrightList(true, (List<HighlightItem>) new com.google.gson.Gson().fromJson(thumbs,
            new com.google.gson.reflect.TypeToken<List<HighlightItem>>() {
            }.getType()));
      } else {
        showBrightList(false, null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * 课程看点列表弹窗
   *
   */
  public void clickCourseFocusList(String data) {

    try {
      // Same pattern as clickOutstandingPerformanceList, using "points" and the highlight list.
      JSONObject jsonObject = new JSONObject(data);
      boolean isShow = jsonObject.getBoolean("isshow");
      if (isShow) {
        String points = jsonObject.getString("points");
        showHighlightList(true, (List<HighlightItem>) new com.google.gson.Gson().fromJson(points,
            new com.google.gson.reflect.TypeToken<List<HighlightItem>>() {
            }.getType()));
      } else {
        showHighlightList(false, null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * javascript通知显示视频列表
   */
  public void clickCourseList(String data) {
    try {
      // When shown, "index" is the preselected row and "courses" a JSON string parsed into
      // CourseItem objects.
      JSONObject jsonObject = new JSONObject(data);
      boolean isShow = jsonObject.getBoolean("isshow");
      if (isShow) {
        int index = jsonObject.getInt("index");
        String courses = jsonObject.getString("courses");
        showCourseList(true, index, (List<CourseItem>) new com.google.gson.Gson().fromJson(courses,
            new com.google.gson.reflect.TypeToken<List<CourseItem>>() {
            }.getType()));
      } else {
        showCourseList(false, 0, null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void playOver() {
    Object[] logArgs = {"ReplayLessonFragment", "method is playOver params is "};
    // isOver keeps back and exit from replacing RESULT_OK and the "play_complete" extra with a
    // cancel.
    isOver = true;
    Intent intent = new Intent();
    intent.putExtra("play_complete", true);
    getActivity().setResult(Activity.RESULT_OK, intent);
    hideAllPlayers();

    // Resetting the video and removing timeRunnable end both playback and status reporting.
    videoView.reset(true);
    handler.removeCallbacks(timeRunnable);
  }

  /**
   * 开始播放
   *
   */
  public void play() {
    Object[] logArgs = {"ReplayLessonFragment", "method is play params is "};
    // Starts the current mode's player only if its view is visible.
    if (playMusic) {
      if (musicView.getVisibility() != View.VISIBLE) {
        return;
      }
      musicPlayer.start();
    } else {
      if (lessonPlayer.getVisibility() != View.VISIBLE) {
        return;
      }
      lessonPlayer.start();
    }
  }

  /**
   * 隐藏播放器
   */
  public void removeMediaPlayer() {
    Object[] logArgs = {"ReplayLessonFragment", "method is remove params is "};
    // Hides and pauses the courseware and audio; the replay video keeps its state.
    hideAllPlayers();
  }

  /**
   * ================javascript================end
   */
  public final void showHelpDialog() {
    // 埋点
    Analytics.get(BaseApplication.getCtx(), 0).trackPage();
    // The input uses a NO_CHINESE_EMOJI filter and is prefilled with the account user name when
    // there is one. The clear button shows only while the field has text and focus. Confirming
    // with an empty field only sets a hint; otherwise the typed phone number is submitted.
    if (helpDialog == null) {
      final View content = LayoutInflater.from(getContext())
          .inflate(LayoutIds.layout_live_class_help_content, null);

      final LimitEditText input = (LimitEditText) content
          .findViewById(ViewIds.et_input_number);

      final ImageView clearButton = (ImageView) content
          .findViewById(ViewIds.iv_delete_text);

      input.addTextChangedListener(new InputFilterWatcher(
          InputFilterWatcher.InputMode.NO_CHINESE_EMOJI) {
        @Override
        public void afterChanged(Editable editable) {
          super.afterChanged(editable);
          // Any edit also clears the hint that an empty submit sets.
          clearButton.setVisibility(editable.length() <= 0
              || !input.isFocused() ? View.GONE
                  : View.VISIBLE);
          input.setHint("");
        }
      });

      input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          clearButton.setVisibility(input.getText().length() <= 0
              || !hasFocus ? View.GONE : View.VISIBLE);
        }
      });
      clearButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String flag = this + v.toString();
          if (ClickThrottle.isFastClick(flag, 500L)) {
            return;
          }
          input.setText("");
        }
      });

      if (!TextUtils.isEmpty(AccountManager.getInstance().getUserName())) {
        input.setText(AccountManager.getInstance().getUserName());

      }

      CompatDialog.Builder builder = new CompatDialog.Builder(
          getContext(), StyleIds.Theme_Dialog_Compat_Alert);
      builder.setTitle(StringIds.text_dlg_start_help_title);
      builder.setView(content);
      builder.setNegativeButton(StringIds.class_dlg_cancel, null);
      builder.setPositiveButton(StringIds.text_start_help,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              String phone = input.getText().toString();
              if (phone.length() == 0) {
                input.setHint(StringIds.text_please_input_your_phone_number);
              } else {
                submitHelpRequest(dialog, phone);
              }
            }
          });
      helpDialog = builder.create();
    }
    helpDialog.show();

    // The width is set after show() so that it applies to the window the dialog has created: 300
    // dp, for example 600 px at density 2.
    WindowManager.LayoutParams lp2 = helpDialog.getWindow()
        .getAttributes();
    lp2.width = ScreenUtil.dpToPx(300.0F);
    helpDialog.getWindow().setAttributes(lp2);

    // 点击了点评助手
    Tracker.getInstance().track("stu_app_broadcast", "c_seek_help");

    Analytics.get(BaseApplication.getCtx(), 0)
        .logEvent("classroom", "c_help", (Map) null);
  }

  public static int getProgressInterval() {
    return progressInterval;
  }

  // 播放器播放速度
  public final void applyPlaySpeed() {
    // Each player is null-checked, so the rate can be stored and applied before bindViews has
    // created all three.
    if (videoView != null) {
      videoView.setSpeed(playRate);
    }
    if (lessonPlayer != null) {
      lessonPlayer.setSpeed(playRate);
    }
    if (musicPlayer != null) {
      musicPlayer.setSpeed(playRate);
    }
  }

}
