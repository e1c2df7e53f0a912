package com.tal.mediasdk;

/** Stand-in for the TAL media SDK: the conference room named by TalMediaSdk.setConfId. */
public interface IRtcRoom {
    void JoinRoom();

    void LeaveRoom();

    void addRoomMsgChangedListener(OnRoomMsgChangedListener listener);

    void removeAllRoomMsgChangedListeners();

    /** Result of joining or leaving; value 0 is success. */
    enum RtcRoomErrorCode {
        RTC_ROOM_OK(0),
        RTC_ROOM_NOT_READY(1);

        private final int value;

        RtcRoomErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    interface OnRoomMsgChangedListener {
        void OnSelfJoin(RtcRoomErrorCode code, Object extra);

        void OnSelfLeave(RtcRoomErrorCode code, Object extra);

        void OnUserJoin(String userId, Object extra);

        void OnUserLeave(String userId, Object extra);

        void OnUserCameraOpened(String userId, boolean opened, Object extra);

        void OnUserMicrophoneOpened(String userId, boolean opened, Object extra);

        void OnUserAudioPublished(String userId, String streamId, boolean published, Object extra);

        void OnUserVideoPublished(String userId, String streamId, boolean published, Object extra);

        void OnUserStartPublish(String userId, String streamId, Object extra);

        void OnUserStopPublish(String userId, String streamId, Object extra);
    }
}
