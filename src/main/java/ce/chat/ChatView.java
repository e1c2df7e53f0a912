package ce.chat;

import com.velrator.live.im.model.MessageData;

/**
 * A class chat list as the classroom sees it: it can be emptied, and reports the user's recall
 * and resend requests to a MessageListener.
 */
public interface ChatView {

    interface MessageListener {
        void onWithdrawClick(MessageData.Message message);

        void onResendClick(String messageId, String imagePath);
    }

    void clearMessages();
}
