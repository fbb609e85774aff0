/*
 * Gives fragments empty initView, initData, requestData and onClick hooks, so subclasses override
 * only those they need.
 */
package com.tellevio.phonelive.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {

    public void initView(View view) {
    }

    public void initData() {
    }

    protected void requestData(boolean refresh) {
    }

    @Override
    public void onClick(View v) {
    }
}
