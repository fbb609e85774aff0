/*
 * Two hooks for a screen's data: a first load and a refresh.
 */
package com.tellevio.phonelive.interf;

public interface MainEventListener {

    void loadData();

    void refreshData();
}
