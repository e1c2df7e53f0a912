package com.velrator.live.im.model;

import java.util.List;

/**
 * Holder of the class chat model types, filled from the chat JSON of the class page.
 */
public class MessageData {

    /** One chat message: id, type (1 text, 2 tip, 4 notice, 3/5 image), sender and content. */
    public static class Message {
        public String messageId;
        public int messageType;
        public String quid;
        public UserTypeInfo fut;
        public String showMessageString;
        public long messageSendTime;
        public boolean needShowSendTime;
        public ImageInfo imageInfo;

        public String getMessageId() {
            return messageId;
        }

        /** Sender kind of a message: id 0 is the student themself, 2 an NPC; name is shown. */
        public static class UserTypeInfo {
            public int id;
            public String name;
        }

        /** Image of an image message: local file, remote urls, the url shown and upload state. */
        public static class ImageInfo {
            public String localPath;
            public List<String> image_url_array;
            public String realLoadImage;
            public UploadingStatus uploadingStatus;

            /** Upload state of an image message. */
            public enum UploadingStatus {
                SUCCESS, FAIL, UPLOADING, RECEIVING
            }
        }
    }
}
