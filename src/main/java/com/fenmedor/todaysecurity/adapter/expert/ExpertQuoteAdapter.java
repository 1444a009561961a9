/*
 * Feeds a list view with comment rows built from the quote_item layout, showing each comment's
 * nickname, creation date, text and the commenter's avatar. The adapter keeps the list it was
 * given and reads it by position in getCount, getItem and getView. addAll appends to that same
 * list and tells the view to redraw.
 */
package com.fenmedor.todaysecurity.adapter.expert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.ExpertDetailBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.List;

public class ExpertQuoteAdapter extends BaseAdapter {
    private Context context;

    private List<ExpertDetailBean.CommentListBean> comments;

    public ExpertQuoteAdapter(Context context, List<ExpertDetailBean.CommentListBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Appends to the list passed to the constructor, not a copy, so the caller's list grows too;
     * notifyDataSetChanged makes the view ask again for the count and the rows.
     */
    public void addAll(List<ExpertDetailBean.CommentListBean> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.quote_item);
        final ExpertDetailBean.CommentListBean bean = comments.get(position);

        TextView nickName = cvh.getTv(R.id.user_name);
        TextView time = cvh.getTv(R.id.tv_time);
        TextView content = cvh.getTv(R.id.content);
        ImageView userIv = cvh.getIv(R.id.user_iv);

        nickName.setText(bean.getNickName());
        time.setText(bean.getCreateDate());
        content.setText(bean.getComment());
        // Each branch sets the avatar view, so a null URL shows the bundled default icon rather
        // than whatever image the row showed before.
        if (bean.getHeadIco() != null) {
            UIUtils.loadHeadImg(userIv, bean.getHeadIco());
        } else {
            userIv.setImageResource(R.mipmap.defalut_head_icon);
        }

        return cvh.convertView;
    }
}
