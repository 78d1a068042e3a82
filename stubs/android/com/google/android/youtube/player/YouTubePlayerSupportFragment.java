/*
 * Stand-in for the YouTube Android player's YouTubePlayerSupportFragment (the player is not served
 * here): it plays nothing. Once started it hands its listener a player that keeps the video id it
 * is asked to load, its fullscreen flags and its fullscreen listener.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {

	public String videoId;
	public int fullscreenControlFlags;
	public OnFullscreenListener onFullscreenListener;
	private OnInitializedListener onInitializedListener;

	public void initialize(String developerKey, OnInitializedListener listener) {
		onInitializedListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		if (onInitializedListener != null) {
			onInitializedListener.onInitializationSuccess(this, this, false);
			onInitializedListener = null;
		}
	}

	public void loadVideo(String id) {
		videoId = id;
	}

	public void setFullscreenControlFlags(int flags) {
		fullscreenControlFlags = flags;
	}

	public void setOnFullscreenListener(OnFullscreenListener listener) {
		onFullscreenListener = listener;
	}
}
