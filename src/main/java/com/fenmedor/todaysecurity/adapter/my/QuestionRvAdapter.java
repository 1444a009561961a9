/*
 * Binds the user's question rows and styles the action button by the item's status string,
 * reporting button taps to an ItemClickListener with the row position. Unpaid, awaiting-answer and
 * completed questions get a clickable framed button with their own label. Paid questions get a
 * plain label, and cancelled questions hide the button.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.MyQuestionBean;

public class QuestionRvAdapter extends CommonAdapter<MyQuestionBean.DataBean.MyQuestionListBean>
        implements View.OnClickListener{

    private ItemClickListener mClickListener;

    public QuestionRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyQuestionBean.DataBean.MyQuestionListBean data, int position) {
        // Both views are tagged with the row position, but onClick reads only the action button's
        // tag.
        holder.setTag(R.id.tv_question_intro, position);
        holder.setTag(R.id.tv_question_action, position);
        holder.setText(R.id.tv_question_intro, data.getQuestionContent());
        holder.loadHeadImg(R.id.iv_question_item_head, data.getHeadIco());
        holder.setText(R.id.tv_question_time, data.getCreateDate());
        holder.setText(R.id.tv_question_name, data.getUserName());
        holder.setText(R.id.tv_question_price, "￥" + data.getPrice());
        holder.setText(R.id.tv_question_state, data.getStatus());
        // Visibility is reset on every bind because a recycled row may have been hidden by the
        // cancelled case.
        holder.setVisible(R.id.tv_question_action, true);
        // A status outside the five listed leaves the button visible, with whatever background,
        // label and listener the view already had.
        switch (data.getStatus()) {
            case "待支付":
                holder.setOnClickListener(R.id.tv_question_action, this);
                holder.setBackgroundRes(R.id.tv_question_action, R.mipmap.question_rect_bg);
                holder.setText(R.id.tv_question_action, getString(R.string.question_action_two));
                break;
            case "已支付":
                // A colour value of 0 is fully transparent, which removes the framed look set for
                // the clickable states.
                holder.setBackgroundColor(R.id.tv_question_action, 0);
                holder.setText(R.id.tv_question_action, getString(R.string.question_action_three));
                break;
            case "待解答":
                holder.setOnClickListener(R.id.tv_question_action, this);
                holder.setText(R.id.tv_question_action, getString(R.string.go_chat));
                holder.setBackgroundRes(R.id.tv_question_action, R.mipmap.question_rect_bg);
                break;
            case "已完成":
                holder.setOnClickListener(R.id.tv_question_action, this);
                holder.setBackgroundRes(R.id.tv_question_action, R.mipmap.question_rect_bg);
                holder.setText(R.id.tv_question_action, getString(R.string.look_chat));
                break;
            case "已取消":
                holder.setBackgroundColor(R.id.tv_question_action, 0);
                holder.getView(R.id.tv_question_action).setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null)
            switch (v.getId()) {
                case R.id.tv_question_action:
                    // The position passed on is the Integer tag set in convert, which is the row's
                    // position when it was last bound.
                    mClickListener.onActionClick(v, (Integer) v.getTag());
                    break;
            }
    }

    public interface ItemClickListener {
        void onActionClick(View v, int position);
    }

}
