/*
 * Feeds an AdapterView with comment beans, where each row shows a nickname, date, comment text and
 * avatar. Rows are built through CommonViewHolder from quote_item. The comment list is kept by
 * reference and changed in place by addAll and clear, each followed by a refresh.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.List;

public class QuoteAdapter extends BaseAdapter{
    private Context context;
    private List<InformationBean.CommentsListBean>comments;

    public QuoteAdapter(Context context, List<InformationBean.CommentsListBean>comments) {
        this.context = context;
        this.comments=comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift after addAll or clear.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is passed in so createCVH can reuse the row.
        CommonViewHolder cvh = CommonViewHolder.createCVH(view, viewGroup, R.layout.quote_item);
        InformationBean.CommentsListBean bean=comments.get(i);
        TextView userName = cvh.getTv(R.id.user_name);
        TextView time = cvh.getTv(R.id.tv_time);
        TextView content = cvh.getTv(R.id.content);
        ImageView userIv = cvh.getIv(R.id.user_iv);

        userName.setText(bean.getNickName());
        time.setText(bean.getCreateDate());
        content.setText(bean.getComment());
        // The default head icon is set first so a row with no avatar URL never keeps another
        // user's picture. loadHeadImg replaces it when a URL exists.
        userIv.setImageResource(R.mipmap.defalut_head_icon);
        if(bean.getHeadIco()!=null){
            UIUtils.loadHeadImg(userIv, bean.getHeadIco());
        }

        return cvh.convertView;
    }
    /**
     * Appends in place to the list given to the constructor and redraws the rows.
     */
    public void addAll(List<InformationBean.CommentsListBean> list){
        comments.addAll(list);
        notifyDataSetChanged();

    }
    public void clear(){
        comments.clear();
        notifyDataSetChanged();
    }
}
