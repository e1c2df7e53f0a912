/*
 * Classifies network quality every three seconds from the physical and socket connection flags,
 * two ping values and a TRC level, and reports the result to one SignalListener. startMonitoring
 * supplies a fallback LowNetConfig when none was cached and schedules checkSignal on a Timer; the
 * setters feed in fresh measurements between ticks. Each tick posts its evaluation through
 * ThreadUtil, picks a NetworkLevel, tracks how long a poor level has lasted and, gated by the
 * configured intervals and statusCode, raises or clears the bad-network flag. recordCheckTime
 * stamps the times that gate the next report, and stopTimer ends the schedule.
 */
package ce.netmonitor;

import app.config.DataCache;
import app.util.ThreadUtil;

import com.velrator.base.bean.LowNetConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 弱网信号监测
 */
public final class LowNetSignalMonitor {

    /**
     * Levels that checkSignal writes into currentLevel. LEVEL_INVALID equals DEFAULT_VALUE and
     * marks mockLevel as unset.
     */
    public static final class NetworkLevel {
        /**
         * 好网路
         */
        public static final int NETWORK_LEVEL_GOOD = 0;

        /**
         * 一般网路
         */
        public static final int NETWORK_LEVEL_OKAY = 1;

        /**
         * 差网络
         */
        public static final int NEWWORK_LEVEL_POOR = 2;

        /**
         * 无网络
         */
        public static final int NETWORK_LEVEL_NONE = 3;

        /**
         * 无效值
         */
        public static final int LEVEL_INVALID = -153;
    }

    /**
     * Values compared in updateNetworkState. POOR and NONE have the same numbers as in
     * NetworkLevel, so a currentLevel can be compared with them directly.
     */
    public static final class NetworkStateLevel {
        /**
         * 差网络
         */
        public static final int NEWWORK_LEVEL_POOR = 2;

        /**
         * 断网
         */
        public static final int NETWORK_LEVEL_NONE = 3;

        /**
         * 弱网
         */
        public static final int NETWORK_LEVEL_LOW_NET= 4;
    }


    /**
     * Receives every outcome of checkSignal. isBadNetwork is read back to decide whether a
     * bad-network report is already active.
     */
    public interface SignalListener {

        void onStateChanged();

        void onLevelChanged(int level);

        void onBadNetworkChanged(boolean bad);

        void onConnectionChanged(boolean disconnect);

        boolean isBadNetwork();
    }


    public static final int DURATION = 3000;
    /**
     * Counts accepted bad-network reports. It goes up after each report the listener confirms, is
     * wrapped modulo 3 once it reaches 3, and at exactly 3 also makes recordCheckTime stamp
     * lastDisconnectTime.
     */
    public int statusCode;
    public int currentLevel ;
    public int networkState;

    public static final int DEFAULT_VALUE = -153;

    /**
     * Read from DataCache once, at construction. startMonitoring replaces it with built-in values
     * only when that read gave null.
     */
    public LowNetConfig lowNetConfig = DataCache.getConfig().lowNetConfig;
    public long baiduPing;
    public long pingPong;
    public int trcLevel;
    /**
     * Stays at DEFAULT_VALUE until setMockLevel passes another value. From then on, checkSignal
     * copies it over trcLevel on every tick.
     */
    public int mockLevel = DEFAULT_VALUE;
    public boolean netPhysicalConnected = true;
    public boolean netSocketConnected = true;
    public SignalListener listener;
    /**
     * Time in ms when the current run of POOR levels began, or -1 when no run is open.
     */
    public long badNetworkStartTime = -1;
    public long lastDisconnectTime;
    public long lastCheckTime;
    public final Timer timer = new Timer();

    public static final long getBadNetworkStartTime(LowNetSignalMonitor monitor) {
        return monitor.badNetworkStartTime;
    }

    public static final void setStatusCode(LowNetSignalMonitor monitor, int statusCode) {
        monitor.statusCode = statusCode;
    }

