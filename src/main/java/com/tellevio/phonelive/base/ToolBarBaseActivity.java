/*
 * onCreate runs a fixed sequence: onBeforeSetContentLayout, setContentView, toolbar lookup or
 * wrapping, ButterKnife injection, action bar setup, back button, initActionBar, then initView and
 * initData. Because of this order, the later subclass hooks can rely on the earlier steps.
 */
package com.tellevio.phonelive.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;

import com.tellevio.phonelive.R;

/**
 * Base of the screens: sets the layout, injects its views, uses the layout's toolbar (or one put
 * above the layout) as the action bar, then calls initView and initData.
 */
public abstract class ToolBarBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    protected Bundle mSavedInstanceState;
    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        onBeforeSetContentLayout();
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, the layout's root is moved out of content and into
        // base_content of base_activity, so base_activity must provide both the toolbar and
        // base_content ids.
        if (toolbar == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View layout = content.getChildAt(0);
            content.removeView(layout);
            getLayoutInflater().inflate(R.layout.base_activity, content);
            ((ViewGroup) findViewById(R.id.base_content)).addView(layout);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        // Injection runs after any wrapping, so it finds views in the final hierarchy.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        // The toolbar stays the support action bar even when hidden, so getSupportActionBar and
        // setActionBarTitle still have a bar to work on.
        if (!hasActionBar()) {
            toolbar.setVisibility(View.GONE);
        }
        if (hasBackButton()) {
            // The toolbar's navigation button is the back control; it gets the id toolbar_back.
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
            // The button is found through the content description set just above; get(0) expects
            // at least one match.
            ArrayList<View> back = new ArrayList<>();
            toolbar.findViewsWithText(back, toolbar.getNavigationContentDescription(),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            back.get(0).setId(R.id.toolbar_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subclass's onClick sees the click first, then the activity finishes.
                    ToolBarBaseActivity.this.onClick(v);
                    finish();
                }
            });
        }
        initActionBar(getSupportActionBar());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    protected void onBeforeSetContentLayout() {
    }

    protected boolean hasActionBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected void initActionBar(ActionBar actionBar) {
    }

    protected void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    protected void setActionBarTitle(int resId) {
        getSupportActionBar().setTitle(resId);
    }

    protected void showWaitDialog() {
        // Created on first use and reused; hideWaitDialog does nothing if it was never created.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setMessage("加载中...");
        }
        mWaitDialog.show();
    }

    protected void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
