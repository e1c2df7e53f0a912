/*
 * Shows a class chat list with an input panel, and lets a class skin recolour it. Messages live in
 * mMessages from MessageListView. MessageAdapter maps each message's messageType to one of several
 * holder subclasses, and each holder binds it from the colour fields held by the outer view.
 * applySkin either copies colours from a ClassSkin into those fields and restyles the panel views
 * right away, or resets everything to the defaults. Long presses open a PopupDialog with copy and
 * recall items; the popupShow and mHasNewMessageOnPopupShow flags delay a list refresh until that
 * popup is dismissed.
 */
package com.velrator.online.studentpad.mod_class.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.chat.MessageHandler
import app.config.AccountHelper
import app.growup.GrowUpManager
import app.image.ImagePreview
import app.layout.R
import ce.log.Logger
import app.message.MessageListView
import app.dialog.PopupDialog
import app.time.ServerTime
import app.ui.ResUtil
import ce.util.ViewUtil
import app.util.Clipboard
import app.util.ClickThrottle
import app.util.DateFormats

import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.text.ColorfulTextView
import com.velrator.live.im.model.MessageData
import com.velrator.student.model.growthsys.ClassSkin

import java.io.File
import java.util.Calendar

import kotlin.math.min

class ChatPagePadView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MessageListView<ChatPagePadView.MessageViewHolder>(mContext, attrs, defStyleAttr) {

    /**
     * Message colors start from the defaults below. applySkinDetails overwrites them, and
     * applyDefaultSkin restores the defaults. Holders read them at bind time, so the change shows on
     * rebinds.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var timeTextColor = ResUtil.color(R.color.black_000000)
    private var tipTextColor = ResUtil.color(R.color.gray_999999)
    private val whiteColor = ResUtil.color(R.color.white)
    private var localTextColor = ResUtil.color(R.color.white)
    private var remoteTextColor = ResUtil.color(R.color.black_333333)
    private var localNameColor = ResUtil.color(R.color.gray_666666)
    private var remoteNameColor = ResUtil.color(R.color.gray_666666)
    private var localBubbleColor = ResUtil.color(R.color.blue_00aafa)
    private var remoteBubbleColor = ResUtil.color(R.color.blue_E5EEFF)
    /**
     * Combines a colour string with a 0..1 opacity. A null colour becomes black and a null opacity
     * becomes fully opaque; for example, opacity 0.5 gives (0.5 * 255).toInt() = 127 as the alpha
     * byte. Color.parseColor throws on a malformed string, and the only callers sit inside
     * applySkinDetails' try block.
     */
    fun parseAlphaColor(color: String?, alpha: Double?): Int {
        return ColorUtils.setAlphaComponent(
            Color.parseColor(color ?: "#000000"),
            ((alpha ?: 1.0) * 0xFF).toInt()
        )
    }

