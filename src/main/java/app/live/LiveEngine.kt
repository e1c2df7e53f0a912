/*
 * Connects a real-time audio/video SDK, driven through AgoraWorkThread, to the LiveApi listener.
 * The flow runs in order: initLive builds and starts the worker thread, startLive registers this
 * object on the thread's eventHandler, configures a 320x240 encoder and joins the channel, and
 * release leaves the channel and shuts the thread down. SDK callbacks turn their Int uids into
 * Strings and pass them to getListener(). Statistics from several callbacks build up in the single
 * getStats() object, and the whole object is pushed again after each update.
 */
package app.live

import android.app.Application
import android.content.Context
import android.view.SurfaceView
import app.engine.BaseEngine
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * Serves two roles. Callers drive it through LiveApi, and the overrides below receive SDK events
 * because startLive registers this instance as a listener on eventHandler.
 */
class LiveEngine(app: Application) :BaseEngine(app), LiveApi{


    /**
     * Null until initLive runs. Every call on it goes through ?., so calls made before initLive do
     * nothing.
     */
    private var engine: AgoraWorkThread? = null
    /**
     * Handed to AgoraWorkThread when it is built, and passes join failures on to whichever
     * listener is current.
     */
    private val joinFailedCallback = object : AgoraWorkThread.JoinFailListener{
        override fun onJoinFailed() {
            logAndPrint("onJoinChannelFailed ")
            getListener()?.onJoinFailed()
        }
    }

    companion object{
        /**
         * 创建渲染视图
         */
        fun createRendererView(context: Context): SurfaceView? {
            return RtcEngine.CreateRendererView(context)
        }
    }

    override fun getChannelProfile(): Int {
        return Constants.CLIENT_ROLE_BROADCASTER
    }

    /**
     * The base setup runs first. The worker thread gets the app id before it starts, and
     * waitForReady is called before initLive returns.
     */
    override fun initLive(appId: String, logPath: String, picLog: Boolean) {
        super.initLive(appId, logPath, picLog)
        logAndPrint("initLive on init call ")
        engine = AgoraWorkThread(
            context,
            logPath,
            joinFailedCallback,
            getLogSink()
        ).apply {
            setAppId(appId)
        }
        engine?.let {
            if (!it.isAlive) {
                it.start()
                it.waitForReady()
            }
        }
    }

