/*
 * Binds each answer entry to a row: head image, status, question text, date, nickname, price and a
 * button label chosen from the status. The row and its go-chat button both use this adapter as
 * click listener and carry the row position as tag. onClick reads that tag and hands the position
 * and view to the one registered listener, which tells the two views apart by view id.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.AnswerBean;

import java.util.List;

public class AnswerRvAdapter extends CommonAdapter<AnswerBean.DataBean.AnswerListBean> implements View.OnClickListener{

    public AnswerRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setDataArray(List<AnswerBean.DataBean.AnswerListBean> mData) {
        super.setDataArray(mData);
    }

    @Override
    public void convert(ViewHolder holder, AnswerBean.DataBean.AnswerListBean bean, int position) {
        holder.setOnClickListener(R.id.item_answer,this);
        holder.setOnClickListener(R.id.go_chat_item,this);
        // Both tags are set on every bind because rows are recycled; otherwise a tag from an
        // earlier bind would report the wrong position.
        holder.setTag(R.id.go_chat_item,position);
        holder.setTag(R.id.item_answer,position);
        holder.loadHeadImg(R.id.iv_answer_head,bean.getHeadIco());
        holder.setText(R.id.tv_answer_state,bean.getStatus());
        holder.setText(R.id.tv_answer_intro,bean.getQuestionContent());
        holder.setText(R.id.tv_answer_time,bean.getCreateDate());
        holder.setText(R.id.tv_answer_name,bean.getNickName());
        holder.setText(R.id.tv_answer_price,"￥"+bean.getPrice());
        // TextUtils.equals accepts null, so a null status counts as different from the literal and
        // gets the first label.
        if (!TextUtils.equals(bean.getStatus(),"未解答")) {
            holder.setText(R.id.tv_go_chat,"查看解答");
        }else {
            holder.setText(R.id.tv_go_chat,"进入解答");
        }

    }

    private OnAnswerAdapterClickListener mAdapterClickListener;
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // With no listener set, the tag is read and the tap is then dropped.
        if (mAdapterClickListener != null) {
            mAdapterClickListener.onItemClick(position,v);
        }
    }

    public void setAdapterClickListener(OnAnswerAdapterClickListener adapterClickListener) {
        mAdapterClickListener = adapterClickListener;
    }

    public interface OnAnswerAdapterClickListener{
        /**
         *
         * @param position
         * @param view  根据view.getid 来区分按钮
         */
        void onItemClick(int position,View view);
    }
}
