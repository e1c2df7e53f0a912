/*
 * Buffers client health events in five synchronized lists and sends them together as one
 * EventReportMessage. Each add method builds one event through reflection, sets every field
 * together with its has-flag, appends it and returns this so calls can be chained. report, marked
 * as worker-thread work, sends a request only when some list holds events. Inside the request
 * block, drain copies and empties each list into the message, and the outcome goes to the event
 * logger objects.
 */
package app.tallerio

import androidx.annotation.WorkerThread
import app.healthproto.AppCoursewareTimeEvent
import app.healthproto.AppWsEvent
import app.healthproto.CommonEvent
import app.healthproto.DeviceOccupiedEvent
import app.healthproto.EventReportMessage
import app.healthproto.OpenStaticFileFailEvent
import app.http.timing.Url
import app.proto.PushSwitchData
import app.request.ProtoMessageParser
import app.request.RequestHelper
import app.api.CaptchaType
import java.util.ArrayList
import java.util.Collections

/**
 * Caches and reports client event.
 */
class EventReport : HealthEventSink {
    /**
     * Each list's own lock covers single add and isEmpty calls; drain holds the same lock so that
     * copying and clearing happen as one step.
     */
    private val appCoursewareTimeEvents: MutableList<AppCoursewareTimeEvent> =
        Collections.synchronizedList(ArrayList<AppCoursewareTimeEvent>())
    private val openStaticFileFailEvents: MutableList<OpenStaticFileFailEvent> =
        Collections.synchronizedList(ArrayList<OpenStaticFileFailEvent>())
    private val appWsEvents: MutableList<AppWsEvent> =
        Collections.synchronizedList(ArrayList<AppWsEvent>())
    private val commonEvents: MutableList<CommonEvent> =
        Collections.synchronizedList(ArrayList<CommonEvent>())
    private val deviceOccupiedEvents: MutableList<DeviceOccupiedEvent> =
        Collections.synchronizedList(ArrayList<DeviceOccupiedEvent>())

    /**
     * Adds one common event.
     *
     * @param type event type
     * @return current instance
     */
    public fun addCommonEvent(type: Int): EventReport {
        // Every value set on the event has its has-flag set to true alongside it.
        val event: CommonEvent = CommonEvent::class.java.newInstance()
        event.type = type
        event.hasType = true
        commonEvents.add(event)
        return this
    }

    /**
     * Adds device occupied event type and name.
     *
     * @param type device occupied type
     * @param name device name
     * @return current instance
     */
    public fun addDeviceOccupiedEvent(type: Int, name: String): EventReport {
        // Stores both the type and the name, each with its has-flag.
        val event: DeviceOccupiedEvent = DeviceOccupiedEvent::class.java.newInstance()
        event.type = type
        event.hasType = true
        event.name = name
        event.hasName = true
        deviceOccupiedEvents.add(event)
        return this
    }

    /**
     * Reports event information cached for a while.
     *
     * @param courseId associated course id
     * @return current instance
     */
    @WorkerThread
    fun report(courseId: String): EventReport {
        // When all five lists are empty, no request is built and only this is returned.
        if (!appCoursewareTimeEvents.isEmpty()
            || !openStaticFileFailEvents.isEmpty()
            || !appWsEvents.isEmpty()
            || !commonEvents.isEmpty()
            || !deviceOccupiedEvents.isEmpty()
        ) {
            val url: Url = CaptchaType.APP_EVENT_REPORT.url()
            RequestHelper.request(url) {
                val message: EventReportMessage =
                    EventReportMessage::class.java.newInstance()
                // A blank courseId, whether empty or whitespace only, leaves the message's
                // courseId unset.
                if (!courseId.isBlank()) {
                    message.courseId = courseId
                }
                // The lists are drained here rather than at the emptiness check. So an event added
                // between the check and this line still goes into this message. Drained events are
                // not put back by this method, whatever the request's outcome.
                val appCoursewareTimeEvents: Array<AppCoursewareTimeEvent> =
                    drain(this@EventReport.appCoursewareTimeEvents)
                message.appCoursewareTimeEvents = appCoursewareTimeEvents
                val openStaticFileFailEvents: Array<OpenStaticFileFailEvent> =
                    drain(this@EventReport.openStaticFileFailEvents)
                message.openStaticFileFailEvents = openStaticFileFailEvents
                val appWsEvents: Array<AppWsEvent> =
                    drain(this@EventReport.appWsEvents)
                message.appWsEvents = appWsEvents
                val commonEvents: Array<CommonEvent> =
                    drain(this@EventReport.commonEvents)
                message.commonEvents = commonEvents
                val deviceOccupiedEvents: Array<DeviceOccupiedEvent> =
                    drain(this@EventReport.deviceOccupiedEvents)
                message.deviceOccupiedEvents = deviceOccupiedEvents
                // The message and parser are attached before prepare() and execute() run, in that
                // order.
                setMessage(message)
                val parser: ProtoMessageParser<PushSwitchData> =
                    ProtoMessageParser<PushSwitchData>(
                        null,
                        PushSwitchData::class.java
                    )
                setParser(parser)
                // A success is logged by EventSuccessLogger, and a failure by EventFailureLogger.
                parser.onSuccess(EventSuccessLogger.INSTANCE)
                onFailure(listener = EventFailureLogger.INSTANCE)
                prepare()
                execute()
            }
        }
        return this
    }

    /**
     * Adds a WebSocket event with host, message UUID and code.
     *
     * @param wssHost WebSocket host.
     * @param msgUuid message UUID.
     * @param code    event code.
     * @return current instance
     */
    public fun addAppWsEvent(wssHost: String, msgUuid: String, code: Int): EventReport {
        // Records host, message UUID and code, each with its has-flag, as one WebSocket event.
        val event: AppWsEvent = AppWsEvent::class.java.newInstance()
        event.wssHost = wssHost
        event.hasWssHost = true
        event.msgUuid = msgUuid
        event.hasMsgUuid = true
        event.code = code
        event.hasCode = true
        appWsEvents.add(event)
        return this
    }
}

/** Copies a synchronized list and clears it under its lock, so nothing added in between is lost. */
internal inline fun <reified T> drain(list: MutableList<T>): Array<T> =
    synchronized(list) { list.toTypedArray().also { list.clear() } }
