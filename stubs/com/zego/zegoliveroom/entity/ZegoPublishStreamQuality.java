package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego LiveRoom SDK: quality of the published stream (0 = excellent). */
public final class ZegoPublishStreamQuality {
    public int quality;
    public int rtt;
    public double vnetFps;
    public double vkbps;
    public double akbps;
}
