package com.torneza.voice;

import android.media.MediaPlayer;

/**
 * Voice player: plays one file path or url at a time through MediaPlayer. A new play or stop ends
 * the one before without calling its listener.
 */
public class VoicePlayer {

	private MediaPlayer mPlayer;

	/**
	 * listener is called when the recording ends, and also when it cannot be played, so the
	 * caller's play button comes back in both cases.
	 */
	public void play(String path, final MediaPlayer.OnCompletionListener listener) {
		stop();
		final MediaPlayer player = new MediaPlayer();
		mPlayer = player;
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		// Without an OnErrorListener MediaPlayer calls onCompletion after an error.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release(mp);
				if (listener != null) {
					listener.onCompletion(mp);
				}
			}
		});
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release(player);
			if (listener != null) {
				listener.onCompletion(player);
			}
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		if (mPlayer != null) {
			release(mPlayer);
		}
	}

	private void release(MediaPlayer player) {
		player.release();
		if (mPlayer == player) {
			mPlayer = null;
		}
	}
}
