/*
 * Bridge handler that lets a web page show a native alert dialog and learn which button was
 * pressed. attach must run before handle, because attach creates the DialogPresenter from the host
 * fragment's context. handle parses the page's data into dialog info and shows the dialog with
 * this handler as its click listener. onClick answers the page's callback through a JsResponse and
 * then dismisses the dialog.
 */
package app.html.background;

import android.app.Dialog;
import android.content.DialogInterface;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsResponse;
import app.resource.ThemeRes;
import app.html.background.WebPageFragment;

import com.velrator.base.view.html.BaseJSWebView;

import ui.dialog.builder.DialogPresenter;

public class AlertDialogJsHandler extends JsBridgeHandler implements DialogInterface.OnClickListener {
    public DialogPresenter dialogHelper;

    @Override
    public String getName() {
        return "showDialogAlert";
    }

    @Override
    public void attach(BaseJSWebView bridgeWebView, WebPageFragment webPageHost) {
        super.attach(bridgeWebView, webPageHost);
        dialogHelper = new DialogPresenter(webPageHost.getContext());
    }

    @Override
    public void handle(String pageTag, String data) {
        super.handle(pageTag, data);
        DialogPresenter.DialogInfo dialogInfo = dialogHelper.parseInfo(data);
        createDialog(dialogInfo);
    }

    /**
     * Overridable hook: a subclass can return a different theme for the dialog it shows.
     */
    public int getDialogTheme () {
        return ThemeRes.CompDialogTheme;
    }

    public Dialog createDialog (DialogPresenter.DialogInfo dialogInfo) {
        Dialog dialog = dialogHelper.showDialog(dialogInfo, getDialogTheme(), this);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        JsResponse jsResponse;
        // The positive and neutral buttons both report success and the negative button reports
        // cancel; any other code sends no reply, but the dialog is still dismissed.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                jsResponse = new JsResponse(webView);
                jsResponse.setMethod("showDialogAlert", null);
                jsResponse.setStatus("success");
                jsResponse.setCallbackId(callbackId);
                jsResponse.send();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                jsResponse = new JsResponse(webView);
                jsResponse.setMethod("showDialogAlert", null);
                jsResponse.setStatus("cancel");
                jsResponse.setCallbackId(callbackId);
                jsResponse.send();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                jsResponse = new JsResponse(webView);
                jsResponse.setMethod("showDialogAlert", null);
                jsResponse.setStatus("success");
                jsResponse.setCallbackId(callbackId);
                jsResponse.send();
                break;
        }

        dialogInterface.dismiss();
    }
}
