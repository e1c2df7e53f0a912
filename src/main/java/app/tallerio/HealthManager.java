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
     * Set by startPeriodicSend and cleared by stopPeriodicSend. It guards against scheduling the
     * periodic loop twice.
     */
    public static boolean autoSend;
    public static final HealthManager INSTANCE = new HealthManager();
    /**
     * Read once when the class loads. The cast to long comes before the multiply, so there is no
     * int overflow. For example, 30 seconds gives 30000 ms.
     */
    public static final long periodMillis = (((long) DataCache.getConfig().liveEventReportInterval) * 1000);
    /**
     * Volatile because callers write it and the health thread reads it when it builds a report. It
     * is empty while no course is running.
     */
    public static volatile String courseId = "";
    /**
     * The three message codes must stay distinct. Only MSG_PERIODIC queues itself again.
     */
    public static final int MSG_PERIODIC = 8225;
    public static final int MSG_SEND_EVENT = 8226;
    public static final int MSG_SEND_STATUS = 8227;
    public static final kotlin.Lazy threadLazy = kotlin.LazyKt.lazy(HandlerThreadFactory.INSTANCE);
    public static final kotlin.Lazy handlerLazy = kotlin.LazyKt.lazy(new HealthHandlerFactory());
    public static final kotlin.Lazy eventHelperLazy = kotlin.LazyKt.lazy(EventHelperFactory.INSTANCE);
    public static final kotlin.Lazy statusHelperLazy = kotlin.LazyKt.lazy(StatusHelperFactory.INSTANCE);

    static final class HealthHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        HealthHandlerFactory() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            // The thread is started before getLooper, because the looper exists only once the
            // thread runs. Starting a HandlerThread a second time throws
            // IllegalThreadStateException.
            HealthManager.INSTANCE.getHandlerThread().start();
            // Runs the periodic and one-off report requests on the health thread.
            return new Handler(HealthManager.INSTANCE.getHandlerThread().getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    Intrinsics.checkNotNullParameter(message, "msg");
                    int i = message.what;
                    if (i == HealthManager.MSG_PERIODIC) {
                        // Passing mask 1 makes each send use the course id current at handling
                        // time, not at scheduling time.
                        HealthManager.sendEventDefault(HealthManager.INSTANCE, null, 1, null);
                        HealthManager.sendStatusReqDefault(HealthManager.INSTANCE, null, 1, null);
                        // The next tick is queued only after both reports are issued. The loop
                        // keeps going until stopPeriodicSend removes the pending message.
                        sendEmptyMessageDelayed(HealthManager.MSG_PERIODIC, HealthManager.periodMillis);
                    } else if (i == HealthManager.MSG_SEND_EVENT) {
                        HealthManager.sendEventDefault(HealthManager.INSTANCE, null, 1, null);
                    } else if (i == HealthManager.MSG_SEND_STATUS) {
                        HealthManager.sendStatusReqDefault(HealthManager.INSTANCE, null, 1, null);
                    }
                }
            };
        }
    }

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
    public static HealthManager sendEventDefault(HealthManager manager, String str, int mask, Object marker) {
        manager.sendEvent((mask & 1) != 0 ? courseId : str);
        return manager;
    }

    // Falls back to the current course id when bit 0 of the mask is set.
    public static HealthManager sendStatusReqDefault(HealthManager manager, String str, int mask, Object marker) {
        manager.sendStatusReq((mask & 1) != 0 ? courseId : str);
        return manager;
    }

    // Falls back to an empty course id when bit 0 of the mask is set.
    public static HealthManager setCourseIdDefault(HealthManager manager, String str, int mask, Object marker) {
        // Mask 1 clears the course id to empty, which is how stopPeriodicSend resets it.
        manager.setCourseId((mask & 1) != 0 ? "" : str);
        return manager;
    }

    public final HealthManager setCourseId(String str) {
        courseId = str;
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

    public final HealthManager startPeriodicSend(String str) {
        Intrinsics.checkNotNullParameter(str, "courseId");
        // A call while the loop is already running is ignored, and the course id is kept as it
        // was.
        if (!autoSend) {
            setCourseId(str);
            autoSend = true;
            // The first report goes out one full period after starting, not at once.
            getHandler().sendEmptyMessageDelayed(MSG_PERIODIC, periodMillis);
        }
        return this;
    }

    public final HealthManager stopPeriodicSend() {
        // Order: the id is cleared and the flag dropped before pending ticks are removed. A tick
        // that is already running may still report with the old id.
        setCourseIdDefault(this, null, 1, null);
        autoSend = false;
        getHandler().removeMessages(MSG_PERIODIC);
        return this;
    }

    public HealthManager sendCommonEvent(int i) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCommonEvent,type = ");
        stringBuilder.append(i);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addCommonEvent(i);
        return this;
    }

    public HealthManager sendAppWsEvent(String str, String str2, int i) {
        Intrinsics.checkNotNullParameter(str, "wssHost");
        Intrinsics.checkNotNullParameter(str2, "msgUuid");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newAppWsEvent,wssHost = ");
        stringBuilder.append(str);
        stringBuilder.append(",msgUuid = ");
        stringBuilder.append(str2);
        stringBuilder.append(",subType = ");
        stringBuilder.append(i);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addAppWsEvent(str, str2, i);
        return this;
    }

    public HealthManager sendDeviceOccupiedEvent(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newDeviceOccupiedEvent,type = ");
        stringBuilder.append(i);
        stringBuilder.append(",name = ");
        stringBuilder.append(str);
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().addDeviceOccupiedEvent(i, str);
        return this;
    }

    public HealthManager sendAppSwitchStatus(boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newAppSwitchSoftwareStatus,isBackground = ");
        stringBuilder.append(z);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addAppSwitchSoftwareStatus(z);
        return this;
    }

    public HealthManager sendCameraStatus(boolean z, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCameraStatus,hasFirstFrame = ");
        stringBuilder.append(z);
        stringBuilder.append(",name = ");
        stringBuilder.append(str);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addCameraStatus(z, str);
        return this;
    }

    public HealthManager sendSpeakerStatus(boolean z, boolean z2, int i, String str) {
        Intrinsics.checkNotNullParameter(str, "speakerName");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newSpeakerStatus,isConnected = ");
        stringBuilder.append(z);
        stringBuilder.append(",isMute = ");
        stringBuilder.append(z2);
        stringBuilder.append(",volume = ");
        stringBuilder.append(i);
        stringBuilder.append(",speakerName = ");
        stringBuilder.append(str);
        HealthLogger.log(stringBuilder.toString());
        // The status helper gets mute as volume == 0. z2 only appears in the log line.
        getStatusHelper().addSpeakerStatus(z, i == 0, i, str);
        return this;
    }

    public HealthManager sendMicrophoneStatus(boolean z, boolean z2, int i, String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newMicrophoneStatus,isConnected = ");
        stringBuilder.append(z);
        stringBuilder.append(",isMute = ");
        stringBuilder.append(z2);
        stringBuilder.append(",volume = ");
        stringBuilder.append(i);
        stringBuilder.append(",name = ");
        stringBuilder.append(str);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addMicrophoneStatus(z, z2, i, str);
        return this;
    }

    public HealthManager sendCommunicationStatus(int i, boolean z) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("newCommunicationStatus,mode = ");
        stringBuilder.append(i);
        stringBuilder.append(",isConnected = ");
        stringBuilder.append(z);
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().addCommunicationStatus(i, z);
        return this;
    }

    public final void sendMicrophoneModelStatus(boolean z) {
        String t = DeviceUtil.getModel();
        Intrinsics.checkNotNullExpressionValue(t, "DeviceUtil.getModel()");
        // Reports the microphone with the device model as its name, not muted, at volume 0.
        sendMicrophoneStatus(z, false, 0, t);
    }

    /**
     * Reached from the health thread through the handler messages. The log line records the thread
     * that actually ran it.
     */
    @WorkerThread
    public final HealthManager sendEvent(String str) {
        boolean z = autoSend;
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send event req, is auto send = ");
        stringBuilder.append(z);
        stringBuilder.append(", thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
        getEventHelper().report(str);
        return this;
    }

    @WorkerThread
    public final HealthManager sendStatusReq(String str) {
        boolean z = autoSend;
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send status req,is auto send = ");
        stringBuilder.append(z);
        stringBuilder.append(", thread name-");
        stringBuilder.append(currentThread.getName());
        HealthLogger.log(stringBuilder.toString());
        getStatusHelper().report(str);
        return this;
    }
}
