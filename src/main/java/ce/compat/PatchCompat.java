package ce.compat;

import com.tencent.tinker.lib.tinker.Tinker;

import com.velrator.base.BaseApplication;

/**
 * Tells whether this install can take a hot-fix patch at all.
 */
public final class PatchCompat {

    private PatchCompat() {
    }

    /** Unsupported when Tinker was not installed at start or is disabled for this app. */
    public static boolean isUnsupported() {
        return !Tinker.isTinkerInstalled() || !Tinker.with(BaseApplication.getCtx()).isTinkerEnabled();
    }
}