    /**
     * The thread is started again if it is not alive. This object is added to eventHandler before
     * joinChannel2 so that join callbacks reach it. The join happens only when uid is non-null,
     * and uid must parse as a decimal Int such as "1234", or toInt throws NumberFormatException.
     */
    override fun startLive(channelName: String?, uid: String?, token: String?) {
        super.startLive(channelName, uid, token)
        engine?.apply {
            if (!isAlive) {
                start()
                waitForReady()
            }
            eventHandler.addListener(this@LiveEngine)
            configEngine2(
                VideoEncoderConfiguration.VD_320x240,
                "",
                ""
            )
            uid?.let {
                joinChannel2(channelName, it.toInt(), token)
            }
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        logAndPrint("onUserOffline this id $uid")
        getListener()?.onUserOffline(uid.toString())
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        logAndPrint("onUserJoined  this id $uid")
        getListener()?.onUserJoined(uid.toString())
    }

    /**
     * Only error code 1019 is acted on, and it is reported as onVideoProfile(2, 256). All other
     * codes are dropped.
     */
    override fun onErrorCode(error: Int) {
        when(error){
            1019 ->{
                getListener()?.onVideoProfile(
                    2, 256
                )
            }

        }
    }

    override fun onErrorInfo() {
    }

    override fun onMediaEngineLoadSuccess() {
        // 引擎初始化成功回调
        logAndPrint("onMediaEngineLoadSuccess 引擎初始化成功")
        getListener()?.onEngineLoaded(true)
    }

    override fun onMediaEngineLoadFail(error: Int) {
        // 引擎初始化失败回调
        logAndPrint("onMediaEngineLoadFail 引擎初始化失败")
        getListener()?.onEngineLoaded(false)
    }

    override fun resumeLive() {
        engine?.startLocalVideo()
    }

    /**
     * Switches capture and the published stream together. For example, enabled=false calls
     * enableLocalAudio(false) and muteLocalAudioStream(true). The return code of each call is
     * logged.
     */
    override fun setAudioEnabled(enabled: Boolean) {
        //设置麦克风
        engine?.let {
            it.getEngine()?.let { engine ->
                logAndPrint("setPushAudioEnable enableLocalAudio $enabled result: ${engine.enableLocalAudio(enabled)}")
                logAndPrint("setPushAudioEnable muteLocalAudioStream ${!enabled} result: ${engine.muteLocalAudioStream(!enabled)}")
            }
        }
    }

    /**
     * This callback and onRejoinChannelSuccess are the only places in this class that call
     * setConnected(true).
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        logAndPrint("onJoinChannelSuccess  channel$channel uid: $uid current roomid is ${getRoomId()}")
        getListener()?.onJoinSuccess()
        setConnected(true)
    }

    /**
     * The base call always runs. The SDK view is bound only for a non-null uid, which must parse
     * as an Int.
     */
    override fun setupRemoteVideo(uid: String?, view: SurfaceView?) {
        super.setupRemoteVideo(uid, view)
        engine?.let {
            if (uid != null) {
                it.setupRemoteVideo(view, uid.toInt())
            }
        }
    }

    override fun onVolumeChanged(
        speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        // A uid of 0 is replaced by the local user id, or by an empty string when there is none.
        // Volume is scaled from 0–255 to a percentage: 255 gives 100f and 128 gives about 50.2f.
        speakers?.forEach { info ->
            var userId = info.uid.toString()
            if (info.uid == 0) {
                userId = getLocalUserId() ?: ""
            }
            // 音量换算为百分比
            getListener()?.onVolumeChanged(userId, info.volume / 255f * 100)
        }
    }

    override fun onVideoProfileUpdated(
        fps: Int,
        bitrate: Int
    ) {
        // The bitrate argument is used as a key from 1 to 5. For example, 3 gives 1024, which is
        // reported with type 1. Any other value finds no entry and sends nothing.
        val bitrateProfile = profileSizes[bitrate]
        bitrateProfile?.let {
            // 回调给调用者
            getListener()?.onVideoProfile(
                1,
                it
            )
        }
    }

    override fun onRemoteVideoProfileUpdated(
        uid: Int,
        bitrate: Int
    ) {
        // Uses the same lookup in profileBitrates, reported with type 2. The uid argument is not
        // used.
        val bitrateProfile = profileBitrates[bitrate]
        bitrateProfile?.let {
            // 回调给调用者
            getListener()?.onVideoProfile(
                2,
                it
            )
        }
    }

    override fun pushProfileChange(remainKbps: Int) {
        getListener()?.onPushProfileChange(remainKbps)
    }

    /**
     * State is reset when the channel is left. The listener is not notified here.
     */
    override fun onLeaveChannel(status: IRtcEngineEventHandler.RtcStats?) {
        resetState()
        logAndPrint("onLeaveChannel roomid is ${getRoomId()}")
    }

    override fun onRejoinChannelSuccess(
        channel: String?,
        uid: Int,
        elapsed: Int
    ) {
        getListener()?.onRejoinSuccess()
        setConnected(true)
        logAndPrint("onReconnect channel is $channel uid is $uid elapsed $elapsed roomid is ${getRoomId()}")
    }

    override fun release() {
        logAndPrint("finish")
        // Leaves the current room first. This object is then removed from eventHandler before
        // exit2, so it stops receiving SDK callbacks. exit2 is given the current listener.
        engine?.let {
            it.leaveChannel2(getRoomId())
            engine?.let { engine ->
                engine.eventHandler.removeListener(this@LiveEngine)
                engine.exit2(getListener())
            }
        }
    }

    override fun onLocalStateChanged(
        localAudioState: Int,
        errorInfo: Int
    ) {
        // A local state of 1 triggers resetState. Other states and errorInfo are ignored.
        if (localAudioState == 1) {
            resetState()
        }
    }

    override fun onFirstLocalVideoFrame(
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        //本地视频首帧
        logAndPrint("onFirstLocalVideoFrame")
        getListener()?.onFirstLocalVideoFrame("")
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        // 本地音频首帧
        logAndPrint("onFirstLocalAudioFrame")
        getListener()?.onFirstLocalAudioFrame("")
    }

    override fun onFirstRemoteVideoFrame(
        uid: Int,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        // 远端视频首帧
        logAndPrint("onFirstRemoteVideoFrame  uid: $uid")
        getListener()?.onFirstRemoteVideoFrame(uid.toString())
    }

    override fun onRemoteUserEvent(uid: Int, event: Int) {
        getListener()?.onRemoteUserEvent(uid.toString())
    }

    override fun onRemoteAudioStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        // 远端音频状态变化回调
        logInfo("onRemoteAudioStateChanged uid : $uid state : $state reason : $reason")
        // A starting state reports audio as on. A stopped state is reported only for reasons 5 or
        // 7, and other stop reasons send nothing.
        if (state == Constants.REMOTE_AUDIO_STATE_STARTING) {
            getListener()?.onRemoteAudioState(uid.toString(),true)
        } else if (state == Constants.REMOTE_AUDIO_STATE_STOPPED) {
            if (reason == 5
                || reason == 7) {
                getListener()?.onRemoteAudioState(uid.toString(),false)
            }
        }
    }

