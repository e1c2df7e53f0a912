package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego LiveRoom SDK: quality of a played stream (0 = excellent). */
public final class ZegoPlayStreamQuality {
    public int quality;
    public int rtt;
    public double vnetFps;
}
