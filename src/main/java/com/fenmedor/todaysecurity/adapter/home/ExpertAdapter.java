/*
 * Builds result rows for a list of experts from the result_expert layout: name, introduction, head
 * icon and a row of yellow tag labels made in code. The tag field is one string. getView splits it
 * on commas and adds one styled TextView per piece to the expert_tag container, sized from
 * dimension resources. getCount follows the list size, while getItem and getItemId return fixed
 * values, so item data comes only from the list passed in.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.expert.ResultExpertBean;
import com.fenmedor.todaysecurity.utils.CommonViewHolder;
import com.fenmedor.todaysecurity.utils.UIUtils;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {
    private Context context;
    private List<ResultExpertBean.ExpertListBean> expertList;

    public ExpertAdapter(Context context, List<ResultExpertBean.ExpertListBean> expertList) {
        this.context = context;
        this.expertList = expertList;
    }

    @Override
    public int getCount() {
        return expertList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultExpertBean.ExpertListBean bean = expertList.get(position);

        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView,parent,R.layout.result_expert);
        TextView expertName = cvh.getTv(R.id.expert_name);
        LinearLayout expertTag = (LinearLayout) cvh.getView(R.id.expert_tag);
        // Emptied first because tags are added rather than replaced; if the row view is reused,
        // its earlier expert's tags would otherwise stay in front of the new ones.
        expertTag.removeAllViews();
        TextView expertIns = cvh.getTv(R.id.expert_ins);
        ImageView expertIv = cvh.getIv(R.id.expert_iv);

        if (bean.getExpertName() != null)
            expertName.setText(bean.getExpertName());
        // A null or empty tag string adds no labels, leaving the container empty after the clear
        // above.
        if (bean.getTag() != null && !"".equals(bean.getTag())) {
            if (bean.getTag().contains(",")) {
                // split drops trailing empty strings, so "Safety,Fire" gives two labels and
                // "Safety," gives one, while ",Safety" gives an empty first label.
                String[] tags = bean.getTag().split(",");
                for (int i = 0; i < tags.length; i++) {
                    TextView tagTv = new TextView(context);
                    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                    // being scaled a second time.
                    tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dm010));
                    tagTv.setTextColor(ContextCompat.getColor(context,R.color.yellow));
                    tagTv.setBackgroundResource(R.drawable.yellowbg);
                    // Each label has a fixed width and height from resources, plus a right margin
                    // of dm010, the same dimension used for its text size, which spaces the labels
                    // apart.
                    LinearLayout.LayoutParams expertLayoutPs = new LinearLayout.LayoutParams(
                            (int)context.getResources().getDimension(R.dimen.dm100),
                            (int)context.getResources().getDimension(R.dimen.dm040));
                    expertLayoutPs.setMargins(0,0,(int)context.getResources().getDimension(R.dimen.dm010),0);
                    tagTv.setLayoutParams(expertLayoutPs);
                    tagTv.setText(tags[i]);
                    tagTv.setGravity(Gravity.CENTER);
                    expertTag.addView(tagTv);
                }
            } else {
                // A tag with no comma becomes a single label with the same styling as the loop
                // above.
                TextView tagTv = new TextView(context);
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dm010));
                tagTv.setTextColor(ContextCompat.getColor(context,R.color.yellow));
                tagTv.setBackgroundResource(R.drawable.yellowbg);
                LinearLayout.LayoutParams expertLayoutPs = new LinearLayout.LayoutParams(
                        (int)context.getResources().getDimension(R.dimen.dm100),
                        (int)context.getResources().getDimension(R.dimen.dm040));
                expertLayoutPs.setMargins(0,0,(int)context.getResources().getDimension(R.dimen.dm010),0);
                tagTv.setLayoutParams(expertLayoutPs);
                tagTv.setText(bean.getTag());
                tagTv.setGravity(Gravity.CENTER);
                expertTag.addView(tagTv);
            }
        }
        if (bean.getIntroduction() != null)
            expertIns.setText(bean.getIntroduction());
        // The default icon is set first, so an expert without a head icon shows it instead of an
        // image left on a reused row.
        expertIv.setImageResource(R.mipmap.defalut_head_icon);
        if (bean.getHeadIco() != null)
            UIUtils.loadHeadImg(expertIv,bean.getHeadIco());

        return cvh.convertView;
    }
}
