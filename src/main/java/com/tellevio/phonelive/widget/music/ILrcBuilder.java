/*
 * Contract for turning raw lyric text into a list of LrcRow entries.
 */
package com.tellevio.phonelive.widget.music;

import java.util.List;

/**
 * LrcBuilder向外提供的接口
 *
 */
public interface ILrcBuilder {
	List<LrcRow> getLrcRows(String rawLrc);
}
