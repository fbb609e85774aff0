/*
 * Contract for a lyric view that takes parsed rows, seeks to a playback time, and reports each
 * seek to a nested listener.
 */
package com.tellevio.phonelive.widget.music;

import java.util.List;

/**
 * LrcView向外提供的接口
 *
 */
public interface ILrcView {
	/**
	 * The time value is compared against row times to choose which lyric line becomes current.
	 */
	void seekLrcToTime(long time); // lrcplayer seekto line by time

	void setListener(LrcViewListener l);

	void setLrc(List<LrcRow> lrcRows);

	public interface LrcViewListener {
		/**
		 * Receives the index of the row seeked to together with that row.
		 */
		void onLrcSeeked(int newPosition, LrcRow row);
	}
}
