/*
 * Turns a JSON dialog description into a DialogInfo and shows it as a MessageDialog. parseInfo
 * hands off to parseDetail only when the JSON has no non-zero "id", and parseDetail reads the
 * title, description, closable flag and button texts. showDialog rejects info without a
 * description, converts newlines for HTML, chooses buttons by which texts are present, and returns
 * the shown dialog or null.
 */
package ui.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import ce.dialog.AlertDialogBuilder;
import ce.dialog.BuiltDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPresenter {
    public Context context;

    public DialogPresenter(Context context) {
        this.context = context;
    }

    /**
     * One listener serves both buttons, so callers tell them apart by the which argument.
     */
    public Dialog showDialog(DialogInfo info, int count, DialogInterface.OnClickListener listener) {
        if (!isValid(info)) return null;
        if (!TextUtils.isEmpty(info.description)) {
            // Html.fromHtml treats raw newlines as plain whitespace, so each one becomes a <br />
            // tag; for example, "a\nb" renders as two lines. This rewrites the caller's DialogInfo
            // in place.
            info.description = info.description.replace("\n", "<br />");
        }

        AlertDialogBuilder builder;
        // Without a title, the cancel text alone decides between one button and two. The closable
        // flag is applied only on the titled branch.
        if (TextUtils.isEmpty(info.title)) {
            if (TextUtils.isEmpty(info.cancelText)) {
                builder = new MessageDialog(this.context);
                builder.setMessage(Html.fromHtml(info.description));
                builder.setPositiveButton(info.confirmText, listener);
            } else {
                builder = new MessageDialog(this.context);
                builder.setMessage(Html.fromHtml(info.description));
                builder.setPositiveButton(info.confirmText, listener);
                builder.setNegativeButton(info.cancelText, listener);
            }
        } else {
            builder = new MessageDialog(this.context);
            builder.setTitle(info.title);
            builder.setMessage(Html.fromHtml(info.description));
            builder.setPositiveButton(info.confirmText, listener);
            if (!TextUtils.isEmpty(info.cancelText)) {
                builder.setNegativeButton(info.cancelText, listener);
            }
            if (builder instanceof MessageDialog) {
                ((MessageDialog) builder).setClosable(info.closable);
            }
        }
        // create() builds the dialog, and show() displays it before it is returned.
        BuiltDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public DialogInfo parseInfo(String value) {
        DialogInfo info = new DialogInfo();
        try {
            JSONObject json = new JSONObject(value);
            // A missing "id" counts as 0 and leads to a full parse of the same string. A non-zero
            // id, or text that is not JSON, yields an empty DialogInfo whose null description
            // makes showDialog return null.
            if (json.optInt("id", 0) == 0) {
                return this.parseDetail(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public final boolean isValid(DialogInfo info) {
        if (info == null) return false;
        if (info.description == null) return false;
        return true;
    }

    public DialogInfo parseDetail(String value) {
        DialogInfo info = new DialogInfo();
        try {
            JSONObject json = new JSONObject(value);
            // optString returns an empty string for a missing key, so a missing description still
            // passes isValid.
            info.title = json.optString("title");
            info.description = json.optString("description");
            info.closable = json.optBoolean("closable", false);
            JSONArray buttons = json.optJSONArray("button");
            // If "button" is absent, optJSONArray gives null and the resulting exception is caught
            // below, leaving title, description and closable set but both button texts null.
            int len = buttons.length();
            String cancelBtn = "";
            String confirmBtn = "";
            for (int i = 0; i < len; i++) {
                JSONObject button = buttons.optJSONObject(i);
                // Only the types "cancel" and "success" are used, and a later button of the same
                // type overwrites an earlier one. For example, [{"type":"success","text":"OK"}]
                // gives confirmText "OK" and cancelText "", so an untitled dialog gets one button.
                String type = button.optString("type", "");
                String text = button.optString("text");
                String textColor = button.optString("color");
                if (!TextUtils.isEmpty(textColor)) {
                    // An unparseable colour throws IllegalArgumentException and is ignored.
                    try {
                        Color.parseColor(textColor);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (type.equals("cancel")) {
                    cancelBtn = text;
                }
                if (type.equals("success")) {
                    confirmBtn = text;
                }
            }
            info.confirmText = confirmBtn;
            info.cancelText = cancelBtn;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Plain holder filled by parseDetail and read by showDialog; as an inner class, each instance
     * belongs to a DialogPresenter.
     */
    public class DialogInfo {
        public String title;
        public String description;
        public String confirmText;
        public String cancelText;
        public boolean closable;

    }
}