    override fun onRemoteVideoStateChanged(
        uid: Int,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        // 远端视频状态变化回调
        logAndPrint("onRemoteVideoStateChanged state: $state elapsed: $reason elapsed: $elapsed")
        // On start, the view registered for this uid is bound. If the key is present but holds
        // null, pullStream receives null and mutes that user's video instead.
        if (state == Constants.REMOTE_VIDEO_STATE_STARTING) {
            val userId = uid.toString()
            getListener()?.onRemoteVideoStart(userId)
            if (getRemoteViews().containsKey(userId)) {
                val view = getRemoteViews()[userId]
                pullStream(view as SurfaceView?, uid)
            }
        } else if (state == Constants.REMOTE_VIDEO_STATE_FROZEN) {
            logInfo("远端视频流卡顿 reason: $reason")
        } else if (state == Constants.REMOTE_VIDEO_STATE_FAILED) {
            logAndPrint("远端视频流播放失败 reason: $reason")

        }
    }

    override fun startPullStream(uid: String?, view: SurfaceView?) {
        super.startPullStream(uid, view)
        uid?.let {
            pullStream(view, it.toInt())
        }
    }
    /**
     * A Runnable posted through View.post, so setupRemoteVideo runs on the UI thread. It reads
     * liveEngine.engine at run time, not when the task was posted.
     */
    private class PullStreamTask(
        val view: SurfaceView,
        val liveEngine: LiveEngine,
        val uid: Int
    ): Runnable {
        override fun run() {
            liveEngine.engine?.let {
                it.setupRemoteVideo(view, uid)
            }
        }
    }
    /**
     * A non-null view unmutes the remote video at once and binds the view later on its UI thread.
     * A null view mutes that uid.
     */
    private fun pullStream(view: SurfaceView?, uid: Int) {
        //拉流
        logInfo("pullStreamInternal uid: $uid view $view")
        if (view != null) {
            engine?.muteRemoteVideo(uid, false)
            view.post(PullStreamTask(
                view,
                this@LiveEngine,
                uid
            )
            )
        } else {
            engine?.muteRemoteVideo(uid, true)
        }
    }

    /**
     * 网络质量
     */
    override fun onNetworkQuality(
        uid: Int,
        txQuality: Int,
        rxQuality: Int
    ) {
        // A uid of 0 stands for the local user and is replaced with the local id, or with an empty
        // string.
        val remoteUid = if (uid == 0) {
            getLocalUserId().orEmpty()
        } else {
            uid.toString()
        }
        getStats().rxQuality = rxQuality
        getStats().txQuality = txQuality

        val rxLevel = convertQualityLevel(rxQuality)
        val txLevel = convertQualityLevel(txQuality)

        // QUALITY_DOWN in either direction resets audioDelay to 0. clearAudioDelay posts the stats
        // itself, so in that case the listener gets onStatsUpdated twice.
        if (intArrayOf(
                Constants.QUALITY_DOWN
            ).contains(rxQuality)
            || intArrayOf(
                Constants.QUALITY_DOWN
            ).contains(txQuality)
        ) {

            clearAudioDelay()
        }
        getListener()?.onStatsUpdated(getStats())
        getListener()?.onNetworkQualityChanged(
            remoteUid,
            rxQuality,
            txQuality,
            rxLevel,
            txLevel
        )
    }

