package com.velrator.base.renrador.data.model;

/**
 * Stand-in for the smart-pen SDK's device model: one pen with its Bluetooth name and address,
 * connection status (1 connecting, 2 connected, 4 not connected) and battery level.
 */
public class DeviceEntity {
    /** The SDK type of the pens this stand-in finds (other SDKs, e.g. "youji", report no battery). */
    public static final String SDK_TYPE = "renrador";

    private final String name;
    private final String address;
    private int connectStatus = 4;
    private int battery;

    public DeviceEntity(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getDeviceSdkType() {
        return SDK_TYPE;
    }
}
