package app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessageHandler;
import app.time.ServerTime;
import ce.chat.ChatView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velrator.live.im.model.MessageData;
import com.velrator.online.studentpad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base of the class chat view: holds the messages shown in its RecyclerView (rv_message of the
 * subclass layout), takes the page's chat JSON, the user's own text and images and their upload
 * states, and the class and page flags that decide what the user may do.
 */
public abstract class MessageListView<VH extends RecyclerView.ViewHolder> extends FrameLayout implements ChatView {
    public final ArrayList<MessageData.Message> mMessages = new ArrayList<>();
    public long mLastTime;
    public boolean mClassStart;
    public boolean mClassFinish;
    public boolean mSupportIm;
    public boolean mSupportSendMessage;
    public boolean mSupportCopyText;
    /** While a message menu is open, list refreshes wait and mHasNewMessageOnPopupShow is set. */
    public boolean popupShow;
    public boolean mHasNewMessageOnPopupShow;
    public ChatView.MessageListener listener;
    private final RecyclerView recyclerView;
    private final View inputPanel;

    public MessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(createAdapter());
        inputPanel = findViewById(R.id.ll_im_panel);
        updateInputPanel();
    }

    public abstract int getLayoutId();

    public abstract RecyclerView.Adapter<VH> createAdapter();

    /** Prepares a message that came from the page before it is listed. */
    public abstract void handleMessage(MessageData.Message message);

    /** Puts text into the input line. */
    public abstract void setText(CharSequence text);

    /** Lists a text the user has just sent. */
    public abstract void addSelfMessage(String messageId, String text);

    /** Index 1: the gallery button; index 2: the input line. */
    public abstract void setActionListener(int index, View.OnClickListener listener);

    public void setListener(ChatView.MessageListener listener) {
        this.listener = listener;
    }

    public void setClassStarted(boolean started) {
        mClassStart = started;
    }

    public void setClassOver(boolean over) {
        mClassFinish = over;
    }

    /** Whether the page runs the chat; the input line shows only then, and if sending is allowed. */
    public void setSupportIm(boolean supportIm) {
        mSupportIm = supportIm;
        updateInputPanel();
    }

    public void setSupportSendMessage(boolean support) {
        mSupportSendMessage = support;
        updateInputPanel();
    }

    public void setSupportCopyText(boolean support) {
        mSupportCopyText = support;
    }

    private void updateInputPanel() {
        if (inputPanel != null) {
            inputPanel.setVisibility(mSupportIm && mSupportSendMessage ? VISIBLE : GONE);
        }
    }

    /** Adds the page's messages (a JSON array, or one message object) to the end of the list. */
    public void appendMessages(String json) {
        for (MessageData.Message message : parse(json)) {
            int index = indexOf(message.messageId);
            handleMessage(message);
            if (index >= 0) {
                mMessages.set(index, message);
            } else {
                mMessages.add(message);
            }
        }
        refreshMessages();
        scrollToBottom();
    }

    /** Replaces the list with the page's messages. */
    public void setMessageList(String json) {
        mMessages.clear();
        appendMessages(json);
    }

    @Override
    public void clearMessages() {
        mMessages.clear();
        refreshMessages();
    }

    /** Lists the user's own image, shown from the local file while it uploads. */
    public void addUploadingImage(String messageId, String localPath) {
        MessageData.Message message = new MessageData.Message();
        mLastTime = ServerTime.now();
        MessageHandler.fillFields(message, messageId, mLastTime);
        message.messageType = 3;
        message.fut = new MessageData.Message.UserTypeInfo();
        message.imageInfo = new MessageData.Message.ImageInfo();
        message.imageInfo.localPath = localPath;
        message.imageInfo.uploadingStatus = MessageData.Message.ImageInfo.UploadingStatus.UPLOADING;
        mMessages.add(message);
        refreshMessages();
        scrollToBottom();
    }

    /** Marks an own image as uploaded, with the addresses the others load it from. */
    public void markImageUploaded(String messageId, MessageData.Message.ImageInfo.UploadingStatus status,
                                  String mediaId, List<String> imageUrls) {
        int index = indexOf(messageId);
        if (index >= 0 && mMessages.get(index).imageInfo != null) {
            mMessages.get(index).imageInfo.image_url_array = new ArrayList<>(imageUrls);
            updateImageStatus(messageId, status);
        }
    }

    public void updateImageStatus(String messageId, MessageData.Message.ImageInfo.UploadingStatus status) {
        int index = indexOf(messageId);
        if (index >= 0 && mMessages.get(index).imageInfo != null) {
            mMessages.get(index).imageInfo.uploadingStatus = status;
            refreshMessages();
        }
    }

    /** Takes a message the user recalled (with the recall message messageId) off the list. */
    public void addWithdrawMessage(String messageId, MessageData.Message recalled) {
        int index = indexOf(recalled.messageId);
        if (index >= 0) {
            mMessages.remove(index);
            refreshMessages();
        }
    }

    public void refreshMessages() {
        if (popupShow) {
            mHasNewMessageOnPopupShow = true;
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!mMessages.isEmpty()) {
            recyclerView.scrollToPosition(mMessages.size() - 1);
        }
    }

    private int indexOf(String messageId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (Objects.equals(mMessages.get(i).messageId, messageId)) {
                return i;
            }
        }
        return -1;
    }

    private static List<MessageData.Message> parse(String json) {
        List<MessageData.Message> messages = new ArrayList<>();
        JsonElement root = JsonParser.parseString(json);
        Gson gson = new Gson();
        if (root.isJsonArray()) {
            for (JsonElement element : root.getAsJsonArray()) {
                messages.add(gson.fromJson(element, MessageData.Message.class));
            }
        } else if (root.isJsonObject()) {
            messages.add(gson.fromJson(root, MessageData.Message.class));
        }
        return messages;
    }
}
