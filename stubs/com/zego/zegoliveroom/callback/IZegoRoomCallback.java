package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/** Stand-in for the Zego LiveRoom SDK: events of the logged-in room (streams 2001 added, 2002 removed). */
public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomId, String customReason);

    void onDisconnect(int errorCode, String roomId);

    void onReconnect(int errorCode, String roomId);

    void onTempBroken(int errorCode, String roomId);

    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomId);

    void onNetworkQuality(String userId, int txQuality, int rxQuality);

    void onRecvCustomCommand(String fromUserId, String fromUserName, String content, String roomId);

    void onRoomInfoUpdated(ZegoRoomInfo info, String roomId);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomId);

    void onTokenWillExpired(String roomId, int remainTimeInSecond);
}
