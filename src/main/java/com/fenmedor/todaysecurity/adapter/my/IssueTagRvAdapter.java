/*
 * Shows issue tags as selectable text chips, widening long tags and reflecting each bean's checked
 * flag as the view's selected state. A tap reports the row position and view to the listener. The
 * adapter never changes isChecked itself, so the selected look follows the bean only on the next
 * bind.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.IssueBean;
import com.lidroid.mutils.utils.Utils;

public class IssueTagRvAdapter extends CommonAdapter<IssueBean.DataBean.TagListBean> implements View.OnClickListener{

    public IssueTagRvAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private IssueTagListener mListener;

    public void setListener(IssueTagListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, IssueBean.DataBean.TagListBean bean, int position) {
        holder.setText(R.id.tv_issue_tag,bean.getTagName());
        // Called after setText on every bind, since the width depends on the length of the current
        // tag name.
        handlerView(bean.getTagName(),(TextView) holder.getView(R.id.tv_issue_tag));
        // Set on every bind so a recycled chip does not keep the previous tag's selection.
        holder.setSelected(R.id.tv_issue_tag,bean.isChecked());
        holder.setTag(R.id.tv_issue_tag,position);
        holder.setOnClickListener(R.id.tv_issue_tag,this);
    }

    // widen the tag for every character beyond four
    private void handlerView(String tagName, TextView tv_issue_tag) {
        // The layout's own width is kept on the view, so a rebind widens from it again.
        if (tv_issue_tag.getTag(R.id.tv_issue_tag) == null)
            tv_issue_tag.setTag(R.id.tv_issue_tag, tv_issue_tag.getLayoutParams().width);
        tv_issue_tag.getLayoutParams().width = (int) tv_issue_tag.getTag(R.id.tv_issue_tag);
        if(tagName.length() > 4){
            // A six-character tag gets 2 × dm050 added to the layout's width. tagName must not be
            // null.
            int plus = (tagName.length() - 4) * Utils.getUtils().getDimen(R.dimen.dm050);
            tv_issue_tag.getLayoutParams().width = tv_issue_tag.getLayoutParams().width + plus;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_issue_tag:
                // This reads the plain tag set in convert, which is separate from the keyed slot
                // holding the base width.
                int position = (int) v.getTag();
                // Nothing happens when no listener is set.
                if(mListener != null) mListener.OnTagCheck(position,v);
                break;
        }
    }

    public interface IssueTagListener{
        void OnTagCheck(int position,View view);
    }
}
