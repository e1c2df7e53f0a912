/*
 * Keeps a live id across instance-state saves: saveLiveId writes it into the outgoing bundle, and
 * restoreLiveId reads it back under the same key.
 */
package app.layout;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class LiveIdStore {

    public String liveId;

    public final String liveIdKey = "KEY_LIVE_ID";

    public final String restoreLiveId(Bundle savedInstanceState) {
        // With no saved bundle, the id already held in the field is returned unchanged.
        if (savedInstanceState != null) {
            liveId = savedInstanceState.getString(liveIdKey);
        }
        return liveId;
    }

    public final void setLiveId(String live_id) {
        liveId = live_id;
    }

    public final void saveLiveId(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        outState.putString(liveIdKey, liveId);
    }
}
