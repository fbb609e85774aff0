/*
 * Feeds a RecyclerView with two fixed header views, then one row per comment, then a footer view.
 * getItemViewType marks positions 0, 1 and size+2 with the sentinel types 1000000 to 1000002.
 * onCreateViewHolder wraps the supplied views for those types and inflates item_comment for every
 * other type. onBindViewHolder shifts the list index by two and fills comment rows; the footer
 * appears only when the comments outnumber mVisibleCount, which the constructor computes once. A
 * like tap changes the bean's count and state around a call to the activity's zan method.
 */
package com.tellevio.phonelive.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevio.phonelive.R;
import com.tellevio.phonelive.bean.CommentBean;
import com.tellevio.phonelive.ui.DrawableRes;
import com.tellevio.phonelive.ui.VideoJieCaoTestActivity;
import com.tellevio.phonelive.utils.StringUtils;
import com.tellevio.phonelive.utils.TDevice;
import com.tellevio.phonelive.widget.AvatarView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentBean> mCommentList;
    private LayoutInflater mLayoutInflater;
    private View mHeadView;
    private View mHeadView2;
    private View mFootView;
    public VideoJieCaoTestActivity mDetailActivity;
    int mVisibleCount;

    public CommentAdapter(VideoJieCaoTestActivity detailActivity, List<CommentBean> commentList, LayoutInflater inflater, View headView, View headView2,View footView) {
        mCommentList = commentList;
        this.mLayoutInflater = inflater;
        mHeadView = headView;
        mDetailActivity = detailActivity;
        this.mHeadView2 = headView2;
        mFootView = footView;

        // Estimates how many 100dp comment rows fit below both headers and a 130dp margin,
        // truncated to an int. With a 1920px screen, headers of 600px and 100px, and 3px per dp,
        // this gives (1920-600-100-390)/300 = 2. The header heights are read here, so a header
        // that has not been laid out yet counts as 0.
        mVisibleCount = (int) ((TDevice.getScreenHeight() - mHeadView.getHeight() - mHeadView2.getHeight() - TDevice.dpToPixel(130))/ TDevice.dpToPixel(100));
    }

    private void setBoldText(TextView boldText) {
        TextPaint paint = boldText.getPaint();
        paint.setFakeBoldText(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The first header is made invisible, which keeps its space, then filled by the activity
        // and disabled before it is wrapped.
        if (viewType == 1000000) {
            mHeadView.setVisibility(View.INVISIBLE);
            mDetailActivity.initDynamicInfo(mHeadView);
            mHeadView.setEnabled(false);
            holder = ViewHolder.createViewHolder(mHeadView);
        } else if (viewType == 1000001) {
            holder = ViewHolder.createViewHolder(mHeadView2);
        } else if(viewType == 1000002){
            holder = ViewHolder.createViewHolder(mFootView);
        }else{
            View view = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer visibility is set again on every bind, so it follows changes in list size the
        // next time any row binds.
        if(mCommentList.size() > mVisibleCount){
            mFootView.setVisibility(View.VISIBLE);
        }else{
            mFootView.setVisibility(View.GONE);
        }
        // Positions 0, 1 and size+2 are the prebuilt views and need no binding. With 5 comments
        // there are 8 items: positions 2 to 6 show comments 0 to 4, and position 7 is the footer.
        if (position == 0 || position == 1 || position == mCommentList.size() + 2) {

        } else {
            final CommentViewHolder holder1 = (CommentViewHolder) holder;
            final CommentBean commentBean = mCommentList.get(position - 2);
            holder1.mTvCommentContent.setText(commentBean.getContent());
            holder1.mUserHead.setAvatarUrl(commentBean.getAvatar());
            holder1.mTvCommentUserName.setText(commentBean.getUser_nicename());
            // A sex value of 1 selects the male icon and any other value the female icon.
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
            // 40x40 px first.
            Drawable sexIcon = mDetailActivity.getResources().getDrawable(StringUtils.toInt(commentBean.getSex()) == 1 ? R.drawable.choice_sex_male : R.drawable.choice_sex_femal);
            sexIcon.setBounds(0, 0, 40, 40);
            holder1.mTvCommentUserName.setCompoundDrawables(sexIcon, null, null, null);
            int levelId = StringUtils.toInt(commentBean.getLevelid());
            // Level 0 shares the first image with level 1; other levels index from one, so level 3
            // uses LevelImg[2].
            Drawable drawable = mDetailActivity.getResources().getDrawable(levelId == 0 ? DrawableRes.LevelImg[0] : DrawableRes.LevelImg[levelId - 1]);
            holder1.mLevel.setImageDrawable(drawable);
            holder1.mTvCommentLaudNum.setText(commentBean.getDing());
            // A ding_type of "0" means this user has not liked the comment, so the gray icon
            // shows; any other value shows the red icon.
            if (commentBean.getDing_type().equals("0")) {
                holder1.mIvLaud.setImageResource(R.drawable.ic_feed_like_gray);
            } else {
                holder1.mIvLaud.setImageResource(R.drawable.ic_feed_like_red);
            }
            holder1.mIvLaud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count moves first, while ding_type still holds its old value, and
                    // ding_type flips only after zan returns. For ding "4" and type "0", zan sees
                    // ding "5", and the type then becomes "1".
                    if (commentBean.getDing_type().equals("0")) {
                        commentBean.setDing((StringUtils.toInt(commentBean.getDing()) + 1) + "");
                    } else {
                        commentBean.setDing((StringUtils.toInt(commentBean.getDing()) - 1) + "");
                    }
                    mDetailActivity.zan(commentBean,holder1.mIvLaud, holder1.mTvCommentLaudNum,"1","1");
                    commentBean.setDing_type(String.valueOf(StringUtils.toInt(commentBean.getDing_type()) == 0 ? 1 : 0));
                }
            });
            setBoldText(holder1.mTvCommentUserName);

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1000000;
        } else if (position == 1) {
            return 1000001;
        } else if (position == mCommentList.size() + 2) {
            return 1000002;
        }
        // Comment rows fall back to the default type, 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Two headers plus the footer add three to the comment count.
        return mCommentList.size() + 3;
    }

    /**
     * Holds the views of one item_comment row, found once by id.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        AvatarView mUserHead;

        ImageView mLevel;

        TextView mTvCommentUserName;

        TextView mTvCommentContent;

        ImageView mIvLaud;

        TextView mTvCommentLaudNum;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mUserHead = (AvatarView) itemView.findViewById(R.id.item_iv_comment_user_head);
            mLevel = (ImageView) itemView.findViewById(R.id.item_lv_comment_user_level);
            mTvCommentUserName = (TextView) itemView.findViewById(R.id.item_tv_comment_user_name);
            mTvCommentContent = (TextView) itemView.findViewById(R.id.item_tv_comment_content);
            mIvLaud = (ImageView) itemView.findViewById(R.id.item_iv_commemt_laud);
            mTvCommentLaudNum = (TextView) itemView.findViewById(R.id.item_tv_comment_zannum);
        }
    }

    /**
     * Wraps an existing view without lookups; used for both headers and the footer.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }

        public static ViewHolder createViewHolder(final View v) {
            return new ViewHolder(v);
        }
    }
}
