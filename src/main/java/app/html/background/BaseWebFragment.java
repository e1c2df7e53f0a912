/*
 * Base for web-page tab fragments that receive a message when the app switches to their tab. A
 * switch event whose tab name matches getTabName stores its message. The message is sent to the
 * page at once if the page has loaded; otherwise switchPending is set, and the message goes out
 * when the page later invokes getMsgAfterSwitchHomeTab through onJsFunction. Login events trigger
 * onLoginStateChanged.
 */
package app.html.background;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.event.EventBus;
import app.event.EventMessage;
import kotlin.Unit;

import com.velrator.online.studentpad.logic.model.SwitchTabByMsgModel;

import org.json.JSONObject;

public abstract class BaseWebFragment extends WebPageFragment {
    public String switchMessage = "";
    public boolean switchPending;
    public abstract String getTabName();

    public final void sendSwitchTabMessage() {
        // Builds the JSON argument by hand, with JSONObject.quote escaping and quoting the
        // message, so a"b becomes {"msg":"a\"b"}.
        this.callJs("getMsgAfterSwitchHomeTab", new StringBuilder().append("{\"msg\":").append(JSONObject.quote(this.switchMessage)).append("}").toString());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.DEFAULT
                .get("evt_account_log_in", Boolean.class)
                .observe(this, (EventMessage<Boolean> eventMessage, Boolean value)->{
                    onLoginStateChanged();
                    return Unit.INSTANCE;
                });

        EventBus.DEFAULT
                .get("evt_switch_tab_by_h5_with_msg_body", SwitchTabByMsgModel.class)
                .observe(this, (EventMessage<SwitchTabByMsgModel> eventMessage, SwitchTabByMsgModel evt)->{
                    // Events for other tabs are ignored; the latest matching message replaces any
                    // earlier one that was not yet sent.
                    if (!TextUtils.equals(BaseWebFragment.this.getTabName(), evt.getTabName())) {

                    } else {
                        BaseWebFragment.this.switchMessage = evt.getMsg();
                        if (BaseWebFragment.this.isPageLoaded()) {
                            BaseWebFragment.this.sendSwitchTabMessage();
                        } else {
                            BaseWebFragment.this.switchPending = true;
                        }
                    }

                    return Unit.INSTANCE;
                });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onJsFunction(String funName) {
        Intrinsics.checkNotNullParameter(funName, "funName");
        // Only a pending message is sent, and the flag is cleared first so a repeated call does
        // not send it again.
        if (!this.switchPending || !Intrinsics.areEqual("getMsgAfterSwitchHomeTab", funName)) {

        } else {
            this.switchPending = false;
            this.sendSwitchTabMessage();
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        getClosePageView().setVisibility(View.GONE);
    }
}