    public static final void setBadNetworkStartTime(LowNetSignalMonitor monitor, long time) {
        monitor.badNetworkStartTime = time;
    }

    public static final long getLastDisconnectTime(LowNetSignalMonitor monitor) {
        return monitor.lastDisconnectTime;
    }

    public static final LowNetConfig getLowNetConfig(LowNetSignalMonitor monitor) {
        return monitor.lowNetConfig;
    }

    public static final long getLastCheckTime(LowNetSignalMonitor monitor) {
        return monitor.lastCheckTime;
    }

    public static final int getStatusCode(LowNetSignalMonitor monitor) {
        return monitor.statusCode;
    }

    public final void setListener( SignalListener listener) {
        this.listener = listener;
    }

    /**
     * Baidu ping值
     */
    public final void setBaiduPing(long ping) {
        this.baiduPing = ping;
    }

    /**
     * Server ping值
     */
    public final void setPingPong(long ping) {
        this.pingPong = ping;
    }


    public final void setTrcLevel(int level) {
        this.trcLevel = level;
    }

    public final int getCurrentLevel() {
        return this.currentLevel;
    }

    /**
     * 更新网路状态
     *
     */
    public final void updateNetworkState( int currentLevel) {
        // 断网 --> 弱网
        if (this.networkState < NetworkStateLevel.NETWORK_LEVEL_NONE && currentLevel == NetworkStateLevel.NETWORK_LEVEL_NONE) {
            this.networkState = NetworkStateLevel.NETWORK_LEVEL_LOW_NET;
            if (this.listener != null) {
                this.listener.onStateChanged();
            }
        } else {
            // 弱网  --> 恢复 正常
            if ( this.networkState == NetworkStateLevel.NETWORK_LEVEL_NONE && currentLevel < NetworkStateLevel.NETWORK_LEVEL_NONE) {
                // Leaving NONE assigns the new level first, so the POOR check below sees it and
                // cannot notify a second time in the same call. For example, state 3 followed by
                // level 0 notifies once, here.
                this.networkState =  currentLevel;
                if (this.listener != null) {
                    this.listener.onStateChanged();
                }
            }
            // 差网路 --> 恢复 正常 （不做弱网状态切换）
            if ( this.networkState >= NetworkStateLevel.NEWWORK_LEVEL_POOR && currentLevel < NetworkStateLevel.NEWWORK_LEVEL_POOR) {
                // Moving from POOR or worse to OKAY or GOOD notifies. For example, state 2
                // followed by level 1 notifies here.
                this.networkState =  currentLevel;
                if (this.listener != null) {
                    this.listener.onStateChanged();
                }
            }
        }
        // Whichever branch ran, the stored state ends as the incoming level, and the next call
        // compares against that.
        networkState =currentLevel;
    }

    public final void setNetPhysicalConnected(boolean netPhysicalConnected) {
        this.netPhysicalConnected = netPhysicalConnected;
    }

    public final boolean isNetPhysicalConnected() {
        return this.netPhysicalConnected;
    }

    public final void setMockLevel(int level) {
        this.mockLevel = level;
    }

    public final void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public final boolean isNetSocketConnected() {
        return this.netSocketConnected;
    }

    public final void setNetSocketConnected(boolean netSocketConnected) {
        this.netSocketConnected = netSocketConnected;
    }

    public final long getBaiduPing() {
        return this.baiduPing;
    }

    public final long getPingPong() {
        return this.pingPong;
    }

    public final int getTrcLevel() {
        return this.trcLevel;
    }

    public final SignalListener getListener() {
        return this.listener;
    }

    /**
     * Returns false when no listener is set, so without a listener nothing is ever treated as
     * already reported.
     */
    public final boolean isBadNetworkReported() {
       if (listener!=null){
           return listener.isBadNetwork();
       }
       return false;
    }

