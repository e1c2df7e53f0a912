package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego LiveRoom SDK: the session of a logged-in room. */
public final class ZegoRoomInfo {
    public final long roomSessionID;

    public ZegoRoomInfo(long roomSessionID) {
        this.roomSessionID = roomSessionID;
    }
}
