/*
 * Holds the app's reference data (cities, districts, grades, regions, options and tips) and its
 * config in one lazily created shared instance, filled first from local storage and then from
 * three network config requests. loadFromDb reads the app type and saved config arrays, then
 * queues a task on defaultCache that reloads the lists and rebuilds each derived list: visible and
 * featured cities, filtered districts, selectable options, grouped tips and districts by type.
 * requestCommonConfig sends three requests merged into one subscription and reports the outcome
 * through notifyResult to a callback that fires once. The netLoaded flag stops a city list set
 * from the network from being replaced by a later local load. Saved-city and log operations are
 * wrapped as DataTask objects and run through defaultCache or logCache, optionally passing a
 * result callback.
 */
package app.config;

import android.content.Context;
import android.util.SparseArray;

import app.android.AndroidSchedulers;
import app.api.CaptchaType;
import app.grade.AppInfoHolder;
import app.grade.City;
import app.grade.District;
import app.grade.Grade;
import app.grade.Option;
import app.grade.Region;
import app.http.timing.Url;
import app.location.CityInfo;
import ce.log.Logger;
import app.net.NetRequest;
import app.net.NetTask;
import app.proto.CommonCityData;
import app.proto.DistrictData;
import app.proto.OptionData;
import app.proto.RegionData;
import app.reactive.Observable;
import app.proto.AppConfigData;
import app.proto.BasicConfigResponse;
import app.response.CommonConfigResponse;
import app.proto.LiveConfigResponse;
import app.schedulers.Schedulers;
import app.subscriber.Subscriber;
import app.util.NetworkUtil;
import app.util.PrefsUtil;
import app.util.ThreadUtil;

