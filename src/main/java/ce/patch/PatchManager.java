package ce.patch;

/**
 * State of the hot-fix flow: whether the crash-repair screen is running and whether a patch is
 * being loaded.
 */
public final class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();
    private volatile boolean repairing;
    private volatile boolean patching;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public boolean isRepairing() {
        return repairing;
    }

    public void setRepairing(boolean repairing) {
        this.repairing = repairing;
    }

    public boolean isPatching() {
        return patching;
    }

    public void setPatching(boolean patching) {
        this.patching = patching;
    }

    /** Ends a patch attempt; the repairing flag belongs to the repair screen and stays. */
    public void reset() {
        patching = false;
    }
}
