/*
 * Each constant repeats a style id of the app's R class under the same name, for dialogs, a
 * progress dialog and full-screen windows.
 */
package app.resource;

import com.velrator.online.studentpad.R;

/**
 * Dialog and window themes.
 */
public final class ThemeRes {
    public static final int CompDialogTheme = R.style.CompDialogTheme;
    public static final int DialogTranslucent = R.style.DialogTranslucent;
    public static final int NoTitleFullScreenTheme = R.style.NoTitleFullScreenTheme;
    public static final int Theme_Dialog_Compat_Progress = R.style.Theme_Dialog_Compat_Progress;
}
