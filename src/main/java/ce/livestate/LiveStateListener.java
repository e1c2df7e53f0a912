package ce.livestate;

/**
 * Events of the live session for the class page. Every method does nothing by default; a
 * listener overrides the ones it needs.
 */
public abstract class LiveStateListener {

    /** Entering failed: 1 the stream info request, 2 joining the room. */
    public void onEnterFail(int status) {
    }

    /** A device (1 camera, 2 microphone) changed status; 1024 means it is taken by another app. */
    public void onStatusChanged(int status, int error) {
    }

    /** The local audio goes out. */
    public void onAudioReady(Object stream) {
    }

    public void onNetworkQuality(String uid, int downQuality, int upQuality, int sendQuality, int receiveQuality) {
    }

    public void onRemoteAudioStateChanged(String uid, boolean on) {
    }

    public void onLocalSpeaking(boolean speaking) {
    }

    public void onVideoStateChanged(boolean on, int videoType) {
    }

    /** The local video goes out. */
    public void onFirstFramePublished(Object stream) {
    }

    public void onLineChanged() {
    }

    public void onLineSwitched(int line) {
    }

    public void onChannelExited(String channelId) {
    }
}
