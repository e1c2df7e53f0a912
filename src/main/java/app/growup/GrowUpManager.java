package app.growup;

import androidx.lifecycle.LiveData;

import com.velrator.student.model.growthsys.ClassSkin;
import com.velrator.student.model.growthsys.HomeSkin;

/**
 * Entry to the growth system for the screens: refreshes its data and gives the live home and
 * class skins (kept by GrowUpManagerUtil) and whether the feature is on.
 */
public final class GrowUpManager {
    public static final GrowUpManager instance = new GrowUpManager();

    private GrowUpManager() {
    }

    /** Reloads the feature switch and, when it is on, the skins, brief info and rights. */
    public static void refreshSkin(boolean refresh) {
        GrowUpManagerUtil.INSTANCE.getData(refresh);
    }

    public static LiveData<HomeSkin> skinLiveData() {
        return GrowUpManagerUtil.INSTANCE.getHomeSkin();
    }

    public LiveData<ClassSkin> getSkinLiveData() {
        return GrowUpManagerUtil.INSTANCE.getClassSkin();
    }

    public static boolean isFeatureEnabled() {
        return GrowUpManagerUtil.INSTANCE.isFeatureEnabled();
    }

    /** Skins belong to the growth feature: shown when it is on. */
    public static boolean isSkinEnabled() {
        return isFeatureEnabled();
    }
}
