package app.chat;

import app.config.AccountHelper;

import com.velrator.live.im.model.MessageData;

/**
 * Fills in class chat messages: the user's own ones as they are sent, and the page's ones before
 * they are listed.
 */
public final class MessageHandler {

    private MessageHandler() {
    }

    /** An own message: its id, send time (shown above it) and the user as sender. */
    public static void fillFields(MessageData.Message message, String messageId, long sendTime) {
        message.messageId = messageId;
        message.messageSendTime = sendTime;
        message.needShowSendTime = true;
        message.quid = AccountHelper.getUserId();
    }

    /** An image from the page that carries no upload state has arrived complete. */
    public static void handle(MessageData.Message message) {
        if (message.imageInfo != null && message.imageInfo.uploadingStatus == null) {
            message.imageInfo.uploadingStatus = MessageData.Message.ImageInfo.UploadingStatus.SUCCESS;
        }
    }
}
