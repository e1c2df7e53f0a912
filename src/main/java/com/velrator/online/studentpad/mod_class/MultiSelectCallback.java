/*
 * Picker listener for multi-select mode. Each chosen file gets a fresh tag from the fragment and
 * is uploaded on its own with the constant 43. A MultiSelectUploadCallback bound to that tag
 * reports the result back to the handler.
 */
package com.velrator.online.studentpad.mod_class;

import ce.picker.ImagePicker;
import ce.upload.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectCallback implements ImagePicker.ResultListener {
    public final ChooseImageHandler handler;

    public MultiSelectCallback(ChooseImageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelected(int localPicID, List<File> list, HashMap<String, Long> hashMap) {
        ArrayList arrayList = new ArrayList();
        for (File file : list) {
            arrayList.add(file.getPath());
            // A new tag per file lets each upload callback tell its own events apart from those of
            // other uploads.
            int nextUploadTag = LiveClassFragment.nextUploadTag(this.handler.fragment);
            UploadManager.getInstance().upload(
                    43,
                    nextUploadTag,
                    new File(file.getAbsolutePath()),
                    new MultiSelectUploadCallback(this, nextUploadTag, file));
        }
    }

    @Override
    public void onSelectCancel() {
    }
}
