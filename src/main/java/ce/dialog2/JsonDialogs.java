/*
 * Turns JSON from the web page into native dialogs. parseChoiceList and parseDialogInfo read an
 * "id" field: when it is absent or 0 the JSON goes to buildChoiceList or buildDialogInfo, and
 * otherwise, or when parsing fails, an empty object is returned. showChoiceList and showDialogInfo
 * first run the matching isValid check, so an empty object shows nothing. A choice list becomes a
 * DialogFrame item list whose click reports the chosen callback string. Dialog info becomes one of
 * the DialogHelper layouts with optional button colors.
 */
package ce.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import ce.dialog.CommonDialog;
import ce.dialog.DialogFrame;
import ce.dialogpart.ConsoleView;
import ce.dialogpart.ViewPart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDialogs {

    /**
     * Context handed to DialogFrame and DialogHelper for each dialog.
     */
    public Context context;

    public JsonDialogs(Context context) {
        this.context = context;
    }

/******************** Begin  选择列表 ******************/

    public interface ChoiceListener {
        /**
         * Receives the "callback" string of the tapped choice, which is empty when the JSON gave
         * none.
         */
        void onChoiceSelected(String callback);
    }

    public class Choice {
        public String content;
        public String callback;
    }

    /**
     * Non-static inner class, like the others here, so instances need a JsonDialogs instance;
     * choices stays null when building fails.
     */
    public class ChoiceList {
        public String title;
        public ArrayList<Choice> choices;
        public String cancelText;
    }

    public ChoiceList parseChoiceList(String json) {
        ChoiceList defaultChoiceList = new ChoiceList();
        try {
            JSONObject object = new JSONObject(json);
            int id = object.optInt("id", 0);
            // A nonzero "id" yields the empty default list, which isValidChoiceList rejects.
            if (id == 0) {
                return buildChoiceList(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultChoiceList;
    }

    public void showChoiceList(JsonDialogs.ChoiceList choiceList, final JsonDialogs.ChoiceListener choiceListener) {
        // A null list, null choices or an empty choices list shows nothing.
        if (!isValidChoiceList(choiceList)) {
            return;
        }

        DialogFrame dialogFrame = new DialogFrame(context);
        if (!TextUtils.isEmpty(choiceList.title)) {
            dialogFrame.setTitle(choiceList.title);
        }
        if (!TextUtils.isEmpty(choiceList.cancelText)) {
            dialogFrame.setCancelButton(choiceList.cancelText, null);
        }
        // Parallel arrays: index i of the shown items maps to callbacks[i] in the click listener.
        final String[] choices = new String[choiceList.choices.size()];
        final String[] callbacks = new String[choiceList.choices.size()];
        for (int i = 0; i < choiceList.choices.size(); i++) {
            JsonDialogs.Choice choice = choiceList.choices.get(i);
            choices[i] = choice.content;
            callbacks[i] = choice.callback;
        }
        dialogFrame.setItems(choices);
        dialogFrame.setItemsListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bounds check and the null-listener check guard the callback, and the dialog
                // is dismissed in every case.
                if (which >= 0 && which < callbacks.length && choiceListener != null) {
                    choiceListener.onChoiceSelected(callbacks[which]);
                }
                dialog.dismiss();
            }
        });
        dialogFrame.show();
    }

    public final boolean isValidChoiceList(ChoiceList choiceList) {
        if (choiceList == null) {
            return false;
        }
        if (choiceList.choices == null || choiceList.choices.size() <= 0) {
            return false;
        }
        return true;
    }

    public final ChoiceList buildChoiceList(String jsonString) {
        JsonDialogs.ChoiceList choiceList = new JsonDialogs.ChoiceList();
        try {
            JSONObject object = new JSONObject(jsonString);
            // optString yields "" for missing keys, which showChoiceList treats as no title or no
            // cancel button.
            choiceList.title = object.optString("title");
            choiceList.cancelText = object.optString("cancel");
            // A missing "choices" makes optJSONArray return null, and the resulting exception is
            // caught below, as is one from an element that is not an object; because choices is
            // assigned only after the loop, any such failure leaves choices null and the list
            // invalid.
            JSONArray array = object.optJSONArray("choices");
            ArrayList<JsonDialogs.Choice> choices = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject choiceObj = array.optJSONObject(i);
                JsonDialogs.Choice choice = new JsonDialogs.Choice();
                choice.content = choiceObj.optString("content");
                choice.callback = choiceObj.optString("callback");
                choices.add(choice);
            }
            choiceList.choices = choices;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return choiceList;
    }

/******************** End 选择列表 ******************/

/******************** Begin 对话框 *******************/

    public class DialogInfo {
        /**
         * Filled by buildDialogInfo, where message comes from "description"; a color of 0 means no
         * custom color.
         */
        public String title;
        public String message;
        public boolean closable;
        public String confirmText;
        public int confirmColor;
        public String cancelText;
        public int cancelColor;
    }

    public DialogInfo parseDialogInfo(String json) {
        DialogInfo defaultDialogInfo = new DialogInfo();
        try {
            JSONObject object = new JSONObject(json);
            int id = object.optInt("id", 0);
            // As with choice lists, a nonzero "id" returns an empty DialogInfo whose null message
            // fails isValidDialogInfo.
            if (id == 0) {
                return buildDialogInfo(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultDialogInfo;
    }

    public Dialog showDialogInfo(JsonDialogs.DialogInfo dialogInfo, int theme, DialogInterface.OnClickListener onClickListener) {
        if (!isValidDialogInfo(dialogInfo)) {
            return null;
        }
        Dialog dialog = null;
        if (!TextUtils.isEmpty(dialogInfo.message)) {
            // Newlines become <br /> because Html.fromHtml would fold them into spaces; this
            // rewrites the field on the passed object.
            dialogInfo.message = dialogInfo.message.replace("\n", "<br />");
        }
        // Layout choice: an empty title picks the two-button dialog when cancelText is non-empty
        // and the one-button dialog otherwise; a title picks createFullDialog or
        // createDialogWithClose by the same test, and closable has an effect only in the titled
        // layouts. Example: title "" and cancel "No" gives createTwoButtonDialog.
        if (TextUtils.isEmpty(dialogInfo.title)) {
            if (!TextUtils.isEmpty(dialogInfo.cancelText)) {
                dialog = DialogHelper.createTwoButtonDialog(context, theme, Html.fromHtml(dialogInfo.message),
                        dialogInfo.confirmText, onClickListener,
                        dialogInfo.cancelText, onClickListener);
            } else {
                dialog = DialogHelper.createSimpleDialog(context, theme, Html.fromHtml(dialogInfo.message), dialogInfo.confirmText, onClickListener);
            }
        } else {
            if (!TextUtils.isEmpty(dialogInfo.cancelText)) {
                dialog = DialogHelper.createFullDialog(context, theme, dialogInfo.title, Html.fromHtml(dialogInfo.message),
                        dialogInfo.confirmText, onClickListener,
                        dialogInfo.cancelText, onClickListener,
                        dialogInfo.closable);
            } else {
                dialog = DialogHelper.createDialogWithClose(context, theme, dialogInfo.title, Html.fromHtml(dialogInfo.message),
                        dialogInfo.confirmText, onClickListener,
                        dialogInfo.closable);
            }
        }
        if (dialog instanceof CommonDialog) {
            // Button colors are set after build on the console part; a color of 0 leaves the
            // default color in place.
            ConsoleView consoleView = (ConsoleView) ((CommonDialog) dialog).getPart(ViewPart.Type.CONSOLE);
            if (dialogInfo.confirmColor != 0) {
                consoleView.setButtonTextColor(DialogInterface.BUTTON_POSITIVE, dialogInfo.confirmColor);
            }
            if (dialogInfo.cancelColor != 0) {
                consoleView.setButtonTextColor(DialogInterface.BUTTON_NEGATIVE, dialogInfo.cancelColor);
            }
        }
        dialog.show();
        return dialog;
    }

    public final boolean isValidDialogInfo(DialogInfo dialogInfo) {
        if (dialogInfo == null) {
            return false;
        }
        // Only a null message is rejected; an empty string from a missing "description" still
        // shows a dialog.
        if (dialogInfo.message == null) {
            return false;
        }
        return true;
    }

    public DialogInfo buildDialogInfo(String jsonString) {
        JsonDialogs.DialogInfo dialogInfo = new JsonDialogs.DialogInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            dialogInfo.title = object.optString("title");
            // optString gives "" for missing keys, so title is never null here, and an empty title
            // selects the untitled layouts.
            dialogInfo.message = object.optString("description");
            dialogInfo.closable = object.optBoolean("closable", false);
            // Fields set before a failure keep their values: a missing "button" array or an
            // unparsable color throws, is caught below, and leaves the button texts null and the
            // colors 0, because those fields are copied only after the loop.
            JSONArray array = object.optJSONArray("button");
            int length = array.length();
            String confirmText = "";
            String cancelText = "";
            int confirmColor = 0;
            int cancelColor = 0;
            for (int i = 0; i < length; i++) {
                JSONObject button = array.optJSONObject(i);
                String type = button.optString("type", "");
                String text = button.optString("text");
                String color = button.optString("color");
                int parsedColor = 0;
                if (!TextUtils.isEmpty(color)) {
                    // Example: "#FF0000" parses to opaque red, while a color that parses to 0,
                    // such as "#00000000", is later treated as no color.
                    parsedColor = Color.parseColor(color);
                }
                // Only the types "cancel" and "success" are used; a later button of the same type
                // overwrites an earlier one, and any other type is ignored.
                if (type.equals("cancel")) {
                    cancelText = text;
                    cancelColor = parsedColor;
                } else if (type.equals("success")) {
                    confirmText = text;
                    confirmColor = parsedColor;
                }
            }
            dialogInfo.confirmText = confirmText;
            dialogInfo.cancelText = cancelText;
            dialogInfo.confirmColor = confirmColor;
            dialogInfo.cancelColor = cancelColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogInfo;
    }

/******************** End 对话框 *******************/
}
