/*
 * Shows a subclass's live users in a RecyclerView: one row per UserBean, then one footer row that
 * reports paging state. User rows are filled by LiveUserAdapter.bindUser, so this list and the
 * ListView adapter share the item_live_user layout and its binding. The caller feeds pages with
 * setList or addAll and moves the footer through updateLoadStatus. Taps on user rows go to the
 * OnItemClickListener with the row's position.
 */
package com.tellevio.phonelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Live users of one subclass with a paging footer as its last row (view type -2).
 */
public class LiveClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter works on this list object itself: setList keeps the caller's list and getList
     * hands it back, so outside changes show on the next bind.
     */
    private List<UserBean> list = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * 0 loading, 1 more, 2 no more.
     */
    private int loadStatus = 0;

    public LiveClassificationAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<UserBean> getList() {
        return list;
    }

    public void setList(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<UserBean> list) {
        this.list.addAll(list);
    }

    /**
     * Only the footer row is redrawn; with 3 users the footer sits at position 3, which is
     * list.size().
     */
    public void updateLoadStatus(int status) {
        loadStatus = status;
        notifyItemChanged(list.size());
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() is one past the last user, so an empty list shows just the footer.
        return position == list.size() ? -2 : 0;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            return new FooterViewHolder(inflater.inflate(R.layout.footer_item_book, parent, false));
        }
        return new UserHolder(inflater.inflate(R.layout.item_live_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).mText.setText(loadStatus == 0 ? "正在加载..." : loadStatus == 1 ? "上拉加载更多" : "没有更多了");
            return;
        }
        // UserHolder keeps no view references, so bindUser looks its views up on every bind.
        LiveUserAdapter.bindUser(viewHolder.itemView, list.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        FooterViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {
        UserHolder(View itemView) {
            super(itemView);
        }
    }
}
