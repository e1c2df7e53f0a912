/*
 * Handles the base-info response in three steps: it stores the result in BaseInfoHolder, saves it
 * as JSON under the holder's key, and then hands it to block. On failure, fallback runs first and
 * the parent's onFail supplies the returned flag.
 */
package app.upload;

import app.config.HelpShownStore;
import app.model.StudentBaseInfo;
import app.net.ProtoCallback;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BaseInfoRequestCallback extends ProtoCallback<StudentBaseInfo> {

    public final Function1 block;
    public final Function0 fallback;


    public BaseInfoRequestCallback(Function1 function1, Function0 a) {
        this.block = function1;
        this.fallback = a;
    }

    @Override
    public void onResponse(StudentBaseInfo response) {
        super.onResponse(response);
        BaseInfoHolder.INSTANCE.setBaseInfo(response);
        HelpShownStore.putString(BaseInfoHolder.INSTANCE.getBaseInfoKey(), new Gson().toJson(BaseInfoHolder.INSTANCE.getBaseInfo()));
        // Either callback may be null, and a null one is skipped; the holder and the store are
        // updated in any case.
        if (this.block != null) {
            this.block.invoke(BaseInfoHolder.INSTANCE.getBaseInfo());
        }
    }

    @Override
    public boolean onFail(int errorCode, Object message) {
        if (this.fallback != null) {
            this.fallback.invoke();
        }
        return super.onFail(errorCode, message);
    }
}
