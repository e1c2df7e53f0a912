/*
 * Collects health events and device statuses and reports them from a background HandlerThread.
 * Callers record data through the send methods, which log a line and pass the values to a lazily
 * created EventReport or StatusReport. startPeriodicSend stores the course id and posts a delayed
 * MSG_PERIODIC. Each tick reports both helpers for the current course id and reposts itself until
 * stopPeriodicSend clears the id and removes pending ticks. The thread, its handler and both
 * helpers come from Lazy holders, and the static courseId and autoSend are shared across threads.
 */
package app.tallerio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.WorkerThread;

import app.config.DataCache;
import app.util.DeviceUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HealthManager implements HealthStatusSink, HealthEventSink {
    /**
     * Set by startPeriodicSend and cleared by stopPeriodicSend. It keeps a second tick loop from
     * being scheduled and is otherwise read only for log lines.
     */
    public static boolean autoSend;
    public static final HealthManager INSTANCE = new HealthManager();
    /**
     * Read once at class load from the config's seconds value. Casting to long before multiplying
     * avoids int overflow; for example, 30 becomes 30000 ms. DataCache.getConfig() must be usable
     * when this class first loads, and later config changes have no effect.
     */
    public static final long periodMillis = (((long) DataCache.getConfig().liveEventReportInterval) * 1000);
    /**
     * volatile because callers set it on their own threads while the health thread reads it for
     * each report. stopPeriodicSend resets it to empty.
     */
    public static volatile String courseId = "";
    /**
     * The what codes the health handler dispatches on: a periodic tick, a single event report and
     * a single status report.
     */
    public static final int MSG_PERIODIC = 8225;
    public static final int MSG_SEND_EVENT = 8226;
    public static final int MSG_SEND_STATUS = 8227;
    /**
     * kotlin.LazyKt.lazy without a mode is synchronized, so concurrent first calls still create
     * one thread, one handler and one of each helper.
     */
    public static final kotlin.Lazy threadLazy = kotlin.LazyKt.lazy(HandlerThreadFactory.INSTANCE);
    /**
     * First access starts the health thread as a side effect, so any getHandler call, including
     * the one in stopPeriodicSend, brings the thread up.
     */
    public static final kotlin.Lazy handlerLazy = kotlin.LazyKt.lazy(new HealthHandlerFactory());
    public static final kotlin.Lazy eventHelperLazy = kotlin.LazyKt.lazy(EventHelperFactory.INSTANCE);
    public static final kotlin.Lazy statusHelperLazy = kotlin.LazyKt.lazy(StatusHelperFactory.INSTANCE);

    /**
     * Runs once inside the Lazy. That matters because starting a HandlerThread twice throws
     * IllegalThreadStateException.
     */
    static final class HealthHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        HealthHandlerFactory() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            // start must come first: HandlerThread.getLooper returns null for a thread that is not
            // alive, and otherwise waits until the looper is ready.
            HealthManager.INSTANCE.getHandlerThread().start();
            // Runs the periodic and one-off report requests on the health thread.
            return new Handler(HealthManager.INSTANCE.getHandlerThread().getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    Intrinsics.checkNotNullParameter(message, "msg");
                    int what = message.what;
                    // Each tick reports events, then statuses, for the current courseId and posts
                    // the next tick periodMillis later. The loop runs until stopPeriodicSend
                    // removes the pending message.
                    if (what == HealthManager.MSG_PERIODIC) {
                        // Mask 1 selects the courseId field, so the null argument is ignored.
                        HealthManager.sendEventDefault(HealthManager.INSTANCE, null, 1, null);
                        HealthManager.sendStatusReqDefault(HealthManager.INSTANCE, null, 1, null);
                        sendEmptyMessageDelayed(HealthManager.MSG_PERIODIC, HealthManager.periodMillis);
                    } else if (what == HealthManager.MSG_SEND_EVENT) {
                        HealthManager.sendEventDefault(HealthManager.INSTANCE, null, 1, null);
                    } else if (what == HealthManager.MSG_SEND_STATUS) {
                        HealthManager.sendStatusReqDefault(HealthManager.INSTANCE, null, 1, null);
                    }
                }
            };
        }
    }

    /**
     * Static accessors for the constants and the thread; only accessHandlerThread reads the
     * manager argument.
     */
    public static final long accessPeriodMillis(HealthManager manager) {
        return periodMillis;
    }

    public static final int accessMsgSendEvent(HealthManager manager) {
        return MSG_SEND_EVENT;
    }

    public static final int accessMsgPeriodic(HealthManager manager) {
        return MSG_PERIODIC;
    }

    public static final int accessMsgSendStatus(HealthManager manager) {
        return MSG_SEND_STATUS;
    }

    public static final HandlerThread accessHandlerThread(HealthManager manager) {
        return manager.getHandlerThread();
    }

    // Falls back to the current course id when bit 0 of the mask is set.
    public static HealthManager sendEventDefault(HealthManager manager, String givenCourseId, int mask, Object marker) {
        // Only bit 0 counts: mask 1 or 3 sends for the courseId field, and mask 0 or 2 sends for
        // givenCourseId. marker is not read.
        manager.sendEvent((mask & 1) != 0 ? courseId : givenCourseId);
        return manager;
    }

    // Falls back to the current course id when bit 0 of the mask is set.
    public static HealthManager sendStatusReqDefault(HealthManager manager, String givenCourseId, int mask, Object marker) {
        manager.sendStatusReq((mask & 1) != 0 ? courseId : givenCourseId);
        return manager;
    }

    // Falls back to an empty course id when bit 0 of the mask is set.
    public static HealthManager setCourseIdDefault(HealthManager manager, String newCourseId, int mask, Object marker) {
        // stopPeriodicSend calls this with mask 1, which stores the empty string and ignores
        // newCourseId.
        manager.setCourseId((mask & 1) != 0 ? "" : newCourseId);
        return manager;
    }

    /**
     * There is no null check: the value is stored as given and used by the next handler message
     * that reads courseId.
     */
    public final HealthManager setCourseId(String newCourseId) {
        courseId = newCourseId;
        return this;
    }

    public final Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }

    public final HandlerThread getHandlerThread() {
        return (HandlerThread) threadLazy.getValue();
    }

    public final EventReport getEventHelper() {
        return (EventReport) eventHelperLazy.getValue();
    }

    public final StatusReport getStatusHelper() {
        return (StatusReport) statusHelperLazy.getValue();
    }

    /**
     * While autoSend is set, further calls return without touching courseId, so a new course id
     * needs stopPeriodicSend first. The first report comes one period later, not at once, and a
     * zero interval makes each tick repost with no delay.
     */
    public final HealthManager startPeriodicSend(String courseId) {
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        if (!autoSend) {
            setCourseId(courseId);
            autoSend = true;
            getHandler().sendEmptyMessageDelayed(MSG_PERIODIC, periodMillis);
        }
        return this;
    }

    /**
     * Calling this before any start still creates the handler and its thread through getHandler.
     */
    public final HealthManager stopPeriodicSend() {
        setCourseIdDefault(this, null, 1, null);
        autoSend = false;
        getHandler().removeMessages(MSG_PERIODIC);
        return this;
    }

    /**
     * The event and status methods run on the caller's thread. They log a line and hand the values
     * to a helper, while the helpers' report methods are called only from sendEvent and
     * sendStatusReq.
     */
    public HealthManager sendCommonEvent(int type) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCommonEvent,type = ");
        stringBuilder.append(type);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addCommonEvent(type);
        return this;
    }

    public HealthManager sendAppWsEvent(String wssHost, String msgUuid, int subType) {
        Intrinsics.checkNotNullParameter(wssHost, "wssHost");
        Intrinsics.checkNotNullParameter(msgUuid, "msgUuid");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newAppWsEvent,wssHost = ");
        stringBuilder.append(wssHost);
        stringBuilder.append(",msgUuid = ");
        stringBuilder.append(msgUuid);
        stringBuilder.append(",subType = ");
        stringBuilder.append(subType);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addAppWsEvent(wssHost, msgUuid, subType);
        return this;
    }

    public HealthManager sendDeviceOccupiedEvent(int type, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newDeviceOccupiedEvent,type = ");
        stringBuilder.append(type);
        stringBuilder.append(",name = ");
        stringBuilder.append(name);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addDeviceOccupiedEvent(type, name);
        return this;
    }

    public HealthManager sendAppSwitchStatus(boolean isBackground) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newAppSwitchSoftwareStatus,isBackground = ");
        stringBuilder.append(isBackground);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addAppSwitchSoftwareStatus(isBackground);
        return this;
    }

    public HealthManager sendCameraStatus(boolean hasFirstFrame, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCameraStatus,hasFirstFrame = ");
        stringBuilder.append(hasFirstFrame);
        stringBuilder.append(",name = ");
        stringBuilder.append(name);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addCameraStatus(hasFirstFrame, name);
        return this;
    }

    public HealthManager sendSpeakerStatus(boolean isConnected, boolean isMute, int volume, String speakerName) {
        Intrinsics.checkNotNullParameter(speakerName, "speakerName");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newSpeakerStatus,isConnected = ");
        stringBuilder.append(isConnected);
        stringBuilder.append(",isMute = ");
        stringBuilder.append(isMute);
        stringBuilder.append(",volume = ");
        stringBuilder.append(volume);
        stringBuilder.append(",speakerName = ");
        stringBuilder.append(speakerName);
        HealthLogger.log(stringBuilder.toString());
        // The status helper gets mute as volume == 0. isMute only appears in the log line.
        getStatusHelper().addSpeakerStatus(isConnected, volume == 0, volume, speakerName);
        return this;
    }

    public HealthManager sendMicrophoneStatus(boolean isConnected, boolean isMute, int volume, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newMicrophoneStatus,isConnected = ");
        stringBuilder.append(isConnected);
        stringBuilder.append(",isMute = ");
        stringBuilder.append(isMute);
        stringBuilder.append(",volume = ");
        stringBuilder.append(volume);
        stringBuilder.append(",name = ");
        stringBuilder.append(name);
        HealthLogger.log(stringBuilder.toString());
        // Unlike sendSpeakerStatus, isMute is passed through unchanged.
        getStatusHelper().addMicrophoneStatus(isConnected, isMute, volume, name);
        return this;
    }

    public HealthManager sendCommunicationStatus(int mode, boolean isConnected) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCommunicationStatus,mode = ");
        stringBuilder.append(mode);
        stringBuilder.append(",isConnected = ");
        stringBuilder.append(isConnected);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addCommunicationStatus(mode, isConnected);
        return this;
    }

    /**
     * Reports the microphone by connection state alone: not muted, volume 0, named after the
     * device model.
     */
    public final void sendMicrophoneModelStatus(boolean isConnected) {
        String model = DeviceUtil.getModel();
        Intrinsics.checkNotNullExpressionValue(model, "DeviceUtil.getModel()");
        sendMicrophoneStatus(isConnected, false, 0, model);
    }

    /**
     * The handler calls this on the TalleRio thread; the thread name in the log shows when a
     * caller used it from elsewhere. autoSend is read only for that line.
     */
    @WorkerThread
    public final HealthManager sendEvent(String courseId) {
        boolean isAutoSend = autoSend;
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send event req, is auto send = ");
        stringBuilder.append(isAutoSend);
        stringBuilder.append(", thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
        // courseId may be empty after stopPeriodicSend.
        getEventHelper().report(courseId);
        return this;
    }

    @WorkerThread
    public final HealthManager sendStatusReq(String courseId) {
        boolean isAutoSend = autoSend;
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send status req,is auto send = ");
        stringBuilder.append(isAutoSend);
        stringBuilder.append(", thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().report(courseId);
        return this;
    }
}
