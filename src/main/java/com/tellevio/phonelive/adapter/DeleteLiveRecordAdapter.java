/*
 * Adds a selection mode to the live-record list, so rows can be picked by stream name. Type -2
 * builds a footer holder and every other type builds a record row with a selector image. Binding
 * runs the parent's binding first, then sets the selector and the download and play controls from
 * isEnable. Tapping a selector toggles its stream in mSelects and passes the whole list to
 * mListener.
 */
package com.tellevio.phonelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellevio.phonelive.R;

import java.util.ArrayList;
import java.util.List;

public class DeleteLiveRecordAdapter extends LiveRecordAdapter{
    private int i=0;
    /**
     * Stream names of the selected rows, in the order they were picked.
     */
    private List<String> mSelects = new ArrayList<>();
    private boolean isEnable =true;


    public DeleteLiveRecordAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Only stores the flag: true is normal mode and false is selection mode. Rows change when they
     * are next bound.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // View type -2 gets the footer layout; every other type gets a record row with a
            // selector image.
            case -2:
                holder = new FooterViewHolder(inflater.inflate(R.layout.footer_item_book, parent, false));
                break;
            default:
                holder = new DeleteLiveViewHolder(inflater.inflate(R.layout.item_live_record, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The parent fills the row's content first, and the code below then overrides visibility
        // and enabled state.
        super.onBindViewHolder(viewHolder, i);
        if (viewHolder instanceof DeleteLiveViewHolder) {
            final DeleteLiveViewHolder holder= (DeleteLiveViewHolder) viewHolder;
            holder.mEndimg.setVisibility(View.VISIBLE);
            holder.mVideoSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time and reads the stream from the
                    // parent's list when the tap happens.
                    changeSelectItem(holder.mVideoSelect,DeleteLiveRecordAdapter.super.list.get(i).getStream());
                }
            });
            // In selection mode the selector is shown and download and play are dimmed to half
            // opacity; they are disabled further down.
            if(!isEnable){
                holder.mVideoSelect.setVisibility(View.VISIBLE);
                holder.mDownload.setAlpha(0.5f);
                holder.mPlay.setAlpha(0.5f);
            }else{
                holder.mDownload.setAlpha(1f);
                holder.mPlay.setAlpha(1f);
                holder.mVideoSelect.setVisibility(View.INVISIBLE);
            }
            // A recycled view may carry another row's selected state, so the state is restored
            // from mSelects each time the selector is visible.
            if(holder.mVideoSelect.getVisibility() == View.VISIBLE){
                if(mSelects.contains(super.list.get(i).getStream())){
                    holder.mVideoSelect.setSelected(true);
                }else{
                    holder.mVideoSelect.setSelected(false);
                }
                
            }
            holder.mDownload.setEnabled(isEnable);
            holder.mPlay.setEnabled(isEnable);
        }

    }

    /**
     * Keeps the view's selected state and its membership in mSelects in step. It then hands
     * mListener the list itself, not a copy.
     */
    private void changeSelectItem(View v,String stream) {
        if (v.isSelected()){
            v.setSelected(false);
            mSelects.remove(stream);
        }else{
            v.setSelected(true);
            mSelects.add(stream);
        }

        if (mListener != null){
            mListener.onChange(mSelects);
        }
    }

    /**
     * Record row holder extended with the selection image.
     */
    private class DeleteLiveViewHolder extends RecordVideoHolder {
        ImageView mVideoSelect;
        DeleteLiveViewHolder(View itemView) {
            super(itemView);
            mVideoSelect = (ImageView) itemView.findViewById(R.id.video_select);
        }
    }
}
