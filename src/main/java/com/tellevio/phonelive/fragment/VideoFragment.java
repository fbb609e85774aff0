/*
 * Shows one video category as a list. It fetches the category named by the "classId" argument for
 * the logged-in user, maps the JSON answer to VideoBeans and redraws through the adapter. The
 * adapter reads mVideoList on every call, so swapping the list and calling notifyDataSetChanged is
 * all an update takes. A tap passes the row's position and the same classId to the player screen,
 * not the bean itself.
 */
package com.tellevio.phonelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellevio.phonelive.AppContext;
import com.tellevio.phonelive.R;
import com.tellevio.phonelive.api.remote.ApiUtils;
import com.tellevio.phonelive.api.remote.PhoneLiveApi;
import com.tellevio.phonelive.base.BaseFragment;
import com.tellevio.phonelive.bean.VideoBean;
import com.tellevio.phonelive.interf.MainEventListener;
import com.tellevio.phonelive.ui.VideoPlayerAty;
import com.tellevio.phonelive.widget.LoadUrlImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One video category page: the videos of the "classId" argument.
 */
public class VideoFragment extends BaseFragment implements MainEventListener {
    /**
     * Each successful load replaces this list rather than changing it in place. Starting empty
     * means the adapter shows zero rows before the first answer.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();
    private VideoAdapter mAdapter = new VideoAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ListView listView = (ListView) view.findViewById(R.id.video_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoPlayerAty.startVideoBack(getActivity(), position, getArguments().getString("classId"));
            }
        });
        // Runs on every view creation, so a recreated view fetches the list again.
        loadData();
        return view;
    }

    @Override
    public void loadData() {
        // Appending "" turns the login uid into the String this call takes.
        PhoneLiveApi.getVideoList(getArguments().getString("classId"), AppContext.getInstance().getLoginUid() + "", new StringCallback() {
            // A failed request is ignored, and the list keeps what it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result means the answer was not a success; nothing changes then.
                String res = ApiUtils.checkIsSuccess(response);
                if (res != null) {
                    // The TypeToken keeps the generic List<VideoBean> type, so Gson builds
                    // VideoBean elements.
                    mVideoList = new Gson().fromJson(res, new TypeToken<List<VideoBean>>() {
                    }.getType());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Uses positions as item ids and reuses rows through convertView. Each bind sets all four
     * views again, so a reused row shows nothing of its previous video.
     */
    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mVideoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mVideoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            }
            VideoBean video = mVideoList.get(position);
            ((LoadUrlImageView) convertView.findViewById(R.id.video_img)).setImageLoadUrl(video.getImg());
            ((TextView) convertView.findViewById(R.id.video_title)).setText(video.getTitle());
            ((TextView) convertView.findViewById(R.id.video_username)).setText(video.getUsername());
            ((TextView) convertView.findViewById(R.id.video_time)).setText(video.getTime());
            return convertView;
        }
    }
}