    /**
     * Returns the view for an id inside this layout, calling findViewById only the first time and
     * serving later calls from viewCache.
     */
    fun getItemView(id: Int): View {
        viewCache = viewCache ?: HashMap()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Index 1 attaches the listener to the gallery icon and index 2 to the text field; any other
     * index is ignored.
     */
    override fun setActionListener(index: Int, actionListener: OnClickListener?) {
        when (index) {
            1 -> (getItemView(R.id.iv_galley) as ImageView).setOnClickListener(actionListener)
            2 -> (getItemView(R.id.tv_text) as ColorfulTextView).setOnClickListener(actionListener)
        }
    }

    /**
     * Recolours a shape, gradient or plain colour drawable in place; drawables of any other type
     * are left unchanged.
     */
    fun tintDrawable(drawable: Drawable, @ColorInt color: Int) {
        if (drawable is ShapeDrawable) {
            drawable.paint.color = color
        } else if (drawable is GradientDrawable) {
            drawable.setColor(color)
        } else if (drawable is ColorDrawable) {
            drawable.color = color
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<MessageViewHolder> {
        return MessageAdapter()
    }

    override fun handleMessage(message: MessageData.Message) {
        MessageHandler.handle(message)
    }

    override fun getLayoutId(): Int {
        return R.layout.live_page_pad_item_chat
    }

    override fun setText(text: CharSequence?) {
        (getItemView(R.id.tv_text) as ColorfulTextView).text = text
    }

    /**
     * Falls back to the default look when no user is logged in, when no skin is given, or when
     * GrowUpManager reports the feature as disabled.
     */
    fun applySkin(classSkin: ClassSkin?) {
        if (!AccountHelper.isLoggedIn() || classSkin == null || !GrowUpManager.isFeatureEnabled()) {
            applyDefaultSkin()
            return
        }
        applySkinDetails(classSkin)
    }

    /**
     * Restyles the panel views immediately and stores the message colours for later binds. Any
     * exception is caught and logged, so the steps already applied stay in place and the rest are
     * skipped; the view can then show a mix of skin and previous colours.
     */
    fun applySkinDetails(classSkin: ClassSkin) {
        try {
            classSkin.im?.let { imSkin ->
                imSkin.content?.let { skinContent ->
                    (getItemView(R.id.iv_chat_bg) as AsyncImageViewV2).setImageUrl(skinContent.backgroundImage)
                    (getItemView(R.id.iv_chat_bg)).background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        // The skin's backgroundColor list must hold at least three entries; a null
                        // list or a shorter one throws, and the catch block below ends the skin
                        // update here.
                        colors = intArrayOf(
                            Color.parseColor(skinContent.backgroundColor!![0]),
                            Color.parseColor(skinContent.backgroundColor!![1]),
                            Color.parseColor(skinContent.backgroundColor!![2])
                        )
                        gradientType = GradientDrawable.RECTANGLE
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        setSize(100, 100)
                    }
                    // Input settings restyle the text field's border and text colour, the panel
                    // gradient, the divider and the gallery icon tint; without an input block, all
                    // of these keep their current look.
                    skinContent.input?.let { imSkinInput ->
                        (getItemView(R.id.tv_text) as ColorfulTextView).setBorderColor(
                            ColorStateList(
                                arrayOf(IntArray(0)),
                                intArrayOf(
                                    parseAlphaColor(
                                        imSkinInput.borderColor,
                                        imSkinInput.borderOpacity
                                    )
                                )
                            )
                        )
                        (getItemView(R.id.tv_text) as ColorfulTextView).setTextColor(
                            parseAlphaColor(
                                imSkinInput.fontColor,
                                imSkinInput.fontOpacity
                            )
                        )
                        imSkinInput.backgroundColor?.let {
                            (getItemView(R.id.ll_im_panel)).background = GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                // The panel gradient runs top to bottom with alphas 0, 136 and
                                // 255, so it fades from transparent to fully opaque whatever alpha
                                // the skin colours carry.
                                colors = intArrayOf(
                                    ColorUtils.setAlphaComponent(Color.parseColor(it[0]), 0),
                                    ColorUtils.setAlphaComponent(Color.parseColor(it[1]), 136),
                                    ColorUtils.setAlphaComponent(Color.parseColor(it[2]), 255)
                                )
                                gradientType = GradientDrawable.RECTANGLE
                                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                                setSize(100, 100)
                            }
                        }

                        // The divider becomes transparent whenever an input block exists;
                        // applyDefaultSkin restores it.
                        getItemView(R.id.v_line).setBackgroundColor(ResUtil.color(R.color.transparent))
                        imSkinInput.icon?.let {
                            var color = Color.parseColor(it.defaultColor)
                            // Every state maps to the same colour, so the icon tint does not
                            // change with enabled, checked or pressed state.
                            val state = arrayOf(
                                intArrayOf(android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf(-android.R.attr.state_checked),
                                intArrayOf(android.R.attr.state_pressed)
                            )
                            val colorList =
                                intArrayOf(color, color, color, color)
                            (getItemView(R.id.iv_galley) as ImageView).imageTintList =
                                ColorStateList(state, colorList)

                        }
                    }
                    // Only stores colours in fields; bound items keep their old colours until the
                    // adapter rebinds them.
                    skinContent.pop?.let { imSkinItemStyle ->
                        localNameColor = Color.parseColor(imSkinItemStyle.localNameFontColor)
                        remoteNameColor = Color.parseColor(imSkinItemStyle.remoteNameFontColor)
                        localTextColor = parseAlphaColor(
                            imSkinItemStyle.localFontColor,
                            imSkinItemStyle.fontOpacity
                        )
                        remoteTextColor = parseAlphaColor(
                            imSkinItemStyle.remoteFontColor,
                            imSkinItemStyle.fontOpacity
                        )
                        // A missing bubble colour keeps the current value, which may come from an
                        // earlier skin rather than the default.
                        localBubbleColor =
                            imSkinItemStyle.localBackgroundColor?.let { Color.parseColor(it) }
                                ?: localBubbleColor
                        remoteBubbleColor =
                            imSkinItemStyle.remoteBackgroundColor?.let { Color.parseColor(it) }
                                ?: remoteBubbleColor
                    }
                    skinContent.tip?.let {
                        tipTextColor = parseAlphaColor(it.fontColor, it.fontOpacity)
                    }
                    skinContent.time?.let {
                        timeTextColor = parseAlphaColor(it.fontColor, it.fontOpacity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("皮肤配置异常 $classSkin")
        }
    }

    /**
     * Resets every colour field to the same values as the field initialisers, then restyles the
     * background, input field, panel, divider and gallery icon so that no earlier skin remains
     * visible.
     */
    fun applyDefaultSkin() {
        timeTextColor = ResUtil.color(R.color.black_000000)
        tipTextColor = ResUtil.color(R.color.gray_999999)
        localTextColor = ResUtil.color(R.color.white)
        remoteTextColor = ResUtil.color(R.color.black_333333)
        localNameColor = ResUtil.color(R.color.gray_666666)
        remoteNameColor = ResUtil.color(R.color.gray_666666)
        localBubbleColor = ResUtil.color(R.color.blue_00aafa)
        remoteBubbleColor = ResUtil.color(R.color.blue_E5EEFF)
        (getItemView(R.id.iv_chat_bg) as AsyncImageViewV2).setImageRes(R.color.white)
        (getItemView(R.id.iv_chat_bg)).background = null
        (getItemView(R.id.tv_text) as ColorfulTextView).setBorderColor(
            ColorStateList(
                arrayOf(IntArray(0)),
                intArrayOf(ResUtil.color(R.color.gray_cccccc))
            )
        )
        (getItemView(R.id.tv_text) as ColorfulTextView)
            .setTextColor(ResUtil.color(R.color.gray_cccccc))
        (getItemView(R.id.ll_im_panel)).setBackgroundColor(
            ResUtil.color(
                R.color.white
            )
        )
        getItemView(R.id.v_line).setBackgroundColor(Color.parseColor("#E0E0E0"))
        val defaultColor = ResUtil.color(R.color.gray_666666)
        val state = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colorList =
            intArrayOf(defaultColor, defaultColor, defaultColor, defaultColor)
        (getItemView(R.id.iv_galley) as ImageView).imageTintList =
            ColorStateList(state, colorList)
    }

    /**
     * Adds the user's own text message locally, before any server echo. messageType 1 makes the
     * adapter use TextViewHolder, and fut id 0 marks it as local, which right-aligns it and uses
     * the local colours.
     */
    override fun addSelfMessage(messageId: String, text: String) {
        // The message is stamped with the current server time, and mLastTime is updated to match.
        mLastTime = ServerTime.now()
        mMessages.add(MessageData.Message().apply {
            MessageHandler.fillFields(this, messageId, mLastTime)
            messageType = 1
            fut = MessageData.Message.UserTypeInfo().apply {
                id = 0
                name = "我"
            }
            showMessageString = text
        })
        // The adapter refresh is posted, so it runs after this call returns, while scrollToBottom
        // below runs at once.
        post {
            (getItemView(R.id.rv_message) as RecyclerView).adapter?.notifyDataSetChanged()
            refreshMessages()
        }
        scrollToBottom()
    }

    /**
     * 消息 item 的 view holder
     */
    open inner class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Kept from the last bind so that formatTime and the recall and copy checks refer to the
         * message currently shown.
         */
        private var message: MessageData.Message? = null
        /**
         * Kept so the menu item click handlers can dismiss the dialog that contains them.
         */
        private var popupMenu: PopupDialog? = null

        open fun bindMessage(message: MessageData.Message) {
            this.message = message
            val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
            val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
            val clContent = itemView.findViewById<ConstraintLayout>(R.id.cl_content)

            tvTime.text = formatTime()
            ViewUtil.setVisible(tvTime, message.needShowSendTime)
            tvTime.setTextColor(timeTextColor)
            tvContent.text = message.showMessageString
            clContent.setOnLongClickListener {
                if (canShowPopup()) showPopup()
                true
            }

            // Runs last so that subclasses can override colours or text that the base bind has
            // just set.
            bindContent(tvTime, tvContent, clContent)
        }

        /**
         * 完成其他样式的绑定
         */
        open fun bindContent(
            tvTime: TextView,
            tvContent: TextView,
            clContent: ConstraintLayout,
        ) {

        }

        /**
         * By default, recall is allowed until the class finishes.
         */
        open fun canRecall(): Boolean {
            return !mClassFinish
        }

        open fun canCopy(): Boolean {
            return true
        }

        fun getMessage(): MessageData.Message? {
            return this.message
        }

        fun getPopupMenu(): PopupDialog? {
            return this.popupMenu
        }

        fun createMenuItem(): TextView {
            return LayoutInflater.from(context)
                .inflate(R.layout.textview_copy_and_redo, null) as TextView
        }

        /**
         * Picks the label by distance from server time. Same day gives time only; one day earlier
         * gives a prefixed time; an earlier day in the same week gives weekday plus time;
         * otherwise the year's date; a different year gives the full date. A missing send time
         * counts as 0 ms, so it lands in the different-year branch.
         */
        fun formatTime(): CharSequence {
            val messageSendTime = message?.messageSendTime ?: 0L
            val messageCal = Calendar.getInstance()
            val localCal = Calendar.getInstance()
            messageCal.timeInMillis = messageSendTime
            localCal.timeInMillis = ServerTime.now()
            val localDay = localCal.get(Calendar.DAY_OF_YEAR)
            val messageDay = messageCal.get(Calendar.DAY_OF_YEAR)
            return if (localCal.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR)) {
                if (localDay == messageDay) {
                    //今天的消息
                    DateFormats.TIME_FORMAT.format(messageCal.time)
                } else if (localDay - messageDay == 1) {
                    //昨天的消息
                    "昨天" + DateFormats.TIME_FORMAT.format(messageCal.time)
                } else {
                    // Converts DAY_OF_WEEK (Sunday 1 … Saturday 7) to a Monday-based index: Monday
                    // 2-2=0, Saturday 5, Sunday -1+7=6. For example, server time Thursday (index
                    // 3, day 100) and a message on Tuesday (index 1, day 98) give 3>1 and 100<105,
                    // so the weekday format is used.
                    val localWeek = (localCal.get(Calendar.DAY_OF_WEEK) - 2)
                        .let { if (it >= 0) it else it + 7 }
                    val messageWeek = (messageCal.get(Calendar.DAY_OF_WEEK) - 2)
                        .let { if (it >= 0) it else it + 7 }
                    if (localWeek > messageWeek && localDay < messageDay + 7) {
                        //同一周的消息
                        DateFormats.formatDate(
                            messageSendTime,
                            android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
                        ) + DateFormats.TIME_FORMAT.format(messageCal.time)
                    } else {
                        //同一年的消息
                        DateFormats.DATE_FORMAT.format(messageCal.time)
                    }
                }
            } else {
                //跨年消息
                DateFormats.FULL_DATE_FORMAT.format(messageCal.time)
            }
        }

        open fun canShowPopup(): Boolean {
            return true
        }

        /**
         * Builds the menu from whichever items canCopy and canRecall allow; when neither does, no
         * dialog is created and popupShow stays unchanged.
         */
        open fun showPopup() {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.layout_popup_message_item, null)
            val ll = contentView.findViewById<LinearLayout>(R.id.ll_pop_content)

            if (canCopy()) {
                ll.addView(createMenuItem().apply {
                    text = "复制"
                    setOnClickListener(object : OnClickListener {
                        override fun onClick(v: View?) {
                            // Ignores repeat clicks on the same listener and view within 500 ms.
                            if (ClickThrottle.isFrequent("$this$v", 500L)) return
                            var messageString =
                                itemView.findViewById<TextView>(R.id.tv_content).text.toString()
                            // Copies only the text after the first full-width colon, which drops a
                            // leading name. For "name：hi", indexOf is 4 and substring(5) gives
                            // "hi". When the colon is the last character, min clamps the index to
                            // length-1, so the result is the colon itself.
                            if (messageString.indexOf("：") > -1) {
                                messageString =
                                    messageString.substring(
                                        min(
                                            messageString.length - 1,
                                            messageString.indexOf("：") + 1
                                        )
                                    )
                            }
                            Clipboard.copy(messageString)
                            getPopupMenu()?.dismiss()
                        }
                    })
                })
            }
            if (canRecall()) {
                ll.addView(createMenuItem().apply {
                    text = "撤回"
                    setOnClickListener(object : OnClickListener {
                        override fun onClick(v: View?) {
                            if (ClickThrottle.isFrequent("$this$v", 500L)) return
                            // Hands the message at this holder's adapter position to the listener;
                            // the removal itself happens outside this view.
                            listener?.onWithdrawClick(mMessages[adapterPosition])
                            getPopupMenu()?.dismiss()
                        }
                    })
                })
            }

            if (canCopy() || canRecall()) {
                popupMenu = PopupDialog.Builder.create(context, contentView).apply {
                    setDimAmount(1f)
                    setCancelable(true)
                    setOnDismissListener(object : PopupDialog.OnDismissListener {
                        override fun onDismiss() {
                            // New messages that arrive while the popup is open only set
                            // mHasNewMessageOnPopupShow; the list refresh is posted here once the
                            // popup closes.
                            popupShow = false
                            if (mHasNewMessageOnPopupShow) {
                                mHasNewMessageOnPopupShow = false
                                post { refreshMessages() }
                            }
                        }
                    })
                }.build()
                // Anchors the popup to this item view, and popupShow is set right after.
                popupMenu?.show(itemView, 1, 0)
                popupShow = true
            }
        }

    }

    /**
     * 图片消息
     */
    inner class PictureViewHolder(v: View) : MessageViewHolder(v) {

        override fun bindMessage(message: MessageData.Message) {
            super.bindMessage(message)
            val groupUploadLoading = itemView.findViewById<Group>(R.id.groupUploadLoading)
            val ivUploadFail = itemView.findViewById<ImageView>(R.id.ivUploadFail)
            val aivImage = itemView.findViewById<AsyncImageViewV2>(R.id.aiv_image)

            // A message without imageInfo keeps the base bind only; no image, upload state or
            // click handlers are set.
            message.imageInfo?.let { imageInfo ->
                //发送状态显示
                when (imageInfo.uploadingStatus) {
                    MessageData.Message.ImageInfo.UploadingStatus.UPLOADING -> {
                        ViewUtil.show(groupUploadLoading)
                        ViewUtil.hide(ivUploadFail)
                    }
                    MessageData.Message.ImageInfo.UploadingStatus.SUCCESS,
                    MessageData.Message.ImageInfo.UploadingStatus.RECEIVING -> {
                        ViewUtil.hide(groupUploadLoading)
                        ViewUtil.hide(ivUploadFail)
                    }
                    MessageData.Message.ImageInfo.UploadingStatus.FAIL -> {
                        ViewUtil.hide(groupUploadLoading)
                        ViewUtil.show(ivUploadFail)
                        // Retry: moves the last message with this id to the end of mMessages, then
                        // asks the listener to resend from the local file. If the message is no
                        // longer in the list, nothing happens.
                        ivUploadFail.setOnClickListener(object : OnClickListener {
                            override fun onClick(v: View?) {
                                if (ClickThrottle.isFrequent("$this$v", 500L)) return
                                val index = mMessages.indexOfLast { message.messageId == it.messageId }
                                if (index >= 0) {
                                    val messageData = mMessages.removeAt(index)
                                    mMessages.add(messageData)
                                    listener?.onResendClick(
                                        message.messageId,
                                        imageInfo.localPath
                                    )
                                }
                            }
                        })
                    }
                    else -> {
                    }
                }

                // Prefers the local file while it still exists, for example right after picking
                // it, and otherwise uses the first remote URL.
                val imgUrl = if (!imageInfo.localPath.isNullOrEmpty() && File(imageInfo.localPath).exists()) {
                    "file://${imageInfo.localPath}"
                } else {
                    imageInfo.image_url_array?.get(0)
                }
                aivImage.setImageUrl(imgUrl, R.drawable.default_pic01)

                // Stores the URL the image view actually loaded, so the preview list below can be
                // matched against the view's imageUrl.
                imageInfo.realLoadImage = aivImage.imageUrl
                aivImage.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.isFrequent("$this$v", 500L)) return
                        // Preview opens only for images whose upload succeeded.
                        if (imageInfo.uploadingStatus == MessageData.Message.ImageInfo.UploadingStatus.SUCCESS) {
                            val imageMessageList = mMessages
                                .filter {
                                    // Collects all image messages (types 3 and 5). When sending is
                                    // supported, only successfully uploaded ones are kept, so
                                    // pending or failed local images stay out of the preview.
                                    if (it.messageType == 3 || it.messageType == 5) {
                                        if (mSupportSendMessage) {
                                            return@filter it.imageInfo?.uploadingStatus == MessageData.Message.ImageInfo.UploadingStatus.SUCCESS
                                        }
                                        return@filter true
                                    } else {
                                        return@filter false
                                    }
                                }
                            val imageUrlList = imageMessageList
                                .mapNotNull { messageItem -> messageItem.imageInfo?.realLoadImage }
                                .toCollection(ArrayList())
                            // The start index is that of this image's URL; if the URL is not in
                            // the list, indexOf returns -1.
                            ImagePreview.show(context, imageUrlList, imageUrlList.indexOf(aivImage.imageUrl))
                        }
                    }
                })
                aivImage.setOnLongClickListener {
                    if (canShowPopup()) showPopup()
                    true
                }
            }
        }