import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.velrator.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCache {

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    public static volatile DataCache instance;

    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                // Checked again inside the lock so two threads that both saw null do not build two
                // instances.
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the shared instance on first use, which also opens both caches.
     */
    public static AppConfig getConfig() {
        return getInstance().configCache;
    }

    /**
     * Gets true when the merged config requests complete, and false when the network is
     * unavailable or a request reports an error.
     */
    public interface Callback {
        void onResult(boolean success);
    }

    /**
     * Source for getTipByType and rebuildGroups; both iterate it directly, so it must be non-null
     * before either is called.
     */
    public ArrayList<Grade> tips;
    /**
     * tips split into runs of consecutive entries that share a group name, rebuilt by
     * rebuildGroups.
     */
    public ArrayList<ArrayList<Grade>> groupedTips;
    public ArrayList<City> cities;
    /**
     * Cities that are both visible and enabled; featuredCities holds every featured city, so one
     * city can appear in both.
     */
    public ArrayList<City> visibleCities;
    public ArrayList<City> featuredCities;
    public ArrayList<RegionData> regions;
    public ArrayList<OptionData> options;
    /**
     * options minus any entry with id -1 or enabled false, rebuilt by buildOptionListFromNet.
     */
    public ArrayList<OptionData> selectableOptions;
    public ArrayList<District> districts;
    /**
     * districts whose id maps to a non-empty set in idSetMap.
     */
    public ArrayList<District> filteredDistricts;
    public Map<Integer, Set<Integer>> idSetMap;
    /**
     * Enabled DistrictData grouped by their type value; addDistrictData appends to it and only
     * parseCommonConfig clears it.
     */
    public SparseArray<List<DistrictData>> districtsByType = new SparseArray<>();

    public ArrayList<Option> tipList = new ArrayList<>();
    /**
     * Used once: notifyResult clears it after calling, and each requestCommonConfig replaces
     * whatever is still pending.
     */
    public Callback callback;

    public int appType;

    /**
     * Set only by a successful notifyResult and never reset in this class; retryCommonData does
     * nothing once it is true.
     */
    public boolean done;
    public DefaultCache defaultCache;
    public LogCache logCache;
    public AppConfig configCache;
    /**
     * Becomes true when the network city list is stored; from then on setCities ignores local
     * lists.
     */
    public boolean netLoaded;
    /** Shows the "evaluate" settings item and its guide; set from the config key good_score_enable. */
    public boolean goodScoreEnabled;

    public DataCache() {
        defaultCache = new DefaultCache(BaseApplication.getCtx(), "DefaultDataCache");
        logCache = new LogCache(BaseApplication.getCtx(), "LogData");
        configCache = new AppConfig();
    }

    /**
     * A false result leaves done as it was, so an earlier success is not undone by a later failed
     * retry.
     */
    public final void notifyResult(boolean result) {
        if (result)
            done = true;
        if (callback != null) {
            callback.onResult(result);
            callback = null;
        }
    }

    /**
     * Linear scan that returns the first match by id, or null when cities has not been loaded yet.
     */
    public City findCityById(int cityId) {
        if (cities != null) {
            for (City city : cities) {
                if (cityId == city.id) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findCityById but matched on code; parseCommonConfig uses it to resolve a
     * located city.
     */
    public City findCityByCode(int code) {
        if (cities != null) {
            for (City city : cities) {
                if (code == city.code) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * Skips the write when the value is unchanged; the stored key_app_type is what loadFromDb
     * reads back.
     */
    public void setAppType(int appType) {
        if (this.getAppType() == appType) {
            return;
        }
        this.appType = appType;
        HelpShownStore.putInt("key_app_type", this.appType);
    }

    /**
     * Lists are cleared and reused, not replaced, so code holding a reference sees the new
     * content. Requires cities to be non-null. Example: a city with visible true, enabled false
     * and featured true goes only into featuredCities.
     */
    public final synchronized void buildCityFilterLists() {
        if (visibleCities == null) {
            visibleCities = new ArrayList<>();
        } else {
            visibleCities.clear();
        }
        if (featuredCities == null) {
            featuredCities = new ArrayList<>();
        } else {
            featuredCities.clear();
        }
        for (City city : cities) {
            if (city.visible && city.enabled) {
                visibleCities.add(city);
            }
            if (city.featured) {
                featuredCities.add(city);
            }
        }
    }

    /**
     * Requires districts and idSetMap to be loaded. Example: a district whose id maps to an empty
     * set or has no entry at all is left out.
     */
    public final void buildDistrictFilterList() {
        if (filteredDistricts == null) {
            filteredDistricts = new ArrayList<>();
        } else {
            filteredDistricts.clear();
        }
        for (District item : districts) {
            final Set<Integer> subSet = idSetMap.get(item.getId());
            if (subSet != null && !subSet.isEmpty())
                filteredDistricts.add(item);
        }
    }

    /**
     * Clears and reuses the list like the city filters; requires options to be non-null.
     */
    public final void buildOptionListFromNet() {
        if (selectableOptions == null) {
            selectableOptions = new ArrayList<>();
        } else {
            selectableOptions.clear();
        }
        for (OptionData networkOption : options) {
            if (-1 != networkOption.id && networkOption.enabled) {
                selectableOptions.add(networkOption);
            }
        }
    }

    public int getAppType() {
        return appType;
    }

    public ArrayList<ArrayList<Grade>> getGroupedTips() {
        return groupedTips;
    }

    /**
     * Returns the first tip whose grade id matches. With no match it falls back to
     * Grade.Companion.getUNKNOWN_GRADE() instead of returning null. tips must be non-null.
     */
    public Grade getTipByType(int type) {
        for (Grade tip : tips) {
            if (tip.getGradeId() == type) {
                return tip;
            }
        }
        return Grade.Companion.getUNKNOWN_GRADE();
    }

    /**
     * 默认本地存储cache
     */

    public void loadFromDb() {
        // Only the app type and the two config arrays are read on the calling thread; the
        // remaining lists are loaded inside the task queued on defaultCache.
        Logger.info("DefaultDataCache", "load data from db  --->");
        try {
            appType = HelpShownStore.getInt("key_app_type", 0);
            configCache.parseConfigItems((AppConfigData[]) PrefsUtil
                    .readArray(AccountHelper.getInstance().getUserPrefs(), "key_rsp_app_common_config",
                            AppConfigData.class));

            configCache.parseLiveConfigItems((AppConfigData[]) PrefsUtil
                    .readArray(AccountHelper.getInstance().getUserPrefs(),
                            "key_rsp_live_app_common_config",
                            AppConfigData.class));
            defaultCache.execute(new DataTask<Boolean>(null) {
                @Override
                public Boolean excuteTask() {
                    ArrayList<City> cities = defaultCache.getCities();
                    // With isCheck true this keeps the network list if it already arrived, and the
                    // filter rebuild below then uses whichever list is current.
                    setCities(true, cities);
                    buildCityFilterLists();
                    districts = defaultCache.getDistricts();
                    // tips must be assigned before rebuildGroups, which iterates it.
                    tips = defaultCache.getGrades();
                    rebuildGroups();
                    // idSetMap must be assigned before buildDistrictFilterList reads it.
                    idSetMap = defaultCache.getIdSetMap();
                    buildDistrictFilterList();
                    regions = defaultCache.getRegions();
                    options = defaultCache.getOptions();
                    buildOptionListFromNet();

                    List<DistrictData> districtDataList = defaultCache
                            .getDistrictDataList();
                    // Entries are appended; districtsByType is not cleared on this path, only in
                    // parseCommonConfig.
                    if (!districtDataList.isEmpty()) {
                        for (DistrictData districtData : districtDataList) {
                            addDistrictData(districtData);
                        }
                    }
                    // Emptied and refilled in place so the final list is the stored tips.
                    if (tipList.size() > 0) {
                        tipList.clear();
                    }
                    List<Option> optionList = defaultCache.getTips();
                    tipList.addAll(optionList);
                    return true;
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Old group lists are emptied before being dropped, so holders of previous groups see them
     * empty. Example: group names A, A, B, A give [[A, A], [B], [A]]; non-adjacent equal names are
     * not merged. An empty tips list leaves groupedTips empty.
     */
    public final void rebuildGroups() {
        if (groupedTips == null) {
            groupedTips = new ArrayList<>();
        } else {
            for (ArrayList<Grade> group : groupedTips) {
                group.clear();
            }
            groupedTips.clear();
        }
        ArrayList<Grade> group = new ArrayList<>();
        for (Grade tip : tips) {
            // Each tip is compared with the first tip of the current run; a different name closes
            // that run.
            if (!group.isEmpty() && !tip.getGroupName().equals(group.get(0).getGroupName())) {
                groupedTips.add(group);
                group = new ArrayList<>();
            }
            group.add(tip);
        }
        if (!group.isEmpty()) {
            groupedTips.add(group);
        }
    }

    /**
     * 数据查询方法
     */
    public String getCityName(int cityId) {
        // Logs and returns null when the id is unknown or cities is not loaded.
        City city = findCityById(cityId);
        if (city == null) {
            Logger.error("DefaultDataCache", "getCityNameById null with id:" + cityId);
            return null;
        }
        return city.name;
    }

    /**
     * Queued with no callback, so the caller gets no result.
     */
    public void saveCity(final CityInfo city) {
        defaultCache.execute(new DataTask<Boolean>(null) {
            @Override
            public Boolean excuteTask() {
                defaultCache.saveCity(city);
                return true;
            }
        });
    }

    /**
     * @param key 保存的地址关键字
     */
    public void loadCityByKey(final String key, DataTask.ResultCallback<CityInfo> callback) {
        defaultCache.execute(new DataTask<CityInfo>(callback) {
            @Override
            public CityInfo excuteTask() {
                // A failure is reported and the callback receives null, the same value as when
                // nothing is found.
                try {
                    return defaultCache.getCityByKey(key);
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                }
                return null;
            }
        });
    }

    /**
     * @param key 删除该关键字对应的地址标签
     */
    public void removeCityByKey(final String key,
                                DataTask.ResultCallback<Boolean> callback) {
        defaultCache.execute(new DataTask<Boolean>(callback) {

            @Override
            public Boolean excuteTask() {
                // The boolean from defaultCache is what the callback receives.
                return defaultCache.removeCityByKey(key);
            }
        });

    }

    public void removeCity(final CityInfo city) {
        defaultCache.execute(new DataTask<Boolean>(null) {
            @Override
            public Boolean excuteTask() {
                defaultCache.removeCity(city);
                return true;
            }
        });
    }

    /**
     * Log deletion is queued on logCache, separate from city storage.
     */
    public void removeLogData(final long id) {
        logCache.execute(new DataTask<Boolean>(null) {
            @Override
            public Boolean excuteTask() {
                logCache.deleteLog(id);
                return true;
            }
        });
    }

    public void deleteDefaultItem(final long defaultCityId) {
        defaultCache.execute(new DataTask<Boolean>(null) {
            @Override
            public Boolean excuteTask() {
                defaultCache.deleteDefaultItem(defaultCityId);
                return true;
            }
        });
    }

    /**
     * An unknown type gives the name of the UNKNOWN_GRADE fallback rather than null.
     */
    public String getTipName(int type) {
        return getTipByType(type).getSimpleName();
    }

    public void requestCommonData(Callback cb) {
        requestCommonConfig(null, cb);
    }

    /**
     * Only tries again while no load has succeeded; its null callback replaces any one still
     * pending.
     */
    public void retryCommonData() {
        if (!done)
            requestCommonData(null);
    }

    public void requestCommonConfig(Context context, Callback cb) {
        // Stored before the network check so that even the offline case reports false to this
        // caller at once.
        this.callback = cb;
        // 网络不可用
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger.info(new Object[]{"reqCommonData 网络不可用"});
            notifyResult(false);
            return;
        }
        // onNext ignores the emitted responses, so results reach this cache only through the three
        // listeners, each given this instance and the subscriber.
        Observable.merge(
                Observable
                        .create(subscriber -> {
                            NetTask task = new NetRequest(
                                    CaptchaType.COMMON_CONFIG.getUrl());
                            // No automatic retries on any of the three requests; retryCommonData
                            // is the path for trying again.
                            task.setRetryCount(0);

                            task.setResponseListener(new CommonConfigListener(this, CommonConfigResponse.class, subscriber));

                            task.send();
                        }).scheduleOn(Schedulers.io())
                        .scheduleOn(AndroidSchedulers.mainThread()),
                Observable
                        .create(subscriber -> {
                            Url url = CaptchaType.BASIC_CONFIG.getUrl();
                            url.addParam("config_type", "3");
                            NetTask task = new NetRequest(url);
                            task.setRetryCount(0);

                            task.setResponseListener(new BasicConfigListener(this, BasicConfigResponse.class, subscriber));

                            task.send();
                        }).scheduleOn(Schedulers.io())
                        .scheduleOn(AndroidSchedulers.mainThread()),
                Observable
                        .create(subscriber -> {

                            Url url = CaptchaType.LIVE_BASIC_CONFIG.getUrl();
                            url.addParam("config_scope", "5");
                            NetTask task = new NetRequest(url);
                            task.setRetryCount(0);

                            task.setResponseListener(new LiveConfigListener(this, LiveConfigResponse.class, subscriber));

                            task.send();

                        }).scheduleOn(Schedulers.io())
                        .scheduleOn(AndroidSchedulers.mainThread())).subscribe(
                new Subscriber<ParcelableMessageNano>() {

                    @Override
                    public void onCompleted() {
                        // Runs on whatever thread completes the stream, unlike onError, which is
                        // posted to the main thread.
                        notifyResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posted to the main thread, so a failure callback runs there.
                        ThreadUtil.runOnMainThread(() -> {
                            Logger.info("reqCommonData req merge onError", e);
                            notifyResult(false);
                        });
                    }

                    @Override
                    public void onNext(ParcelableMessageNano t) {
                    }
                });
    }

    /**
     * Returns true for a response with errorCode 0 even when both lists are empty, and false for a
     * null response, a non-zero code or any exception. Synchronized with setCities and
     * buildCityFilterLists.
     */
    public final synchronized boolean parseCommonConfig(CommonConfigResponse rsp) {
        Logger.info("DefaultDataCache", "parseCommonConfig  begin");
        try {
            if (rsp.response != null && rsp.response.errorCode == 0) {
                // An empty cities array keeps both the in-memory and the stored cities unchanged.
                if (rsp.cities.length > 0) {
                    // clear old data from db
                    defaultCache.clearCities();
                    // rebuild
                    ArrayList<City> citys = new ArrayList<>();
                    // The filter lists are rebuilt inline with the same rule as
                    // buildCityFilterLists.
                    if (visibleCities == null) {
                        visibleCities = new ArrayList<>();
                    } else {
                        visibleCities.clear();
                    }
                    if (featuredCities == null) {
                        featuredCities = new ArrayList<>();
                    } else {
                        featuredCities.clear();
                    }

                    for (CommonCityData cityData : rsp.cities) {
                        City city = City.create(cityData.cityId, cityData.cityName,
                                cityData.cityCode, cityData.enabled,
                                cityData.visible, cityData.featured, cityData.level,
                                cityData.restricted);
                        citys.add(city);
                        if (city.visible && city.enabled) {
                            visibleCities.add(city);
                        }
                        if (city.featured) {
                            featuredCities.add(city);
                        }
                    }
                    // isCheck false marks netLoaded, so a later local load cannot replace this
                    // list; the same list is then saved.
                    setCities(false, citys);
                    defaultCache.saveCities(cities);
                    AppInfoHolder achManager = AppInfoHolder.getInstance();
                    // Runs only when a positive city code is held with an id of zero or less.
                    if (achManager != null && achManager.city != null
                        && achManager.city.code > 0
                        && achManager.city.id <= 0) {// 用户没有选择过城市，用的是定位，这里要判断是否更新定位城市
                        // localCity is null when the code is not in the new list, and that null
                        // goes into the new AppInfoHolder.
                        City localCity = findCityByCode(achManager.city.code);
                        AppInfoHolder.setInstance(new AppInfoHolder(
                                achManager.latitude, achManager.longitude, localCity,
                                achManager.address));
                    }
                }

                // load districts
                if (rsp.districts.length > 0) {
                    // Stored districts and the type map are both cleared first, so the network set
                    // replaces rather than extends them.
                    defaultCache.clearDistricts();
                    districtsByType.clear();
                    for (DistrictData districtData : rsp.districts) {
                        addDistrictData(districtData);
                        defaultCache.saveDistrict(districtData);
                    }
                }

                Logger.info("DefaultDataCache", "parseCommonConfig  done");
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    public final synchronized void setCities(boolean isCheck,
                                        ArrayList<City> cities) {
        // Logged at error level on every call.
        Logger.error("DefaultDataCache", "set cities check is " + isCheck
                + " after net is " + netLoaded);
        // Example: if the network list arrives before the loadFromDb task, netLoaded is already
        // true and the stored list is ignored.
        if (isCheck) {
            if (!netLoaded) {
                this.cities = cities;
            }
        } else {
            this.cities = cities;
            netLoaded = true;
        }
    }

    /**
     * Disabled entries are dropped; the list for a type is created on its first enabled entry.
     * Duplicates are not checked.
     */
    public final void addDistrictData(DistrictData d) {
        if (d.enabled) {
            List<DistrictData> districtDataList = districtsByType
                    .get(d.type);
            if (districtDataList == null) {
                districtDataList = new ArrayList<>();
                districtsByType.put(d.type, districtDataList);
            }
            districtDataList.add(d);
        }
    }

    /**
     * 日志记录信息
     */
    public void addLogData(final String id, final long dateTime, final int type) {
        // Queued on logCache with no callback.
        logCache.execute(new DataTask<Boolean>(null) {

            @Override
            public Boolean excuteTask() {
                logCache.addLog(id, dateTime, type);
                return true;
            }
        });
    }

    public void queryLogList(final int status,
                             DataTask.ResultCallback<List<Region>> callback) {
        logCache.execute(new DataTask<List<Region>>(callback) {

            @Override
            public List<Region> excuteTask() {
                // Result is delivered through the callback passed in.
                return logCache.queryLogList(status);
            }
        });
    }

    public void queryLogTips(final int status,
                             DataTask.ResultCallback<List<Region>> callback) {
        logCache.execute(new DataTask<List<Region>>(callback) {

            @Override
            public List<Region> excuteTask() {
                return logCache.queryLogTips(status);
            }
        });
    }

    public void queryDistricts(final int status,
                               DataTask.ResultCallback<List<Region>> callback) {
        logCache.execute(new DataTask<List<Region>>(callback) {

            @Override
            public List<Region> excuteTask() {
                // Reads from logCache, not from the districts held in defaultCache.
                return logCache.queryDistricts(status);
            }
        });
    }

    public void updateLogItem(final int status,
                              DataTask.ResultCallback<Boolean> callback) {
        logCache.execute(new DataTask<Boolean>(callback) {

            @Override
            public Boolean excuteTask() {
                // The callback always receives true once updateLog returns.
                logCache.updateLog(status);
                return true;
            }
        });
    }

    public void clearLogItem(final int status,
                             DataTask.ResultCallback<Boolean> callback) {
        logCache.execute(new DataTask<Boolean>(callback) {

            @Override
            public Boolean excuteTask() {
                // As with updateLogItem, true means the call returned, not what it changed.
                logCache.clearLog(status);
                return true;
            }
        });
    }

    public void removeLogItem(final int status,
                              DataTask.ResultCallback<Boolean> callback) {
        logCache.execute(new DataTask<Boolean>(callback) {

            @Override
            public Boolean excuteTask() {
                // Same pattern as clearLogItem, using removeLog.
                logCache.removeLog(status);
                return true;
            }
        });
    }

    @Deprecated
    public boolean isCityAvailable(int cityId) {
        // Only featured cities are checked; a city missing from that list is reported unavailable.
        if (featuredCities == null || featuredCities.isEmpty())
            return false;

        for (City item : featuredCities) {
            if (cityId == item.id) {
                // Example: a featured city with restricted true gives false for most users and
                // true when AccountHelper.isInternalUser() holds.
                return AccountHelper.isInternalUser() || (!item.restricted);
            }
        }

        return false;
    }
}
