package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego LiveRoom SDK: a stream of a room. */
public final class ZegoStreamInfo {
    public String streamID = "";
}
