/*
 * Extends the base live manager with an assistant stream and up to five extra preview views.
 * bindLiveLayout stores the layout's views and the assistant info. onAssistantJoin,
 * onPreviewStreamChanged and release all funnel into refreshLivePlayViews, which builds or tears
 * down the assistant play model and then calls applyPlayModels. updatePreviewList rebuilds the
 * other play models from the preview streams, skipping the current preview stream.
 * requestCommunicationAuthInfo sends the course id, set earlier by setLiveOrderCourseId, and hands
 * the outcome to the caller's callbacks.
 */
package app.layout;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import ce.tracker.LiveEventLogger;
import app.livemanager.BaseLiveManager;
import app.liveproto.AuthInfoRequest;
import app.liveproto.AuthInfoResponse;
import ce.liveinfo.ParticipantInfo;
import ce.liveinfo.LiveUserInfo;
import ce.liveplay.LivePlayView;
import ce.log.Logger;
import app.engine.LogSink;
import app.net.NetRequest;
import app.net.NetTask;
import app.net.ProtoCallback;
import app.net.NetError;
import ce.route.ApiEndpoint;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.velrator.live.logic.manager.model.LivePlayModel;
import com.velrator.live.logic.manager.view.LiveLayoutView;

import java.util.List;

public class ClassLiveManager extends BaseLiveManager {
    /**
     * Course id sent with the auth request; a null value is replaced by an empty string when the
     * request is built.
     */
    public String liveOrderCourseId;
    /**
     * Current assistant; null means there is none, and refreshLivePlayViews then stops the
     * previous assistant stream.
     */
    public LiveUserInfo assistantInfo;
    public LivePlayView assistantLiveView;
    /**
     * Extra preview views, filled in order by bindLiveLayout; updatePreviewList hands them to kept
     * preview streams in that same order.
     */
    public LivePlayView otherLiveView1;
    public LivePlayView otherLiveView2;
    public LivePlayView otherLiveView3;
    public LivePlayView otherLiveView4;
    public LivePlayView otherLiveView5;

    public ClassLiveManager(Application context, LiveEventLogger liveLogManager) {
        super(context, liveLogManager);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(liveLogManager, "mLiveLogManager");
    }

    /**
     * Writes only to the local log, under a fixed tag.
     */
    private final void logDebug(String tag) {
        logInfo("QQLive ClassLiveManager", tag);
    }

    /**
     * Logs locally and also writes to the log sink when one is available.
     */
    private final void logAndReport(String tag) {
        logDebug(tag);
        LogSink i = getLogSink();
        if (i != null) {
            i.log("QQLive ClassLiveManager", tag);
        }

    }

    @Override

    public void release() {
        // Clearing the assistant first stops its view and its stream through refreshLivePlayViews,
        // before the base class releases.
        onAssistantJoin(null);
        super.release();
    }

    public final void reloadAssistantView() {
        LivePlayView playView = assistantLiveView;
        if (playView != null) {
            playView.reload();
        }
    }

    /**
     * With an assistant, builds a new model that pairs the assistant view with the assistant's
     * stream id. Without one, stops the previous model's view and stream and clears the model. In
     * both cases, applyPlayModels then applies the change.
     */
    public final void refreshLivePlayViews() {
        if (assistantInfo != null) {
            LiveUserInfo s = assistantInfo;
            if (s != null) {
                LivePlayModel livePlayModel = new LivePlayModel();
                livePlayModel.setLivePlayView(assistantLiveView);
                livePlayModel.setStreamId(getUserStreamId(s));
                Unit unit = Unit.INSTANCE;
                setAssistantModel(livePlayModel);
            }
        } else {
            LivePlayModel s = getAssistantModel();
            if (s != null) {
                LivePlayView livePlayView = s.getLivePlayView();
                if (livePlayView != null) {
                    livePlayView.stop();
                }
                stopPlayingStream(s.getStreamId());
            }
            setAssistantModel(null);
        }
        applyPlayModels();
    }

