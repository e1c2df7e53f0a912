package ce.patch;

import com.tencent.bugly.beta.Beta;

/**
 * Loads the hot-fix patch for the repair screen: asks Bugly for it; with the automatic download
 * and install that initBugly sets, the results come back through the Beta patch listener as steps
 * 200 and 300.
 */
public final class PatchLoader {

    private PatchLoader() {
    }

    public static void load() {
        PatchManager.getInstance().setPatching(true);
        PatchResult.notifyResult(100, 0, "Loading patch");
        Beta.checkHotFix();
    }
}
