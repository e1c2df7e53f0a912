package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego LiveRoom SDK: play statistics (type only; the code reads no field). */
public final class ZegoPlayStats {
}
