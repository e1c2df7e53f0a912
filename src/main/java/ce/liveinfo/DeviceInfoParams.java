/*
 * Carries device facts as plain public fields. Every string starts empty rather than null, even
 * memory and cpuCount, which are kept as text; deviceType starts at 0 and lowEnd at false until
 * they are set.
 */
package ce.liveinfo;

import app.net.JsonMessage;

/**
 * Describes the student's device for a live course.
 */
public class DeviceInfoParams extends JsonMessage {
    public int deviceType;
    public String deviceId = "";
    public String appVersion = "";
    public String osVersion = "";
    public String resolution = "";
    public String deviceModel = "";
    public String deviceName = "";
    public String productModel = "";
    public String hardwareModel = "";
    public String model = "";
    public String brand = "";
    public String liveOrderCourseId = "";
    public String penTableProduct = "";
    public String memory = "";
    public String cpuCount = "";
    public boolean lowEnd;
}
