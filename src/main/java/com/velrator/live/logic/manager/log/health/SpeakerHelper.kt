/*
 * Reports the name of the current audio output device to a HealthLogCallback for as long as a
 * Fragment lives. Each register call creates its own helper. On create, it stores the callback and
 * the AudioManager, then writes the name once. Between resume and pause, a broadcast receiver
 * listens for wired-headset plugs and Bluetooth headset connection changes, and each broadcast
 * writes a freshly computed name. On destroy, the callback is dropped, so any later write is
 * silently skipped.
 */
package com.velrator.live.logic.manager.log.health

import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.tallerio.HealthLogCallback
import app.util.DeviceUtil

class SpeakerHelper {

    /**
     * Set in ON_CREATE and cleared in ON_DESTROY; every write goes through ?., so a null value
     * means nothing is reported.
     */
    private var listener: HealthLogCallback? = null
    /**
     * Stays null until ON_CREATE; while it is null, getSpeakerName on API 23+ returns an empty
     * string.
     */
    private var audioManager: AudioManager? = null
    private val receiver = HeadsetReceiver()
    /**
     * Declared inner so it can reach the helper's listener and getSpeakerName; a null intent or
     * any other action is ignored.
     */
    inner class HeadsetReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action){
                Intent.ACTION_HEADSET_PLUG,
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED->{
                    listener?.write(getSpeakerName())
                }
            }
        }

    }

    /**
     * Tries a wired headset first, then Bluetooth A2DP, then the built-in speaker, taking the
     * first matching device's productName. For example, with an A2DP headset and the speaker
     * present, the headset's name is returned; if nothing matches, the result is empty.
     */
    fun getSpeakerName(): String {
        var speakerName = ""
        // AudioManager.getDevices exists only from API 23, so older versions report the device
        // model instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取有线耳机/蓝牙耳机/内置扬声器的名称
            val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            speakerName = devices?.firstOrNull { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }?.productName?.toString()?:""

            // A blank name counts as missing, so the next device type is tried; the elvis keeps
            // the current value when no device of that type exists.
            if (speakerName.isBlank()&&devices!=null) {
                speakerName = devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }?.productName?.toString() ?: speakerName
            }

            if (speakerName.isBlank()&&devices!=null) {
                speakerName = devices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }?.productName?.toString() ?: speakerName
            }

        }else{
            speakerName = DeviceUtil.getModel()
        }
        return speakerName
    }


    companion object {
        @JvmStatic
        fun register(owner:Fragment,listener: HealthLogCallback){
            val helper = SpeakerHelper()
            // Captured by the observer and shared across its callbacks, so the receiver is never
            // registered twice and is unregistered only when it is actually registered.
            var registered = false
            owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                fun onCreate() {
                    helper.apply {
                        this.listener = listener
                        // The AudioManager must be set before the initial write below, or that
                        // write would report an empty name.
                        this.audioManager = owner.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        this.listener?.write(getSpeakerName())

                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    helper.listener = null
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    if (registered) {
                        owner.requireContext().unregisterReceiver(helper.receiver);
                        registered = false
                    }
                }
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    if (!registered) {
                        // If registration throws, registered stays false, so the next ON_RESUME
                        // tries again.
                        try{
                            val filter = IntentFilter();
                            filter.addAction(Intent.ACTION_HEADSET_PLUG);
                            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                            owner.requireContext().registerReceiver(helper.receiver, filter);
                            registered = true

                        }catch (ex: Exception){
                            // 扬声器监听注册失败时忽略
                        }
                    }
                }
            })

        }
    }
}
