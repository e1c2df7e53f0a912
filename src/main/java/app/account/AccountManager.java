/*
 * Keeps the user's base info, option settings, grade and city in a lazily created singleton, and
 * persists them through PrefsUtil and HelpShownStore. Construction restores this state from
 * storage. A server base-info response then goes through onBaseInfoLoaded, which saves it, applies
 * the account type and pushes grade and city through the setters. setCityId stores and announces a
 * changed city, and whenever the stored city is positive it requests that city's config, whose
 * result reaches onCityConfigLoaded. updateBaseInfo posts grade and city to the server and applies
 * them locally only after success.
 */
package app.account;

import android.text.TextUtils;

import app.config.AccountHelper;
import app.config.DataCache;
import app.config.HelpShownStore;
import app.net.NetError;
import app.grade.AppInfoHolder;
import app.http.timing.Url;
import ce.log.Logger;
import app.net.NetCallback;
import app.net.NetRequest;
import app.net.NetTask;
import app.proto.BaseInfoRequest;
import app.proto.BaseInfoResponse;
import app.proto.CityExtraResponse;
import app.proto.OptionResponse;
import app.proto.PushSwitchData;
import app.proto.UserInfo;
import app.proto.UserProfile;
import ce.route.ApiEndpoint;
import app.util.PrefsUtil;
import app.upload.BaseInfoHolder;
import app.upload.BaseStore;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;

/**
 * Global user session / preference manager for the app.
 */
public final class AccountManager extends BaseStore {
    /**
     * Read without a lock in getInstance; being volatile means a thread that sees it non-null also
     * sees a fully constructed instance.
     */
    public static volatile AccountManager instance;

    public BaseInfoResponse baseInfo = new BaseInfoResponse();

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public AccountManager() {
        new ArrayList<>();
        // loadFromStorage runs applyBaseInfoConfig, which calls setCityId, so construction itself
        // may send a city config request.
        loadFromStorage();
    }

    // --------- user info ----------
    public int getGradeId() {
        return gradeId;
    }

    /**
     * A stored city of 0 falls back to the AppInfoHolder default city if positive, going through
     * setCityId so the fallback is persisted and the listener notified; a negative stored city is
     * returned unchanged.
     */
    public int getCityId() {
        if (cityId == 0) {
            // try fallback from AppInfoHolder default city
            AppInfoHolder info = AppInfoHolder.getInstance();
            if (info != null && info.defaultCity != null && info.defaultCity.id > 0) {
                setCityId(info.defaultCity.id);
            }
        }
        return cityId;
    }

    public String getUserName() {
        if (!hasProfile()) {
            return "";
        }
        return baseInfo.accountInfo.userName;
    }