    /**
     * Null stats and uid 0 are skipped. The delay is transport delay plus jitter buffer delay, for
     * example 40 + 60 gives 100.
     */
    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        // 远端音频统计回调
        if (stats == null || stats.uid == 0) return
        // 音频延迟
        getStats().audioDelay = stats.networkTransportDelay + stats.jitterBufferDelay
        getListener()?.onStatsUpdated(getStats())
    }

    /**
     * SDK事件回调
     */
    override fun onEvent(
        eventType: Int,
        vararg data: Any?
    ) {
        // data[0] must match the type each branch casts to, or the cast throws ClassCastException.
        // Type 10 updates the remote frame rate, type 11 the local frame rate and sent bitrate,
        // and type 9 sends onVideoProfile(2, 256) only for the value 1009.
        when(eventType) {
            10 -> {
                val event = data[0] as IRtcEngineEventHandler.RemoteVideoStats
                // 远端视频统计信息
                getStats().remoteFrameRate = event.rendererOutputFrameRate
                getListener()?.onStatsUpdated(getStats())
            }
            11 -> {
                val event = data[0] as IRtcEngineEventHandler.LocalVideoStats
                // 本地视频统计信息
                getStats().localFrameRate = event.sentFrameRate
                getStats().sentBitrate = event.sentBitrate
                getListener()?.onStatsUpdated(getStats())
            }
            9 -> {
                val event = data[0] as Int?
                if (event == 1009) {
                    getListener()?.onVideoProfile(2,
                        256
                    )
                }
            }
            else -> {
                // 其他事件
            }
        }
    }
    private fun clearAudioDelay() {
        getStats().audioDelay = 0
        getListener()?.onStatsUpdated(getStats())
    }
    /**
     * Excellent or unknown maps to 0, good or poor to 1, bad or very bad to 3, down to 4, and
     * anything else to -1. For example, QUALITY_POOR gives 1.
     */
    private fun convertQualityLevel(quality: Int): Int {
        return when (quality) {
            Constants.QUALITY_EXCELLENT, Constants.QUALITY_UNKNOWN ->   {
                0
            }
            Constants.QUALITY_GOOD, Constants.QUALITY_POOR ->{
                1
            }
            Constants.QUALITY_BAD, Constants.QUALITY_VBAD ->{
                3
            }
            Constants.QUALITY_DOWN -> {
                4
            }
            else -> {
                -1
            }
        }
    }
    /**
     * ========================常量值==============================
     */

    private val profileSizes = mapOf(
        1.to(256),
        2.to(512),
        3.to(1024),
        4.to(2048),
        5.to(4096)
    )

    /**
     * Same keys and values as profileSizes, used for remote profile updates.
     */
    private val profileBitrates = mapOf(
        1.to(256),
        2.to(512),
        3.to(1024),
        4.to(2048),
        5.to(4096)
    )

    /**
     * Runs after the BaseEngine constructor and after the property initializers above it, in
     * declaration order.
     */
    init {
        setEngineType(1)
    }

    override fun onAudioStats(
        uid: Int,
        audioQualityKbps: Int,
        durationMs: Int,
        lossRate: Int
    ) {
    }

    override fun onAudioQuality(
        uid: Int,
        quality: Int,
        delay: Short,
        lost: Short
    ) {
    }

    override fun onAudioDeviceChanged(deviceId: String?, state: String?) {
    }

    /**
     * The listener gets the recovery info first. A rejoin with the stored room, local uid and
     * token is sent only when a local uid exists. onError(-1) is reported either way.
     */
    override fun onTempBroken() {
        // 临时网络断开自动重连
        getListener()?.onTempBroken(getRecoveryInfo())
        logAndPrint("onTempBroken roomid is ${getRoomId()}")
        //重新加入频道
        getLocalUserId()?.let { uid ->
            engine?.joinChannel2(
                getRoomId(),
                uid.toInt(),
                getToken()
            )
        }
        getListener()?.onError(-1)
    }

    /**
     * Writes only to the log sink, and only when one is set. logAndPrint also sends the message to
     * writeLog.
     */
    private fun logInfo(message: String) {
        getLogSink()?.print("QQLive AgoraLive", message)
    }

    private fun logAndPrint(message: String) {
        logInfo(message)
        writeLog("QQLive AgoraLive", message)
    }
}
