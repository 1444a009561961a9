/*
 * Shows experts in a RecyclerView, one online_item row each with name, introduction and head icon,
 * and opens the expert detail screen when a row is tapped. onCreateViewHolder inflates a row, and
 * its holder looks up the child views once. onBindViewHolder then fills them from the expert at
 * that position and attaches the click handler. addAll appends to the list the adapter was built
 * with and refreshes the whole view.
 */
package com.fenmedor.todaysecurity.adapter.expert;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.ExpertsBean;
import com.fenmedor.todaysecurity.ui.expert.ExpertDetailUI;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.List;

public class OnlineRvAdapter extends RecyclerView.Adapter<OnlineRvAdapter.OnlineViewHolder> {
    private Context context;
    private List<ExpertsBean.ExpertListBean> experts;

    public OnlineRvAdapter(Context context, List<ExpertsBean.ExpertListBean> experts) {
        this.context = context;
        this.experts = experts;
    }

    @Override
    public OnlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnlineViewHolder(LayoutInflater.from(context).inflate(R.layout.online_item,parent,false));
    }

    @Override
    public void onBindViewHolder(OnlineViewHolder holder, int position) {
        final ExpertsBean.ExpertListBean bean = experts.get(position);

        holder.expertName.setText(bean.getUserName());
        holder.expertIns.setText(bean.getIntroduction());
        // The default icon is set before any load, so a recycled holder bound to an expert without
        // a head icon does not show the previous expert's image.
        holder.expertIv.setImageResource(R.mipmap.defalut_head_icon);
        if (bean.getHeadIco() != null) {
            UIUtils.loadHeadImg(holder.expertIv, bean.getHeadIco());
        }

        // Setting a new listener replaces the one from an earlier bind, and the final bean
        // captured here is the expert this holder was last bound to.
        holder.expertRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(context,ExpertDetailUI.class);
                detailIntent.putExtra("expertName",bean.getUserName());
                // Both extras are strings; concatenating with the empty string turns the id into
                // text, so an id of 42 is sent as "42".
                detailIntent.putExtra("expertId",""+bean.getExpertId());
                context.startActivity(detailIntent);
            }
        });

    }

    public void addAll(List<ExpertsBean.ExpertListBean> experts) {
        this.experts.addAll(experts);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return experts.size();
    }

    public class OnlineViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout expertRl;
        private TextView expertName;
        private TextView expertIns;
        private ImageView expertIv;

        public OnlineViewHolder(View itemView) {
            super(itemView);
            expertRl = (RelativeLayout) itemView.findViewById(R.id.expert_rl);
            expertName = (TextView) itemView.findViewById(R.id.expert_name);
            expertIns = (TextView) itemView.findViewById(R.id.expert_ins);
            expertIv = (ImageView) itemView.findViewById(R.id.expert_iv);
        }
    }
}
