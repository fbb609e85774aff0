/*
 * Lists gift income records, each row showing a gift icon, "giftname x num" and the sender's
 * nickname followed by "赠送". setData replaces the whole list and refreshes every row. Binding
 * reads the IncomeBean at the row's position. The item count always equals the list size.
 */
package com.tellevio.phonelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.IncomeBean;
import com.tellevio.phonelive.widget.BlackTextView;

import java.util.ArrayList;
import java.util.List;

public class GiftRecordListAdapter extends RecyclerView.Adapter<GiftRecordListAdapter.ViewHolderRecordList>{

    private List<IncomeBean> mData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public GiftRecordListAdapter(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show only after
     * another notify call.
     */
    public void setData(List<IncomeBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderRecordList onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecordList(mLayoutInflater.inflate(R.layout.item_gift_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderRecordList holder, int position) {
        IncomeBean incomeBean = mData.get(position);

        // Glide loads the gift icon from its URL through the application context, showing the
        // placeholder drawable until the image arrives.
        Glide.with(AppContext.getInstance())
                .load(incomeBean.getGifticon())
                .placeholder(R.drawable.null_blacklist)
                .centerCrop()
                .crossFade()
                .fitCenter()
                .into(holder.giftIcon);

        // The gift name is joined to its count with no spaces, so "Rose" with num 3 shows
        // "Rosex3".
        StringBuilder giftNum = new StringBuilder(incomeBean.getGiftname());
        giftNum.append("x").append(incomeBean.getNum());

        // The nickname is followed by two spaces and the verb "赠送".
        StringBuilder giftPerson = new StringBuilder(incomeBean.getUser_nicename());
        giftPerson.append("  ").append("赠送");

        holder.giftNum.setText(giftNum);
        holder.giftPerson.setText(giftPerson);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the icon and the two text views of one gift record row.
     */
    class ViewHolderRecordList extends RecyclerView.ViewHolder {

        private ImageView giftIcon;
        private BlackTextView giftNum;
        private BlackTextView giftPerson;

        ViewHolderRecordList(View itemView) {
            super(itemView);
            giftIcon = (ImageView) itemView.findViewById(R.id.gift_icon);
            giftNum = (BlackTextView) itemView.findViewById(R.id.gift_num);
            giftPerson = (BlackTextView) itemView.findViewById(R.id.gift_person);
        }
    }
}
