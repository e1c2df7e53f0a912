package com.zego.zegoliveroom.callback;

/** Stand-in for the Zego LiveRoom SDK: receiver of the SDK log (type only; the code gives none). */
public interface IZegoLogHookCallback {
}
