/*
 * Displays one expert question and lets the user act on it according to its status.
 * setControlBasis creates the QuestionDetailP presenter and reads the question id, and prepareData
 * asks the presenter to load that question. The presenter calls back setQuestionData, which stores
 * the ids, price and trace number and sets the type and isask modes that onClick later reads. A
 * completed answer may carry pictures, shown in a three-column grid, or a video. Confirming a
 * cancel asks the presenter to update the status, and its setUpdate callback closes the screen.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.ImageListAdapter;
import com.fenmedor.todaysecurity.beans.expert.QuestionDetailBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.utils.photoView.PhotoViewActivity;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_question_detail_ui)
public class QuestionDetailUI extends BaseUI implements View.OnClickListener, QuestionDetailP.QuestionListener, ImageListAdapter.ImageUrlProvider {
    /**
     * Intent extra keys: PRICE and TRACE_NO go to PayUI, and EXPERTID has the same "expertid"
     * value that WriteMsgUI reads its expert id with.
     */
    public static final String PRICE = "price";
    public static final String EXPERTID = "expertid";
    public static final String TRACE_NO = "traceNo";
    @ViewInject(R.id.ask)
    Button ask;
    @ViewInject(R.id.is_pay)
    Button isPay;
    @ViewInject(R.id.rv_expert)
    RecyclerView rvExpert;
    @ViewInject(R.id.head_iv)
    ImageView headIv;
    @ViewInject(R.id.expert_name)
    TextView expertName;
    @ViewInject(R.id.expert_tag)
    TextView tag;
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.pays_price)
    TextView price;
    @ViewInject(R.id.pays_time)
    TextView time;
    @ViewInject(R.id.my_question)
    TextView myQuestion;
    @ViewInject(R.id.expert_answer)
    TextView answer;
    @ViewInject(R.id.expert_ll)
    LinearLayout expertLl;

    private String question_id;
    /**
     * Copied from the loaded question; only 0 lets a finished question be asked again.
     */
    private int expertStatus;
    private String trace;
    private String payprice;
    private String expertId;
    /**
     * Picks the is_pay action: 1 opens PayUI and 2 opens AssessUI. Any other value, including 3 or
     * the unset 0, makes the button do nothing.
     */
    private int type;
    private int isask;//1：取消提问  2：再次提问

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("提问详情");
        MyApplication.getInstance().addDestoryActivity(this, QUESTION_DETAIL_UI);
        // prepareData calls through this presenter, so it must be created here before loading
        // starts.
        questionDetailP=new QuestionDetailP(this,this);
        // The screen's own window view is the anchor for the cancel popup.
        rootView=getWindow().getDecorView();
        isPay.setOnClickListener(this);
        ask.setOnClickListener(this);
        // Read here because prepareData sends this id to the presenter.
        question_id=getIntent().getStringExtra(QUESTION_KEY_ID);
    }
    @Override
    protected void prepareData() {
        // This same dialog is shown again when a cancel is confirmed in initPop, so it has to
        // exist before the popup can be used.
        loadingDialog=BaseDialog.createLoadingDialog(this,"",false);
        loadingDialog.show();
        questionDetailP.getQuestion(question_id,loadingDialog);
    }
    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }
    public static final String QUESTION_DETAIL_UI = "QuestionDetailUI";
    /**
     * Extra key that start writes the id under and setControlBasis reads it back with.
     */
    public static final String QUESTION_KEY_ID = "ID";
    private QuestionDetailP questionDetailP;
    private QuestionDetailBean bean;
    private Dialog loadingDialog;
    private View rootView;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ask:
                //取消提问
                if(isask==1){
                    initPop();
                }else if(isask==2){
                    //再次提问
                    if(expertStatus==0){
                        Intent intent=new Intent(QuestionDetailUI.this,WriteMsgUI.class);
                        intent.putExtra(EXPERTID,expertId);
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast("该专家提问通道已关闭");
                    }
                }
                break;
            case R.id.is_pay:
                //未支付
                if(type==1){
                    Intent intent=new Intent(QuestionDetailUI.this,PayUI.class);
                    intent.putExtra(PRICE,payprice);
                    intent.putExtra(TRACE_NO,trace);
                    startActivity(intent);
                }else if(type==2){
                    //未评论
                    AssessUI.start(this,question_id);
                }
                break;
        }
    }

    /**
     * Builds the cancel confirmation. Confirm shows the loading dialog and asks the presenter to
     * update the question's status. Cancel only closes the popup.
     */
    private void initPop() {
        View view= LayoutInflater.from(this).inflate(R.layout.pop_delete,null);
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout cancel= (RelativeLayout) view.findViewById(R.id.cancel);
        RelativeLayout confirm= (RelativeLayout) view.findViewById(R.id.confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                questionDetailP.getUpdateStatus(question_id,loadingDialog);
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the screen slightly while the popup is shown. The dismiss listener below restores
        // it.
        backgroundAlpha(0.9f);
        //点击窗外隐藏PopuWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow_Menu);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Runs however the popup closes, through cancel, confirm or an outside touch, so the
        // window alpha always goes back to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });
    }
    /**
     * Sets the alpha of the whole window: 1.0 is fully opaque and 0.9 lets a little of what is
     * behind show through.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public static void start(Context context,String ID){
        Intent intent=new Intent(context,QuestionDetailUI.class);
        intent.putExtra(QUESTION_KEY_ID,ID);
        context.startActivity(intent);
    }

    @Override
    public void setQuestionData(QuestionDetailBean result) {
        // The ids, trace number and price are stored before any view work because onClick reads
        // them. expertId and payprice become strings; for example, a price of 50 becomes "50".
        bean=result;
        expertId=result.getExpertId()+"";
        trace=result.getTraceNo();
        expertStatus=result.getExpertStatus();
        payprice=result.getPrice()+"";
        // A null field leaves that view with its layout default instead of showing "null".
        if(result.getHeadIco()!=null){
            UIUtils.loadHeadImg(headIv, result.getHeadIco());
        }
        if(result.getUserName()!=null){
            expertName.setText(result.getUserName());
        }
        if(result.getTag()!=null){
            tag.setText(result.getTag());
        }
        if(result.getStatus()!=null){
            status.setText(result.getStatus());
        }
        // A price of 0 leaves the total line unset.
        if(result.getPrice()!=0){
            price.setText("费用总计: ￥"+result.getPrice());
        }
        if(result.getCreateDate()!=null){
            time.setText("下单日期: "+result.getCreateDate());
        }
        if(result.getQuestionContent()!=null){
            myQuestion.setText(result.getQuestionContent());
        }
        // The status text picks the mode. For "待支付", type=1 and isask=1, so ask opens the cancel
        // popup and is_pay opens PayUI.
        if(!"已完成".equals(result.getStatus())){
            expertLl.setVisibility(View.GONE);
            answer.setVisibility(View.GONE);
            if("待支付".equals(result.getStatus())){
                ask.setText("取消提问");
                isPay.setText("去支付");
                type=1;
                isask=1;
                isPay.setBackgroundColor(ContextCompat.getColor(this, R.color.bluebg_default));
                isPay.setTextColor(ContextCompat.getColor(this, R.color.text_white));
            }else if("已支付".equals(result.getStatus())){
                ask.setText("取消提问");
                isPay.setText("预约中...");
                isask=1;
                isPay.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                isPay.setTextColor(ContextCompat.getColor(this, R.color.black2));
            }else if("待解答".equals(result.getStatus())){
                ask.setVisibility(View.GONE);
                isPay.setText("预约成功");
                isask=1;
                isPay.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                isPay.setTextColor(ContextCompat.getColor(this, R.color.black2));
            }else if("已取消".equals(result.getStatus())){
                ask.setVisibility(View.GONE);
                isPay.setVisibility(View.GONE);
            }
        }else {
            expertLl.setVisibility(View.VISIBLE);
            answer.setVisibility(View.VISIBLE);
            answer.setText(result.getAnswerContent());
            // A finished question can be asked again, subject to expertStatus in onClick.
            isask=2;
            ask.setText("再次提问");
            if("未评论".equals(result.getIsComment())){
                isPay.setText("去评价");
                type=2;
            }else {
                isPay.setText("已完成评价");
                type=3;
            }
            // The answer type chooses the media: 2 shows the picture grid, 3 shows the video
            // player, and anything else hides the player.
            if(result.getType()==2){
                //图片
                initAdapter(result);
                videoExpert.setVisibility(View.GONE);
            }else if(result.getType()==3){
                //视频
                initAnswerVideo();
            }else {
                videoExpert.setVisibility(View.GONE);
            }
            isPay.setBackgroundColor(ContextCompat.getColor(this, R.color.bluebg_default));
            isPay.setTextColor(ContextCompat.getColor(this, R.color.text_white));

        }
    }
    @ViewInject(R.id.video_expert)
    JCVideoPlayer videoExpert;
    /**
     * Reads the answer path from bean, so it must run after setQuestionData has stored it. The URL
     * is the image host string followed by that path.
     */
    public void initAnswerVideo() {
        videoExpert.setVisibility(View.VISIBLE);
        //设置视频地址
        String video_url = TextUtils.concat(getString(R.string.service_host_address_image), bean.getAnswerUrl()).toString();
        videoExpert.setUp(video_url,0);
    }

    @Override
    public void setUpdate() {
        finish();
    }
    private ImageListAdapter<String> mAdapter;
    /**
     * The adapter gets the raw image list and asks getImageUrl for each entry. items gets full
     * URLs for the photo viewer.
     */
    private void initAdapter(QuestionDetailBean result) {
        mAdapter=new ImageListAdapter<String>(QuestionDetailUI.this, R.layout.item_image_answer,this);
        rvExpert.setLayoutManager(new GridLayoutManager(this,3));
        rvExpert.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int space= Utils.getUtils().getDimen(QuestionDetailUI.this,R.dimen.dm010);
                outRect.left=space;
                outRect.bottom=space;
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = 0;
            }
        }
        });
            for (int i = 0; i <result.getImageList().size() ; i++) {
                // An entry that starts with "http" is kept as it is. Any other entry gets the
                // image host string in front of it, so "a.jpg" becomes that host followed by
                // "a.jpg".
                if( result.getImageList().get(i).startsWith("http")){
                    items.add(result.getImageList().get(i));
                }else{
                    String imgurl=getString(R.string.service_host_address_image).concat(result.getImageList().get(i));
                    items.add(imgurl);
                }
            }
        rvExpert.setAdapter(mAdapter);
        mAdapter.setDataArray(result.getImageList());
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Created as an ArrayList so the cast in imageViewClick succeeds.
     */
    List<String> items = new ArrayList<>();

    @Override
    public String getImageUrl(int position) {
        // Returns the entry exactly as the server sent it, without the host prefix that items
        // adds.
        return bean.getImageList().get(position);
    }

    @Override
    public void imageViewClick(ImageView imageView, int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("photo_position", position);
        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
        startActivity(intent);
    }

    @Override
    public int getImageViewId(int layoutId, int position) {
        // Every cell uses the same image view id, whatever the layout or position.
        return R.id.iv_item;
    }
}
