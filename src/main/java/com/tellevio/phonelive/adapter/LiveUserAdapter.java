/*
 * Feeds a ListView with live-user rows from the list it holds, inflating item_live_user only when
 * no row is offered for reuse. Its static bindUser fills a row's avatar, name, city and viewer
 * count. LiveClassificationAdapter calls the same method, so both lists look alike.
 */
package com.tellevio.phonelive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.UserBean;
import com.tellevio.phonelive.widget.AvatarView;

import java.util.List;

/**
 * Rows of live users over the list it is given.
 */
public class LiveUserAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UserBean> mUserList;

    public LiveUserAdapter(LayoutInflater inflater, List<UserBean> userList) {
        this.inflater = inflater;
        mUserList = userList;
    }

    public void setUserList(List<UserBean> userList) {
        // Replaces the list reference and redraws; the list itself is not copied.
        mUserList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_user, parent, false);
        }
        bindUser(convertView, mUserList.get(position));
        return convertView;
    }

    /**
     * Looks up each view by id on every call, so the row passed in must come from item_live_user
     * or have the same ids.
     */
    static void bindUser(View row, UserBean user) {
        ((AvatarView) row.findViewById(R.id.user_avatar)).setAvatarUrl(user.getAvatar());
        ((TextView) row.findViewById(R.id.user_name)).setText(user.getUser_nicename());
        ((TextView) row.findViewById(R.id.user_city)).setText(user.getCity());
        ((TextView) row.findViewById(R.id.user_nums)).setText(user.getNums() + "人在看");
    }
}
