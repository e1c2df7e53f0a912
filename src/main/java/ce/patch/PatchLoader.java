package ce.patch;

import com.tencent.bugly.beta.Beta;

/**
 * Loads the hot-fix patch that Bugly has downloaded into Tinker; Tinker's result comes back
 * through the Beta patch listener as step 300.
 */
public final class PatchLoader {

    private PatchLoader() {
    }

    public static void load() {
        PatchManager.getInstance().setPatching(true);
        PatchResult.notifyResult(100, 0, "Loading patch");
        // Bugly's TinkerManager hands its downloaded patch file to Tinker (TinkerInstaller).
        Beta.applyDownloadedPatch();
    }
}
