/*
 * Supplies the student's base info from one of three sources: a static in-memory copy, JSON stored
 * in HelpShownStore, or a silent network request. Fetches go through BaseInfoRequestCallback,
 * which fills both the static field and the stored JSON before calling the consumer. A consumer
 * passed to withBaseInfo can receive null when the fetch fails.
 */
package app.upload;

import app.api.CaptchaType;
import app.config.HelpShownStore;
import app.model.StudentBaseInfo;
import app.net.NetRequest;
import app.net.NetTask;
import kotlin.Unit;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BaseInfoHolder {
    public static final String BASE_INFO_KEY = "SP_BASE_INFO_2";

    public static StudentBaseInfo baseInfo;

    public static final BaseInfoHolder INSTANCE = new BaseInfoHolder();

    public final void withBaseInfo(Function1<? super StudentBaseInfo, Unit> block) {
        if (baseInfo != null) {
            StudentBaseInfo it = baseInfo;
            block.invoke(it);
        } else {
            // On failure the empty callback passes null to this same block, so block has to accept
            // null.
            fetchBaseInfo(new BaseInfoCallback(block), new BaseInfoEmptyCallback(block));
        }
    }

    public final void withBaseInfoOrFetch(Function1<? super StudentBaseInfo, Unit> block, Function0<Unit> fallback) {
        // This path checks only the stored JSON, not the in-memory copy, and replaces the
        // in-memory copy with the parsed value.
        String baseInfoStr = HelpShownStore.getString(BASE_INFO_KEY);
        if (baseInfoStr != null) {
            baseInfo = new Gson().fromJson(baseInfoStr, StudentBaseInfo.class);
            block.invoke(baseInfo);
            return;
        }
        fetchBaseInfo(block, fallback);
    }

    public final void fetchBaseInfo(Function1<? super StudentBaseInfo, Unit> block, Function0<Unit> fallback) {
        NetTask netRequest = new NetRequest(CaptchaType.GET_STUDENT_BASE_INFO.toUrl());
        netRequest.setRspListener(new BaseInfoRequestCallback(block, fallback));
        netRequest.requestSilent();
    }

    /**
     * Removes only the stored JSON; the static baseInfo keeps its value.
     */
    public final void clearCache() {
        HelpShownStore.remove(BASE_INFO_KEY);
    }


    public final String getBaseInfoKey() {
        return BASE_INFO_KEY;
    }

    public final StudentBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public final void setBaseInfo(StudentBaseInfo value) {
        baseInfo = value;
    }
}
