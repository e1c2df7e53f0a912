package app.tallerio

import androidx.annotation.WorkerThread
import app.healthproto.AppSwitchSoftwareStatus
import app.healthproto.CameraStatus
import app.healthproto.CommunicationStatus
import app.healthproto.MicrophoneStatus
import app.healthproto.SpeakerStatus
import app.healthproto.StatusReportMessage
import app.http.timing.Url
import app.proto.PushSwitchData
import app.request.ProtoMessageParser
import app.request.RequestHelper
import app.api.CaptchaType
import java.util.ArrayList
import java.util.Collections

/**
 * Caches and reports client status.
 */
class StatusReport : HealthStatusSink {
    /**
     * Synchronized lists, because statuses can be added on other threads while report() drains
     * them on a worker thread.
     */
    private val communicationStatuses: MutableList<CommunicationStatus> =
        Collections.synchronizedList(ArrayList<CommunicationStatus>())
    private val microphoneStatuses: MutableList<MicrophoneStatus> =
        Collections.synchronizedList(ArrayList<MicrophoneStatus>())
    private val speakerStatuses: MutableList<SpeakerStatus> =
        Collections.synchronizedList(ArrayList<SpeakerStatus>())
    private val cameraStatuses: MutableList<CameraStatus> =
        Collections.synchronizedList(ArrayList<CameraStatus>())
    private val appSwitchSoftwareStatuses: MutableList<AppSwitchSoftwareStatus> =
        Collections.synchronizedList(ArrayList<AppSwitchSoftwareStatus>())
    /**
     * Stays empty until a non-blank speaker name arrives; no speaker entry is recorded while it is
     * blank.
     */
    private var lastSpeakerName: String = ""

    /**
     * Adds communication status type and connected value.
     *
     * @param type      status type
     * @param connected connected status boolean value
     * @return current instance
     */
    public fun addCommunicationStatus(type: Int, connected: Boolean): StatusReport {
        val status: CommunicationStatus = CommunicationStatus::class.java.newInstance()
        // type 3 is recorded as 4
        status.type = if ((type == 3)) type + 1 else type
        // Each value is set together with its has* flag, and the same holds for every status built
        // in this class.
        status.hasType = true
        status.connected = connected
        status.hasConnected = true
        communicationStatuses.add(status)
        return this
    }

    /**
     * Reports status information cached for a while.
     *
     * @param courseId associated course id
     * @return current instance
     */
    @WorkerThread
    fun report(courseId: String): StatusReport {
        // No request is sent when nothing is cached.
        if (!communicationStatuses.isEmpty()
            || !microphoneStatuses.isEmpty()
            || !speakerStatuses.isEmpty()
            || !cameraStatuses.isEmpty()
            || !appSwitchSoftwareStatuses.isEmpty()
        ) {
            val url: Url = CaptchaType.APP_STATUS_REPORT.url()
            RequestHelper.request(url) {
                val message: StatusReportMessage =
                    StatusReportMessage::class.java.newInstance()
                // A blank course id leaves the field unset.
                if (!courseId.isBlank()) {
                    message.courseId = courseId
                }
                // Each list is copied into the message and then cleared before execute(), so a
                // request that fails does not keep these entries for a later report.
                val communicationStatuses: Array<CommunicationStatus> =
                    drain(this@StatusReport.communicationStatuses)
                message.communicationStatuses = communicationStatuses
                val microphoneStatuses: Array<MicrophoneStatus> =
                    drain(this@StatusReport.microphoneStatuses)
                message.microphoneStatuses = microphoneStatuses
                val speakerStatuses: Array<SpeakerStatus> =
                    drain(this@StatusReport.speakerStatuses)
                message.speakerStatuses = speakerStatuses
                val cameraStatuses: Array<CameraStatus> =
                    drain(this@StatusReport.cameraStatuses)
                message.cameraStatuses = cameraStatuses
                val appSwitchSoftwareStatuses: Array<AppSwitchSoftwareStatus> =
                    drain(this@StatusReport.appSwitchSoftwareStatuses)
                message.appSwitchSoftwareStatuses = appSwitchSoftwareStatuses
                setMessage(message)
                val parser: ProtoMessageParser<PushSwitchData> =
                    ProtoMessageParser<PushSwitchData>(
                        null,
                        PushSwitchData::class.java
                    )
                setParser(parser)
                // Success and failure only go to the shared loggers; neither puts entries back
                // into the cache.
                parser.onSuccess(StatusSuccessLogger.INSTANCE)
                onFailure(listener = StatusFailureLogger.INSTANCE)
                prepare()
                execute()
            }
        }
        return this
    }