    @Override
    public void requestCommunicationAuthInfo(Function1<? super AuthInfoResponse, Unit> success, Function1<? super Integer, Unit> error) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(error, "error");
        AuthInfoRequest _req = new AuthInfoRequest();
        // Normalizes a missing course id to an empty string and stores it back in the field.
        if (liveOrderCourseId == null) {
            liveOrderCourseId = "";
        }
        _req.orderCourseId = liveOrderCourseId;
        _req.supportTypes = new int[]{1, 2, 4};
        NetRequest _netTask = new NetRequest(ApiEndpoint.COMMUNICATION_AUTHINFO.getEndpoint());
        _netTask.setMessage(_req);
        _netTask.setCallback(new ProtoCallback<AuthInfoResponse>() {
            @Override
            public void onError(NetTask<byte[]> request, NetError netError) {
                super.onError(request, netError);
                // A transport error is reported through notifyError with code 1, not through the
                // caller's error callback.
                ClassLiveManager.this.notifyError(1);
            }

            @Override
            public void onSuccess(AuthInfoResponse response) {
                super.onSuccess(response);
                success.invoke(response);
            }

            @Override
            public boolean onDealError(int errorCode, Object result) {
                // Error codes reaching onDealError go to the caller's error callback and are
                // logged; the base handling then decides the return value.
                error.invoke(errorCode);
                Logger.log(new Object[]{"req COMMUNICATION_AUTHINFO error: " + errorCode});
                return super.onDealError(errorCode, result);
            }
        });
        _netTask.send();
    }

    public final void bindLiveLayout(LiveLayoutView liveLayoutView, LiveUserInfo initialStream, LiveUserInfo assistantInfo, ParticipantInfo[] previewStreams) {
        // The base binding runs first. The views below are then read back through
        // getLiveLayoutView, and each stays null when no layout view is available.
        super.bindLayout(liveLayoutView, initialStream, previewStreams);
        LiveLayoutView layoutView = getLiveLayoutView();
        this.assistantLiveView = layoutView != null ? layoutView.getAssistantLiveView() : null;
        // Stored without a refresh, so the assistant model is rebuilt only on the next
        // refreshLivePlayViews call.
        this.assistantInfo = assistantInfo;
        layoutView = getLiveLayoutView();
        this.otherLiveView1 = layoutView != null ? layoutView.getOtherLiveView1() : null;
        layoutView = getLiveLayoutView();
        this.otherLiveView2 = layoutView != null ? layoutView.getOtherLiveView2() : null;
        layoutView = getLiveLayoutView();
        this.otherLiveView3 = layoutView != null ? layoutView.getOtherLiveView3() : null;
        layoutView = getLiveLayoutView();
        this.otherLiveView4 = layoutView != null ? layoutView.getOtherLiveView4() : null;
        layoutView = getLiveLayoutView();
        this.otherLiveView5 = layoutView != null ? layoutView.getOtherLiveView5() : null;
        layoutView = getLiveLayoutView();
        if (layoutView != null) {
            layoutView.getOtherLiveView6();
        }

    }

    public void setCoverView(View view) {
        // Does nothing until bindLiveLayout has found an assistant view.
        LivePlayView playView = this.assistantLiveView;
        if (playView != null) {
            playView.setCoverView(view);
        }

    }

    /**
     * Accepts null to mark the assistant as gone; the log line then shows "null".
     */
    public final void onAssistantJoin(LiveUserInfo s) {
        StringBuilder message = new StringBuilder();
        message.append("onAssistantJoin ");
        message.append(s);
        logDebug(message.toString());
        this.assistantInfo = s;
        this.refreshLivePlayViews();
    }

    @Override
    public void onPreviewStreamChanged(String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "previewStreamId");
        // Base handling runs first, so the assistant model is rebuilt afterwards.
        super.onPreviewStreamChanged(streamId);
        this.refreshLivePlayViews();
    }

    @Override
    public void updatePreviewList(String streamId) {
        Intrinsics.checkNotNullParameter(streamId, "previewStreamId");
        // Old models are dropped up front, so the list is rebuilt from scratch on each call.
        this.getOtherPlayModels().clear();

        ParticipantInfo[] previewStreams = this.getPreviewStreams();
        kotlin.ranges.IntRange range;
        if (previewStreams != null) {
            range = ArraysKt.getIndices(previewStreams);
        } else {
            range = null;
        }

        // Throws when no preview streams are set. An empty array gives the range 0..-1, so the
        // loop below is skipped.
        Intrinsics.checkNotNull(range);
        int index = range.getFirst();
        int lastIndex = range.getLast();
        int viewCount = 0;
        if (index <= lastIndex) {
            while(true) {
                previewStreams = this.getPreviewStreams();
                Intrinsics.checkNotNull(previewStreams);
                ParticipantInfo stream = previewStreams[index];
                String previewId;
                if (stream != null) {
                    previewId = getStreamId(stream);
                } else {
                    previewId = null;
                }

                // TextUtils.equals treats two nulls as equal. Because streamId is non-null, null
                // entries never match, and they still get a model with a null stream id.
                if (!TextUtils.equals(previewId, streamId)) {
                    List<LivePlayModel> playModels = this.getOtherPlayModels();
                    LivePlayModel livePlayModel = new LivePlayModel();
                    previewStreams = this.getPreviewStreams();
                    Intrinsics.checkNotNull(previewStreams);
                    ParticipantInfo modelStream = previewStreams[index];
                    livePlayModel.setStreamId(modelStream != null ? getStreamId(modelStream) : null);
                    // the remaining streams take the other live views in order
                    LivePlayView realView;
                    // viewCount counts only kept streams, so views go to those streams in order.
                    // Example: with streams A, B and C and streamId B, A gets view 1 and C gets
                    // view 2. From the sixth kept stream on, no case matches and the model has no
                    // view.
                    switch(viewCount) {
                        case 0:
                            realView = this.otherLiveView1;
                            livePlayModel.setLivePlayView(realView);
                            break;
                        case 1:
                            realView = this.otherLiveView2;
                            livePlayModel.setLivePlayView(realView);
                            break;
                        case 2:
                            realView = this.otherLiveView3;
                            livePlayModel.setLivePlayView(realView);
                            break;
                        case 3:
                            realView = this.otherLiveView4;
                            livePlayModel.setLivePlayView(realView);
                            break;
                        case 4:
                            realView = this.otherLiveView5;
                            livePlayModel.setLivePlayView(realView);
                    }

                    viewCount++;
                    Unit unit = Unit.INSTANCE;
                    playModels.add(livePlayModel);
                }

                // Stopping at index == lastIndex ends the loop without stepping past the range
                // end.
                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        // Only the first viewCount views are made visible; the rest keep their current visibility.
        // In the A, B, C example, viewCount is 2, so views 1 and 2 are shown. Each view shown must
        // be bound, or checkNotNull throws.
        if (viewCount > 0) {
            LivePlayView playView = this.otherLiveView1;
            Intrinsics.checkNotNull(playView);
            playView.setVisibility(View.VISIBLE);
            if (viewCount > 1) {
                playView = this.otherLiveView2;
                Intrinsics.checkNotNull(playView);
                playView.setVisibility(View.VISIBLE);
                if (viewCount > 2) {
                    playView = this.otherLiveView3;
                    Intrinsics.checkNotNull(playView);
                    playView.setVisibility(View.VISIBLE);
                    if (viewCount > 3) {
                        playView = this.otherLiveView4;
                        Intrinsics.checkNotNull(playView);
                        playView.setVisibility(View.VISIBLE);
                        if (viewCount > 4) {
                            playView = this.otherLiveView5;
                            Intrinsics.checkNotNull(playView);
                            playView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    public final void setLiveOrderCourseId(String id) {
        // The id must be non-null; it is logged and reported before being stored for the next auth
        // request.
        Intrinsics.checkNotNullParameter(id, "id");
        StringBuilder message = new StringBuilder();
        message.append("setLiveOrderCourseId id: ");
        message.append(id);
        logAndReport(message.toString());
        this.liveOrderCourseId = id;
    }
}