        /**
         * Recall needs an image sent by the current user, uploaded successfully, before the class
         * finishes.
         */
        override fun canRecall(): Boolean {
            return getMessage()?.quid == AccountHelper.getUserId() &&
                    getMessage()?.imageInfo?.uploadingStatus == MessageData.Message.ImageInfo.UploadingStatus.SUCCESS
                    && !mClassFinish
        }

        /**
         * 图片不需要复制功能
         */
        override fun canCopy(): Boolean {
            return false
        }

        /**
         * The image menu is available only after the class has started.
         */
        override fun canShowPopup(): Boolean {
            return mClassStart
        }
    }

    /**
     * 文本消息
     */
    inner class TextViewHolder(v: View) : MessageViewHolder(v) {
        /**
         * Picks the bubble shape, alignment and colours by sender: fut id 0 is the local user, id
         * 2 uses the npc bubble, and any other id uses the default remote bubble. The bubble is
         * tinted with the colour stored by the skin fields.
         */
        override fun bindMessage(message: MessageData.Message) {
            super.bindMessage(message)
            val bubbleColor = localBubbleColor
            var resourceId = R.drawable.shape_im_text_other // 默认的气泡背景
            var gravity = Gravity.LEFT // 文字显示方向
            val textColor: Int
            val bubbleTint: Int
            val nameTextColor: Int
            if (message.fut?.id == 0) {
                //自己发送的
                resourceId = R.drawable.shape_im_text_me
                gravity = Gravity.RIGHT
                textColor = localTextColor
                bubbleTint = localBubbleColor
                nameTextColor = localNameColor
            } else {
                //接收到的其他消息
                if (message.fut?.id == 2) {
                    //npc 消息
                    resourceId = R.drawable.shape_im_text_npc
                }
                textColor = remoteTextColor
                bubbleTint = remoteBubbleColor
                nameTextColor = remoteNameColor
            }
            val llContent = itemView.findViewById<LinearLayout>(R.id.ll_message_content)
            llContent.gravity = gravity
            val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            // The drawable is tinted before it is set as the background; a null drawable leaves
            // the text with no background.
            val drawable = ResUtil.drawable(resourceId)
            drawable?.let {
                tintDrawable(it, bubbleTint)
            }
            tvContent.background = drawable
            tvContent.setTextColor(textColor)
            tvName.setTextColor(nameTextColor)
            // A missing sender gives an empty name instead of the text "null".
            tvName.text = message.fut?.name ?: ""
        }

        /**
         * Recall needs the current user's own message, a class that has not finished, and sending
         * support.
         */
        override fun canRecall(): Boolean {
            return getMessage()?.quid == AccountHelper.getUserId() && !mClassFinish && mSupportSendMessage
        }

        /**
         * The menu is allowed once the class starts, or at any time when copying text is
         * supported.
         */
        override fun canShowPopup(): Boolean {
            return mClassStart || mSupportCopyText
        }
    }

    /**
     * 提示消息
     */
    inner class NoticeViewHolder(v: View) : MessageViewHolder(v) {

        override fun canShowPopup(): Boolean {
            return false
        }
    }

    /**
     * 未知消息类型
     */
    inner class UnknownViewHolder(v: View) : MessageViewHolder(v) {
        override fun canShowPopup(): Boolean {
            return false
        }
    }

    /**
     * 提示消息
     */
    inner class TipViewHolder(v: View) : MessageViewHolder(v) {
        override fun bindContent(
            tvTime: TextView,
            tvContent: TextView,
            clContent: ConstraintLayout
        ) {
            super.bindContent(tvTime, tvContent, clContent)
            // Runs after the base bind, so it overrides any content colour set there.
            tvContent.setTextColor(tipTextColor)
        }

        override fun canShowPopup(): Boolean {
            return false
        }
    }

    /**
     * 消息列表 adapter, 用来返回不同的 item view
     */
    inner class MessageAdapter : RecyclerView.Adapter<MessageViewHolder>() {
        /**
         * Image messages (3 and 5) split into local or remote by fut id 0; every other messageType
         * is passed through as the view type unchanged.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val messageType = mMessages[position].messageType) {
                3, 5 -> if (mMessages[position].fut?.id == 0) MESSAGE_LOCAL_PIC_TYPE else MESSAGE_REMOTE_PIC_TYPE
                else -> messageType
            }
        }

        /**
         * Raw types 1, 2 and 4 get text, tip and notice holders; the two image types get
         * PictureViewHolder with a mine or other layout; any other value falls back to
         * UnknownViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            return when (viewType) {
                1 ->
                    TextViewHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.item_message_type_message_pad, parent, false)
                    )
                2 -> TipViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_type_notice_pad, parent, false)
                )
                4 -> NoticeViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_type_notice_pad, parent, false)
                )
                MESSAGE_REMOTE_PIC_TYPE -> PictureViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_type_picture_pad, parent, false)
                )
                MESSAGE_LOCAL_PIC_TYPE -> PictureViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_message_type_picture_mine_pad, parent, false)
                )
                else ->
                    UnknownViewHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.item_message_type_unknown_pad, parent, false)
                    )
            }
        }

        override fun getItemCount(): Int {
            return mMessages.size
        }

        /**
         * Binding reads the current colour fields, so skin changes take effect only as items
         * rebind.
         */
        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            holder.bindMessage(mMessages[position])
        }
    }

    companion object {
        /**
         * These must differ from every raw messageType that getItemViewType passes through;
         * otherwise that type would be routed to a picture holder.
         */
        private const val MESSAGE_LOCAL_PIC_TYPE = 1111111
        private const val MESSAGE_REMOTE_PIC_TYPE = 1111112
    }
}
