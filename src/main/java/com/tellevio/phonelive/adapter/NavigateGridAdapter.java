/*
 * Builds a grid of fixed category cells from the two names in NAMES. Tapping a cell starts
 * HotYanGameAty and passes the cell's name under the extra key titel_name.
 */
package com.tellevio.phonelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.ui.HotYanGameAty;

/**
 * One cell per live category HotYanGameAty knows; a tap opens that category.
 */
public class NavigateGridAdapter extends BaseAdapter {
    /**
     * The cell count comes from this array's length, and each name doubles as the value sent to
     * HotYanGameAty.
     */
    private static final String[] NAMES = {"颜值", "游戏"};
    private Context mContext;

    public NavigateGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_navigate_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.navigate_name)).setText(NAMES[position]);
        // The listener is set on every call, not just on inflation, so a reused cell opens the
        // category of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, HotYanGameAty.class).putExtra("titel_name", NAMES[position]));
            }
        });
        return convertView;
    }
}
