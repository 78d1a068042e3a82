/*
 * Stand-in for the YouTube Android player's YouTubeInitializationResult (the player is not served
 * here).
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SUCCESS
}
