/*
 * Declares an empty public class with no fields or methods.
 */
package com.tellevio.phonelive.ui.dialog;

public class LiveCommon {
}
