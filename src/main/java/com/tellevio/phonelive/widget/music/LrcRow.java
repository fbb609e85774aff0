package com.tellevio.phonelive.widget.music;

/**
 * A lyric row; nothing builds or shows lyrics, so it holds nothing.
 */
public class LrcRow {
}
