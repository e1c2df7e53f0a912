/*
 * Bridge handler that lets the live-class page pick images and receive the upload results. handle
 * parses the request, stores its id and callback name, and opens the fragment's image picker in
 * single or multi mode with the matching select callback. Those callbacks upload each file and, on
 * success, call notifyImageUploaded, which sends a chooseAndUploadImage success response to the
 * stored callback. Because id and callback name live in fields, each result is labeled with the
 * latest request handled.
 */
package com.velrator.online.studentpad.mod_class;

import ce.jsbridge.JsBridgeHandler;
import ce.jsbridge.JsResponse;
import ce.picker.ImagePicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImageHandler extends JsBridgeHandler {
    public String callbackName;
    public final LiveClassFragment fragment;
    public String requestId;
    public String selectorType;

    public ChooseImageHandler(LiveClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getName() {
        return "liveclass:mobile:classchooseAndUploadImage";
    }

    /**
     * Static entry point the upload callbacks in this package use to send a result through a given
     * handler.
     */
    public static void notifyImageUploaded(ChooseImageHandler handler, String str, long imageId, String path, String url) {
        handler.sendImageResult(str, imageId, path, url);
    }

    /**
     * Sends one image per call; e.g. image 7 at path p becomes
     * {"images":[{"image_id":7,"image_path":p,"fixed_url_pattern":url}],"id":requestId}. The str
     * argument does not enter the response.
     */
    public final void sendImageResult(String str, long imageId, String path, String url) {
        // If building the JSON throws, the stack trace is printed and nothing is sent to the page.
        try {
            Object[] objArr = {"xsw", "notify h5"};
            Object[] objArr2 = {"liveclass", str};
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("image_id", imageId);
            jSONObject2.put("image_path", path);
            jSONObject2.put("fixed_url_pattern", url);
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(jSONObject2);
            jSONObject.put("images", jSONArray);
            jSONObject.put("id", this.requestId);
            JsResponse response = new JsResponse(this.fragment);
            response.setStatus("success");
            response.setCallbackId(this.callbackName);
            response.setMethod("chooseAndUploadImage", jSONObject.toString());
            response.send();
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    @Override
    public void handle(String functionName, String data) {
        super.handle(functionName, data);
        try {
            JSONObject jSONObject = new JSONObject(data);
            // optInt gives 0 when max_count is absent.
            int maxCount = jSONObject.optInt("max_count");
            jSONObject.optString("object_id");
            this.requestId = jSONObject.optString("id");
            this.callbackName = jSONObject.optString("callbackName");
            this.selectorType = jSONObject.optString("selector_type");
            // Only "0" and "1" open a picker. Any other selector_type, or a missing one, opens
            // nothing and sends no response.
            if (this.selectorType.equals("0")) {
                //返回为0的时候单选
                ImagePicker imagePicker = LiveClassFragment.getImagePicker(this.fragment);
                imagePicker.setMaxCount(maxCount);
                // The listener is set before the picker opens so the selection comes back to this
                // handler.
                imagePicker.setResultListener(new SingleSelectCallback(this));
                imagePicker.pickSingle(getActivity());
            } else if (this.selectorType.equals("1")) {
                ImagePicker imagePicker2 = LiveClassFragment.getImagePicker(this.fragment);
                imagePicker2.setMaxCount(maxCount);
                imagePicker2.setResultListener(new MultiSelectCallback(this));
                imagePicker2.pickMultiple(getActivity());
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