    /**
     * 检测信号等级
     */
    public final void checkSignal() {
        // A mock level overrides the TRC level last set, which forces the TRC part of the
        // classification on every tick.
        if (this.mockLevel !=  NetworkLevel.LEVEL_INVALID) {
            this.trcLevel = this.mockLevel;
        }
        (new Object[1])[0] = "onSignalChange  netPhysicalConnect: " + this.netPhysicalConnected
                + " , netSocketConnect: " + this.netSocketConnected + "  , pingBaidu: " + this.baiduPing
                + ", pingPong: " + this.pingPong + " , TRC: " + this.trcLevel + "  rtcLevelMock：" + this.mockLevel;
        ThreadUtil.post(new Runnable() {
            @Override
            public final void run() {
               // Conditions run from worst to best and the first match wins. No connection, a
               // Baidu ping at or above the down threshold, or a pingPong of -1 or less gives
               // NONE. TRC 3 or 4, or a ping at or above the bad threshold, gives POOR. TRC 1, or
               // a ping at or above the normal threshold, gives OKAY. Example: with both flags
               // true and pingPong at -1, the result is NONE whatever the TRC level.
               if (! isNetPhysicalConnected() || !isNetSocketConnected()){
                   setCurrentLevel(NetworkLevel.NETWORK_LEVEL_NONE);
               }else if (getBaiduPing() >= getLowNetConfig(LowNetSignalMonitor.this).getNetworkDown().getBaiduMin()
                       || getPingPong() <= -1){
                   setCurrentLevel(LowNetSignalMonitor.NetworkLevel.NETWORK_LEVEL_NONE);
               }else if (getTrcLevel() == 3 || getTrcLevel() == 4
                       || getBaiduPing() >= getLowNetConfig(LowNetSignalMonitor.this).getNetworkBad().getBaiduMin()
                       || getPingPong() >= getLowNetConfig(LowNetSignalMonitor.this).getNetworkBad().getBaiduMin()){
                   setCurrentLevel(LowNetSignalMonitor.NetworkLevel.NEWWORK_LEVEL_POOR);
               }else if (getTrcLevel() == 1
                       || getBaiduPing() >= getLowNetConfig(LowNetSignalMonitor.this).getNetworkNormal().getBaiduMin()
                       || getPingPong() >= getLowNetConfig(LowNetSignalMonitor.this).getNetworkNormal().getBaiduMin()){
                   setCurrentLevel(LowNetSignalMonitor.NetworkLevel.NETWORK_LEVEL_OKAY);
               }else{
                   setCurrentLevel(LowNetSignalMonitor.NetworkLevel.NETWORK_LEVEL_GOOD);
               }
                if (listener!=null){
                   listener.onLevelChanged(getCurrentLevel());
                }
                // NONE closes any open POOR run by setting the start time back to -1, so a later
                // POOR period is timed from scratch.
                if (getCurrentLevel() == NetworkLevel.NETWORK_LEVEL_NONE) {
                    (new Object[1])[0] = "onSignalChange  DISCONNECT ";
                    setBadNetworkStartTime(LowNetSignalMonitor.this,-1);
                    if (listener!=null){
                        listener.onConnectionChanged(true);
                    }
                } else {
                    (new Object[1])[0] = "onSignalChange  CONNECT ";
                    if (listener!=null){
                        listener.onConnectionChanged(false);
                    }
                    if (getCurrentLevel() ==  NetworkLevel.NEWWORK_LEVEL_POOR) {
                        // The duration is configured in seconds and compared in ms, and it counts
                        // only while no bad-network report is active. For example, a value of 30
                        // means POOR must have lasted more than 30000 ms since the run began.
                        int durationThreshold = getLowNetConfig(LowNetSignalMonitor.this).getBadNetworkDuration();
                        if (getBadNetworkStartTime(LowNetSignalMonitor.this) == -1L) {
                            setBadNetworkStartTime(LowNetSignalMonitor.this,System.currentTimeMillis());
                        }
                        if (System.currentTimeMillis() - getBadNetworkStartTime(LowNetSignalMonitor.this)> durationThreshold * 1000 &&!isBadNetworkReported()) {
                            // Interval settings are in minutes. A report needs more than
                            // timeIntervalOne minutes since lastCheckTime; at statusCode 3 it also
                            // needs at least timeIntervalThree minutes since lastDisconnectTime.
                            // Otherwise the task returns early, which also skips the
                            // updateNetworkState call at the end.
                            if (System.currentTimeMillis() - getLastCheckTime(LowNetSignalMonitor.this)>getLowNetConfig(LowNetSignalMonitor.this).getTimeIntervalOne() * 60 * 1000) {
                                if (getStatusCode( LowNetSignalMonitor.this) == 3 &&
                                        System.currentTimeMillis() - getLastDisconnectTime(LowNetSignalMonitor.this)<getLowNetConfig(LowNetSignalMonitor.this).getTimeIntervalThree() * 60 * 1000) {
                                    return;
                                }
                                // Wraps the counter before reporting, so 3 becomes 0. The
                                // increment below happens only if the listener then says the
                                // network is bad.
                                if (getStatusCode(LowNetSignalMonitor.this) >= 3) {
                                    setStatusCode(LowNetSignalMonitor.this,getStatusCode(LowNetSignalMonitor.this) % 3);
                                }
                                if (listener!=null){
                                    listener.onBadNetworkChanged(true);
                                }
                                if (isBadNetworkReported()) {
                                    setStatusCode(LowNetSignalMonitor.this,statusCode+1);
                                    System.currentTimeMillis();
                                }
                            }
                        }
                    } else {
                        // Any connected level other than POOR closes the run and, if the listener
                        // still reports bad network, clears that report.
                        setBadNetworkStartTime(LowNetSignalMonitor.this,-1);
                        if (isBadNetworkReported()) {
                            if (listener!=null){
                                listener.onBadNetworkChanged(false);
                            }
                        }
                    }
                }
                // Runs after the level is settled, so the state transitions see this tick's
                // result.
                updateNetworkState( currentLevel);
            }
        });
    }


