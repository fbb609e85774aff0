/*
 * Binds AdvertisementFragment's skip TextView and splash ImageView from a layout source and sends
 * skip clicks to the fragment's onClick. inject looks up both required views, casts each to its
 * field type and attaches a debounced click listener to the skip view. reset nulls both fields so
 * the fragment keeps no view references after unbinding.
 */
package com.tellevio.phonelive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellevio.phonelive.R;

public class AdvertisementFragment$$ViewInjector<T extends AdvertisementFragment>
  implements ButterKnife.Injector<T>
{

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View skipView = (View)finder.findRequiredView(source, R.id.fragment_advertisement_btn_skip, "field 'mBtnSkip' and method 'onClick'");
    target.mBtnSkip = ((TextView)finder.castView(skipView, R.id.fragment_advertisement_btn_skip, "field 'mBtnSkip'"));
    skipView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View splashView = (View)finder.findRequiredView(source, R.id.fragment_advertisement_image, "field 'mSplash'");
    target.mSplash = ((ImageView)finder.castView(splashView, R.id.fragment_advertisement_image, "field 'mSplash'"));
  }

  @Override
  public void reset(T target)
  {
    target.mBtnSkip = null;
    target.mSplash = null;
  }
}