    /**
     * Nickname and avatar map both a missing profile and a null or empty value to "", so callers
     * never receive null.
     */
    public String getNickname() {
        if (!hasProfile()) {
            return "";
        }
        String name = baseInfo.accountInfo.profile.nickname;
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getAvatarUrl() {
        if (!hasProfile()) {
            return "";
        }
        String avatar = baseInfo.accountInfo.profile.avatarUrl;
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }

    public int getAccountType() {
        if (!hasProfile()) {
            // 2 is returned whenever accountInfo or its profile is absent.
            return 2;
        }
        return baseInfo.accountInfo.profile.accountType;
    }

    public UserInfo getUserInfo() {
        // The empty UserInfo handed out when none exists is not stored in baseInfo, so edits to it
        // are lost.
        return hasUserInfo() ? baseInfo.userInfo : new UserInfo();
    }

    /**
     * hasProfile checks accountInfo while hasUserInfo checks userInfo; they are separate fields of
     * baseInfo.
     */
    public boolean hasProfile() {
        return baseInfo.accountInfo != null && baseInfo.accountInfo.profile != null;
    }

    public boolean hasUserInfo() {
        return baseInfo.userInfo != null && baseInfo.userInfo.profile != null;
    }

    // --------- mutations ----------
    public AccountManager setGradeId(int gradeId) {
        // Values of 0 or below are ignored, so a missing grade in a response or storage never
        // overwrites a known one.
        if (gradeId > 0) {
            this.gradeId = gradeId;
            HelpShownStore.putInt(KEY_GRADE, this.gradeId);
        }
        return this;
    }

    public AccountManager setCityId(int cityId) {
        // The city is stored and cityListener told only for a positive value that differs from the
        // current one; setting 5 twice notifies once.
        if (cityId > 0 && this.cityId != cityId) {
            this.cityId = cityId;
            HelpShownStore.putInt(KEY_CITY, this.cityId);
            if (cityListener != null) {
                cityListener.onCityChanged(this.cityId);
            }
        }
        // Runs on every call, including ignored or repeated values, and sends a request whenever
        // the stored city is positive.
        reloadCityConfig();
        return this;
    }

    public AccountManager setNickname(String nickname) {
        // Profile setters do nothing without a profile; otherwise they edit the cached profile in
        // place and saveProfile rewrites all of baseInfo.
        if (hasProfile()) {
            UserProfile profile = baseInfo.accountInfo.profile;
            profile.nickname = nickname;
            saveProfile(profile);
        }
        return this;
    }

    public AccountManager setAccountType(int type) {
        if (hasProfile()) {
            UserProfile profile = baseInfo.accountInfo.profile;
            profile.accountType = type;
            saveProfile(profile);
        }
        return this;
    }

    public AccountManager setAvatarUrl(String avatarUrl) {
        if (hasProfile()) {
            UserProfile profile = baseInfo.accountInfo.profile;
            profile.avatarUrl = avatarUrl;
            saveProfile(profile);
        }
        return this;
    }

    // --------- network ----------
    public void reloadBaseInfo(ResultListener listener) {
        // Sends the currently stored ids; updateBaseInfo leaves any id of 0 or below out of the
        // request.
        updateBaseInfo(cityId, gradeId, listener);
    }

    public interface ResultListener {
        void onResult(boolean success);
    }

    public interface CityListener {
        void onCityChanged(int cityId);
    }

    public interface LoadListener {
        void onLoaded(boolean available);
    }

    // --------- storage ----------
    public void reset() {
        // Clears AccountHelper and the in-memory messages, forcing option.enabled true as
        // loadFromStorage does; gradeId, cityId and the PrefsUtil entries are not changed here.
        AccountHelper.getInstance().clear();
        baseInfo = new BaseInfoResponse();
        option = new OptionResponse();
        option.enabled = true;
        BaseInfoHolder.INSTANCE.clearCache();
    }

    public void loadCityConfig(int cityId, LoadListener listener) {
        Url url = ApiEndpoint.CITY_EXTRA_CONFIG.getEndpoint();
        url.addParam("city_id", String.valueOf(cityId));
        NetTask request = new NetRequest(url);
        // Error, or a success with no data, falls back to DataCache.isCityAvailable for this city;
        // otherwise the server's available flag is reported.
        request.setMode(0);
        request.setCallback(new NetCallback(this, CityExtraResponse.class) {
            @Override
            public void onError(NetError ignored, boolean cached, int fetchTime, Object rsp) {
                if (listener != null) {
                    listener.onLoaded(DataCache.getInstance().isCityAvailable(cityId));
                }
            }

            @Override
            public void onSuccess(Object rsp) {
                CityExtraResponse.CityExtraData data = ((CityExtraResponse) rsp).data;
                if (data != null) {
                    if (listener != null) {
                        listener.onLoaded(data.available);
                    }
                } else if (listener != null) {
                    listener.onLoaded(DataCache.getInstance().isCityAvailable(cityId));
                }
            }
        });
        request.send();
    }

    /**
     * Receives the availability found by reloadCityConfig and does nothing with it.
     */
    public void onCityConfigLoaded(boolean available) {
        // default no-op
    }

    public void reloadCityConfig() {
        if (cityId > 0) {
            loadCityConfig(cityId, new LoadListener() {
                @Override
                public void onLoaded(boolean available) {
                    onCityConfigLoaded(available);
                }
            });
        }
    }

    public void onOptionSynced(OptionResponse option) {
        Logger.info("AccountOption", "onOptionSyncDone  errCode=" + option.response.errorCode);
        // Only a response with errorCode 0 replaces and persists the option; any other code keeps
        // the previous in-memory and stored option.
        if (option.response.errorCode == 0) {
            this.option = option;
            PrefsUtil.save(storeKey, KEY_OPTION, option);
            Logger.info("AccountOption", "onOptionSyncDone. [" + this.option.mode + ", " + this.option.flags + ", " + this.option.enabled + "]");
        }
    }

    public final void saveProfile(UserProfile profile) {
        // Assumes baseInfo.accountInfo is non-null; the profile setters guarantee this by checking
        // hasProfile first.
        UserInfo userInfo = baseInfo.accountInfo;
        userInfo.profile = profile;
        baseInfo.accountInfo = userInfo;
        PrefsUtil.save(storeKey, KEY_BASEINFO, baseInfo);
    }

    public void onBaseInfoLoaded(MessageNano baseInfoRaw) {
        // Order matters: the response is stored before the setters run, so grade and city from it
        // are persisted on top. Non-positive ids in it are ignored by the setters.
        baseInfo = (BaseInfoResponse) baseInfoRaw;
        PrefsUtil.save(storeKey, KEY_BASEINFO, baseInfo);
        applyBaseInfoConfig();
        setGradeId(baseInfo.gradeId);
        setCityId(baseInfo.cityId);
        // Without a valid grade the current stored ids, not the response's, are posted back to the
        // server with no listener.
        if (baseInfo.gradeId <= 0) {
            reloadBaseInfo(null);
        }
    }

    public void loadFromStorage() {
        baseInfo = (BaseInfoResponse) PrefsUtil.load(storeKey, KEY_BASEINFO, BaseInfoResponse.class);
        applyBaseInfoConfig();
        option = (OptionResponse) PrefsUtil.load(storeKey, KEY_OPTION, OptionResponse.class);
        option.enabled = true;
        // Grade and city are read after applyBaseInfoConfig, so they include any city that
        // setCityId just stored.
        gradeId = HelpShownStore.getInt(KEY_GRADE);
        cityId = HelpShownStore.getInt(KEY_CITY);
    }

    public final void applyBaseInfoConfig() {
        // Account type defaults to 1 unless the response explicitly carries a user type.
        int accountType = 1;
        if (baseInfo.hasUserType) {
            accountType = baseInfo.userType;
        }
        AccountHelper.getInstance().setAccountType(accountType);
        setCityId(AccountHelper.getCityId());
    }

    public final void updateBaseInfo(int cityId, int gradeId, ResultListener listener) {
        // Returns early only when both ids are negative and a listener exists: (-1, -1) with a
        // listener reports false without a request, while (0, 0) still sends one with neither
        // field set.
        if (cityId < 0 && gradeId < 0 && listener != null) {
            listener.onResult(false);
            return;
        }
        BaseInfoRequest request = new BaseInfoRequest();
        if (cityId > 0) {
            request.cityId = cityId;
        }
        if (gradeId > 0) {
            request.gradeId = gradeId;
        }
        NetRequest netRequest = new NetRequest(ApiEndpoint.STUDENT_SET_BASE_INFO.getEndpoint());
        netRequest.setRequest(request);
        netRequest.setCallback(new NetCallback(PushSwitchData.class) {
            @Override
            public void onError(NetError netError, boolean cached, int fetchTime, Object rsp) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onSuccess(Object rsp) {
                // Only after the server accepts are positive ids applied locally; setCityId here
                // also triggers a city config reload. On error local state stays unchanged.
                if (cityId > 0) {
                    setCityId(cityId);
                }
                if (gradeId > 0) {
                    setGradeId(gradeId);
                }
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        netRequest.send();
    }

    // --------- observers ----------
    public CityListener cityListener;

    // --------- fields ----------
    public int gradeId;
    public int cityId;
    /**
     * Replaced wholesale by loadFromStorage, reset and a successful onOptionSynced.
     */
    public OptionResponse option = new OptionResponse();
    /**
     * Grade and city keys are HelpShownStore ints; the base-info and option keys name PrefsUtil
     * entries under storeKey.
     */
    private static final String KEY_GRADE = "key_s_gradeid";
    private static final String KEY_CITY = "key_s_cityid";
    private static final String KEY_BASEINFO = "key_rsp_bi";
    private static final String KEY_OPTION = "key_rsp_opti";
}