    /**
     * Stamps times only while the level is POOR or NONE. These stamps gate the next report in
     * checkSignal.
     */
    public final void recordCheckTime() {
        if (currentLevel != NetworkLevel.NETWORK_LEVEL_GOOD && currentLevel != NetworkLevel.NETWORK_LEVEL_OKAY) {
            lastCheckTime = System.currentTimeMillis();
            if (statusCode == 3) {
                lastDisconnectTime = lastCheckTime;
            }
        }
    }

    public final void startMonitoring() {
        // Fallback values apply only when no config was cached; the constructor arguments are
        // passed as they stand.
        if (lowNetConfig == null) {
            LowNetConfig.NetworkConfig downConfig = new LowNetConfig.NetworkConfig(-1, 2000, -1, 0);
            LowNetConfig.NetworkConfig badConfig = new LowNetConfig.NetworkConfig(1999, 1001, -1, 1001);
            LowNetConfig.NetworkConfig normalConfig = new LowNetConfig.NetworkConfig(1000, 201, 1000, 201);
            LowNetConfig.NetworkConfig goodConfig = new LowNetConfig.NetworkConfig(200, 0, 200, 0);
            lowNetConfig = new LowNetConfig(downConfig, badConfig, normalConfig, goodConfig, 1, 2, 3000, 30);
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                checkSignal();
            }
        };
        // The first check runs immediately, then once every DURATION ms on the Timer's own thread.
        // A cancelled Timer cannot schedule again, so calling startMonitoring after stopTimer
        // throws.
        this.timer.schedule(task, 0L, DURATION);
    }


    public final void stopTimer() {
        this.timer.cancel();
    }
}
