/*
 * Lists a user's past live recordings in a RecyclerView, with records at positions 0 to size-1 and
 * a footer showing paging state at position size. Each row shows the title, start time, play count
 * and cover, and offers two actions. Play goes back to the OnItemClickListener with the row's
 * position, while download goes straight to DownloaderManager. Callers page by setList or addAll
 * and update the footer through updateLoadStatus.
 */
package com.tellevio.phonelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.LiveRecordBean;
import com.tellevio.phonelive.utils.DownloaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording list with a paging footer as its last row (view type -2).
 */
public class LiveRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater inflater;
    /**
     * setList keeps the caller's list object rather than a copy, so getList and addAll work on
     * that same list.
     */
    protected List<LiveRecordBean> list = new ArrayList<>();
    protected OnItemClickListener mListener;
    /**
     * 0 loading, 1 more, 2 no more.
     */
    private int loadStatus = 1;

    public LiveRecordAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public interface OnItemClickListener {
        void onPlay(int position);

        void onChange(List<String> selects);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public List<LiveRecordBean> getList() {
        return list;
    }

    public void setList(List<LiveRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(List<LiveRecordBean> list) {
        // Appends in place without any notify call.
        this.list.addAll(list);
    }

    public void updateLoadStatus(int status) {
        loadStatus = status;
        // Redraws only the footer at position list.size(); record rows are not rebound here.
        notifyItemChanged(list.size());
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? -2 : 0;
    }

    @Override
    public int getItemCount() {
        // One more than the records, for the footer; with 5 records the count is 6 and position 5
        // is the footer.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2) {
            return new FooterViewHolder(inflater.inflate(R.layout.footer_item_book, parent, false));
        }
        return new RecordVideoHolder(inflater.inflate(R.layout.item_live_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).mText.setText(loadStatus == 0 ? "正在加载..." : loadStatus == 1 ? "上拉加载更多" : "没有更多了");
            return;
        }
        RecordVideoHolder holder = (RecordVideoHolder) viewHolder;
        final LiveRecordBean record = list.get(position);
        holder.mTitle.setText(record.getTitle());
        holder.mTime.setText(record.getStarttime());
        // nums is shown as text with a play-count suffix, not parsed as a number.
        holder.mNums.setText(record.getNums() + "次播放");
        // Glide loads the thumb URL, center-cropped, into the cover image, using the inflater's
        // context.
        Glide.with(inflater.getContext()).load(record.getThumb()).centerCrop().into(holder.mEndimg);
        holder.mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener receives only the position and must look the record up, for
                    // example through getList.
                    mListener.onPlay(position);
                }
            }
        });
        holder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download needs no listener: the record's video URL, thumb and title are passed
                // directly to the shared DownloaderManager instance.
                DownloaderManager.getInstance().addTask(record.getVideo_url(), record.getThumb(), record.getTitle());
            }
        });
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    public class RecordVideoHolder extends RecyclerView.ViewHolder {
        ImageView mEndimg;
        ImageView mPlay;
        ImageView mDownload;
        TextView mTitle;
        TextView mTime;
        TextView mNums;

        public RecordVideoHolder(View itemView) {
            super(itemView);
            mEndimg = (ImageView) itemView.findViewById(R.id.record_endimg);
            mPlay = (ImageView) itemView.findViewById(R.id.record_play);
            mDownload = (ImageView) itemView.findViewById(R.id.record_download);
            mTitle = (TextView) itemView.findViewById(R.id.record_title);
            mTime = (TextView) itemView.findViewById(R.id.record_time);
            mNums = (TextView) itemView.findViewById(R.id.record_nums);
        }
    }
}
