/*
 * Shows the lives of one class. It takes parent_id and child_id from the starting intent, hands
 * them in a Bundle to a new LiveTypeFragment placed in the activity_live_class_fragment container,
 * and titles the action bar with the intent's name extra.
 */
package com.tellevio.phonelive.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.fragment.LiveTypeFragment;

public class LiveClassActivity extends ToolBarBaseActivity {

    private String parent_id;
    private String child_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_class_list;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        // A missing extra gives null, which is passed on to the fragment as it is.
        parent_id = getIntent().getStringExtra("parent_id");
        child_id = getIntent().getStringExtra("child_id");
        LiveTypeFragment f = new LiveTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parent_id", parent_id);
        bundle.putString("child_id", child_id);
        f.setArguments(bundle);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so only this one remains there.
        trans.replace(R.id.activity_live_class_fragment, f);
        // This commit proceeds even after state has been saved, but then the change can be lost if
        // the activity is restored.
        trans.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        setActionBarTitle(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {

    }
}
