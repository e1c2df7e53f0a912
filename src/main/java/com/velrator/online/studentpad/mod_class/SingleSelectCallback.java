/*
 * Picker listener for single-select mode. It works like the multi-select one except that it
 * creates SingleSelectUploadCallback. Every file in the returned list gets its own tag and upload
 * with the constant 43, and the matching upload callback answers the page.
 */
package com.velrator.online.studentpad.mod_class;

import ce.picker.ImagePicker;
import ce.upload.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择图片回调
 */
public class SingleSelectCallback implements ImagePicker.ResultListener {
    public final ChooseImageHandler handler;

    public SingleSelectCallback(ChooseImageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSelected(int localPicID, List<File> list, HashMap<String, Long> hashMap) {
        ArrayList arrayList = new ArrayList();
        for (File file : list) {
            arrayList.add(file.getPath());
            // Each file draws a fresh tag from the fragment, so its upload callback reacts only to
            // its own events.
            int nextUploadTag = LiveClassFragment.nextUploadTag(this.handler.fragment);
            UploadManager.getInstance().upload(
                    43,
                    nextUploadTag,
                    new File(file.getAbsolutePath()),
                    new SingleSelectUploadCallback(this, nextUploadTag, file));
        }
    }

    @Override
    public void onSelectCancel() {
    }
}
