/*
 * Holds the network-level thresholds as values with no setters, filled by the constructor or by
 * Gson and read through getters. Each of the four levels is a nested NetworkConfig holding two
 * max/min pairs, and the remaining fields hold the timing settings.
 */
package com.velrator.base.bean;

/**
 * Thresholds of the network level monitor, parsed with Gson from "network_level_configuration":
 * ping bounds per level (ms), report intervals (minutes), check interval (ms) and how long a poor
 * network must last (s).
 */
public class LowNetConfig {
    /**
     * Gson matches JSON keys to these field names by default, so renaming a field changes which
     * key is read.
     */
    private NetworkConfig networkDown;
    private NetworkConfig networkBad;
    private NetworkConfig networkNormal;
    private NetworkConfig networkGood;
    /**
     * Report intervals in minutes, and after them the check interval in ms.
     */
    private int timeIntervalOne;
    private int timeIntervalThree;
    private int checkInterval;
    /**
     * How many seconds a poor network must last, in seconds.
     */
    private int badNetworkDuration;

    /**
     * The parameters are assigned in declared order, so callers must pass the levels from down to
     * good, then the two intervals, the check interval and the duration.
     */
    public LowNetConfig(NetworkConfig networkDown, NetworkConfig networkBad, NetworkConfig networkNormal,
                        NetworkConfig networkGood, int timeIntervalOne, int timeIntervalThree,
                        int checkInterval, int badNetworkDuration) {
        this.networkDown = networkDown;
        this.networkBad = networkBad;
        this.networkNormal = networkNormal;
        this.networkGood = networkGood;
        this.timeIntervalOne = timeIntervalOne;
        this.timeIntervalThree = timeIntervalThree;
        this.checkInterval = checkInterval;
        this.badNetworkDuration = badNetworkDuration;
    }

    public NetworkConfig getNetworkDown() {
        return networkDown;
    }

    public NetworkConfig getNetworkBad() {
        return networkBad;
    }

    public NetworkConfig getNetworkNormal() {
        return networkNormal;
    }

    public int getTimeIntervalOne() {
        return timeIntervalOne;
    }

    public int getTimeIntervalThree() {
        return timeIntervalThree;
    }

    public int getBadNetworkDuration() {
        return badNetworkDuration;
    }

    /** Ping bounds (ms) of one network level; -1 means no bound. */
    public static class NetworkConfig {
        /**
         * The max/min pairs are read as a range for one level; only the minimum of the first pair
         * has a getter.
         */
        private int baiduMax;
        private int baiduMin;
        private int pingPongMax;
        private int pingPongMin;

        public NetworkConfig(int baiduMax, int baiduMin, int pingPongMax, int pingPongMin) {
            this.baiduMax = baiduMax;
            this.baiduMin = baiduMin;
            this.pingPongMax = pingPongMax;
            this.pingPongMin = pingPongMin;
        }

        public int getBaiduMin() {
            return baiduMin;
        }
    }
}