    /**
     * Adds AppSwitch enabled status.
     *
     * @param enabled AppSwitch enabled status boolean value
     * @return current instance
     */
    public fun addAppSwitchSoftwareStatus(enabled: Boolean): StatusReport {
        val status: AppSwitchSoftwareStatus = AppSwitchSoftwareStatus::class.java.newInstance()
        status.enabled = enabled
        status.hasEnabled = true
        appSwitchSoftwareStatuses.add(status)
        return this
    }

    /**
     * Adds camera's status.
     *
     * @param enabled enabled status boolean value
     * @param name    camera name
     * @return current instance
     */
    public fun addCameraStatus(enabled: Boolean, name: String): StatusReport {
        val status: CameraStatus = CameraStatus::class.java.newInstance()
        status.enabled = enabled
        status.hasEnabled = true
        status.name = name
        status.hasName = true
        cameraStatuses.add(status)
        return this
    }

    /**
     * Adds microphone's status.
     *
     * @param enabled   enabled status boolean value
     * @param available available status boolean value
     * @param volume    microphone volume
     * @param name      microphone name
     * @return current instance
     */
    public fun addMicrophoneStatus(
        enabled: Boolean,
        available: Boolean,
        volume: Int,
        name: String
    ): StatusReport {
        val status: MicrophoneStatus = MicrophoneStatus::class.java.newInstance()
        status.enabled = enabled
        status.hasEnabled = true
        status.available = available
        status.hasAvailable = true
        status.volume = volume
        status.hasVolume = true
        status.name = name
        status.hasName = true
        microphoneStatuses.add(status)
        return this
    }

    /**
     * Adds speaker's status.
     *
     * @param enabled     enabled status boolean value
     * @param available   available status boolean value
     * @param volume      speaker volume
     * @param speakerName speaker name
     * @return current instance
     */
    public fun addSpeakerStatus(
        enabled: Boolean,
        available: Boolean,
        volume: Int,
        speakerName: String
    ): StatusReport {
        // A different non-blank name is always recorded and becomes the name for later entries. A
        // repeated or blank name goes through the duplicate check below.
        if ((((lastSpeakerName != speakerName) && !speakerName.isBlank()))) {
            lastSpeakerName = speakerName
        } else {
            // Same speaker: keep at most two entries, and skip a volume in the same band (below 30 or not)
            // as the single recorded one.
            if (synchronized(speakerStatuses) { (speakerStatuses.size >= 2
                || ((speakerStatuses.size == 1)
                        && ((((speakerStatuses[0].volume >= 30) && (volume >= 30))
                        || (((speakerStatuses[0].volume < 30) && (volume < 30)))))
                        )) }
            ) {
                // The limit counts every cached speaker entry since the last report, whatever its
                // name. report() clearing the list lets entries through again.
                return this
            }
        }
        // Entries are stored under lastSpeakerName, not the argument. Example: ("A", 50) is
        // recorded; ("", 40) is skipped as the same band; ("", 10) is recorded under "A".
        if (!lastSpeakerName.isBlank()) {
            val status: SpeakerStatus = SpeakerStatus::class.java.newInstance()
            status.enabled = enabled
            status.hasEnabled = true
            status.available = available
            status.hasAvailable = true
            status.volume = volume
            status.hasVolume = true
            status.name = lastSpeakerName
            status.hasName = true
            speakerStatuses.add(status)
        }
        return this
    }
}
