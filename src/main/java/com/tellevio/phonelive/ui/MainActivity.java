/*
 * Hosts two pages in a ViewPager, the hot list at 0 and the video categories at 1, switched by two
 * tab views. initData also handles the cached splash ad. On a first creation with an ad cached, it
 * adds an AdvertisementFragment and posts a VideoDataEventBean when the ad is dismissed. On a
 * recreation it posts that event at once. Either way, the event is posted only for a downloaded ad
 * with status 1.
 */
package com.tellevio.phonelive.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.base.ToolBarBaseActivity;
import com.tellevio.phonelive.bean.SplashAD;
import com.tellevio.phonelive.cache.CacheManager;
import com.tellevio.phonelive.eventbean.VideoDataEventBean;
import com.tellevio.phonelive.fragment.AdvertisementFragment;
import com.tellevio.phonelive.fragment.HotFragment;
import com.tellevio.phonelive.viewpagerfragment.VideoMainFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The start: the hot list and the video categories as two tabs, under the splash ad when one is
 * cached.
 */
public class MainActivity extends ToolBarBaseActivity {
    private ViewPager mPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mPager = (ViewPager) findViewById(R.id.main_pager);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps the fragments it has made and calls getItem only when
                // a page has none, so a new instance per call is expected.
                return position == 0 ? new HotFragment() : new VideoMainFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Both tabs share onClick, which tells them apart by view id.
        findViewById(R.id.main_tab_hot).setOnClickListener(this);
        findViewById(R.id.main_tab_video).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Null when nothing is cached; both branches below check for this.
        final SplashAD splashAD = (SplashAD) CacheManager.readObject(this, CacheManager.FILENAME);
        // A null mSavedInstanceState means a first creation. After a recreation, the fragment
        // manager brings back an ad that was showing, so adding one here would put a second ad
        // over it.
        if (mSavedInstanceState == null && splashAD != null) {
            AdvertisementFragment ad = new AdvertisementFragment();
            // VideoMainFragment holds its categories back while a downloaded ad with status 1 shows.
            ad.setOnFragmentDismissListener(new AdvertisementFragment.OnFragmentDismissListener() {
                @Override
                public void onDismiss() {
                    if (splashAD.isDloaded() && splashAD.getStatus() == 1) {
                        EventBus.getDefault().post(new VideoDataEventBean());
                    }
                }
            });
            // Adding to android.R.id.content lays the ad over the whole activity, not inside the
            // pager.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commit();
        } else if (splashAD != null && splashAD.isDloaded() && splashAD.getStatus() == 1) {
            // Recreated: the restored VideoMainFragment holds its categories back again, and the
            // restored ad (if any) has no listener to release them.
            EventBus.getDefault().post(new VideoDataEventBean());
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the hot tab selects page 1.
        mPager.setCurrentItem(v.getId() == R.id.main_tab_hot ? 0 : 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_live_record:
                // The record screen gets the logged-in uid as its "uid" extra.
                startActivity(new Intent(this, LiveRecordActivity.class).putExtra("uid", AppContext.getInstance().getLoginUid()));
                return true;
            case R.id.menu_earnings:
                startActivity(new Intent(this, UserEarningsActivity.class));
                return true;
            case R.id.menu_download:
                startActivity(new Intent(this, VideoDownloadActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
