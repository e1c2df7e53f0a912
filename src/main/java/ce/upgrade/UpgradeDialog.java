/*
 * Upgrade dialog assembled from parts. The Builder constructor plugs in this package's content,
 * title and console views, the close icon and its header, and sets the corner radius. build
 * constructs the dialog, then fetches the title and content parts by type to set text size, color
 * and padding.
 */
package ce.upgrade;

import android.content.Context;
import android.view.Gravity;

import ce.util.ScreenUtil;
import ce.dialog.AlertDialogBuilder;
import ce.dialog.CommonDialog;
import ce.dialogpart.CloseButtonView;
import ce.dialogpart.ContentView;
import ce.dialogpart.TitleView;
import ce.dialogpart.ViewPart;
import ce.drawable.ColorRes;
import ce.drawable.DimenRes;
import app.drawable.DrawableRes2;
import ce.update.BaseDialog;

/**
 * 升级提示对话框
 */
public class UpgradeDialog extends BaseDialog {
    public static class Builder extends BaseDialog.Builder {

        public Builder(Context context) {
            super(context);

            // The content view has a maximum height of 120dp converted to pixels, with text
            // aligned left and centered vertically.
            ContentView contentView = new UpgradeContentView(context);
            // 左对齐、垂直居中
            contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentView.setMaxHeight(ScreenUtil.dpToPx(context, 120.0F));

            setContentPart(contentView);
            setTitlePart(new UpgradeTitleView(context));
            setCornerRadius(context.getResources().getDimension(DimenRes.dimen_3));
            setCloseIcon(DrawableRes2.home_icon_upgrade_close);
            setCloseIconGravity(Gravity.RIGHT | Gravity.TOP);
            // The margins are given in pixels converted from dp, with zero for the first and last
            // values.
            setCloseIconMargin(0.0F, ScreenUtil.dpToPx(5f), ScreenUtil.dpToPx(8f), 0.0F);
            setConsolePart(new UpgradeProgressView(context));
            CloseButtonView closeButtonView = new CloseButtonView(context);
            closeButtonView.setBackgroundRes(DrawableRes2.home_bg_upgrade_title);
            setHeaderPart(closeButtonView);
        }

        @Override
        public CommonDialog build() {
            // The parts are looked up after construction and cast, which relies on the TITLE and
            // CONTENT parts being the TitleView and ContentView set in the constructor.
            UpgradeDialog dialog = new UpgradeDialog(this);
            TitleView titleView = (TitleView) dialog
                    .getPart(ViewPart.Type.TITLE);
            titleView.setTextSize(14.0F);
            ContentView contentView = (ContentView) dialog
                    .getPart(ViewPart.Type.CONTENT);
            contentView.setTextColor(contentView.getResources().
                    getColor(ColorRes.black_light));
            contentView.setTextSize(14);
            // The padding is 12dp, 16dp, 12dp and 12dp, each converted to pixels.
            contentView.setPadding(
                    ScreenUtil.dpToPx(12f),
                    ScreenUtil.dpToPx(16f),
                    ScreenUtil.dpToPx(12f),
                    ScreenUtil.dpToPx(12f));

            return dialog;
        }
    }

    public UpgradeDialog(AlertDialogBuilder b) {
        super(b);
    }
}
