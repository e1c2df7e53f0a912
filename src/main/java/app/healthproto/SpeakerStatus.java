/*
 * Holds one speaker's state, with the same four values and has-flags as a microphone.
 */
package app.healthproto;

import app.net.JsonMessage;

/**
 * Health status of a speaker.
 */
public class SpeakerStatus extends JsonMessage {
    /**
     * Each flag and its value are set apart; nothing here keeps them in step.
     */
    public boolean enabled;
    public boolean hasEnabled;
    public boolean available;
    public boolean hasAvailable;
    public int volume;
    public boolean hasVolume;
    public String name = "";
    public boolean hasName;
}
