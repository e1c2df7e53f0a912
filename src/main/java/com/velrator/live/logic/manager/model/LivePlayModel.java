/*
 * Mutable holder that pairs a LivePlayView with the id of the stream it shows and a preview flag,
 * read and written through plain getters and setters.
 */
package com.velrator.live.logic.manager.model;

import ce.liveplay.LivePlayView;

public final class LivePlayModel {
	public LivePlayView livePlayView;
	/**
	 * Starts empty rather than null, but setStreamId stores whatever it is given, null included.
	 */
	public String streamId = "";
	public boolean isPreview;

	public final LivePlayView getLivePlayView() {
		return livePlayView;
	}

	public final String getStreamId() {
		return streamId;
	}

	public final boolean isPreview() {
		return isPreview;
	}

	public final void setLivePlayView(LivePlayView livePlayView) {
		this.livePlayView = livePlayView;
	}

	public final void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	public final void setStreamId(String streamId) {
		this.streamId = streamId;
	}
}
