/*
 * Shows one expert's profile, reviews and qualification pictures, and lets the user follow or
 * unfollow the expert or go on to book them. The name and id arrive as intent extras, which
 * start() fills in. setControlBasis reads them and wires the click listeners, the review adapter
 * and pull-to-load; prepareData then shows a loading dialog and asks ExpertDetailP for page 1.
 * Answers come back through setExpert, which fills the header, stars and thumbnails and appends
 * that page's reviews, while setCollect and setDelCollect keep isCollect and the follow icon in
 * step after a follow request.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.adapter.expert.ExpertQuoteAdapter;
import com.fenmedor.todaysecurity.beans.expert.ExpertDetailBean;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.utils.photoView.PhotoViewActivity;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@ContentView(R.layout.activity_expert_detail_ui)
public class ExpertDetailUI extends BaseUI implements View.OnClickListener, ExpertDetailP.ExpertListener {

    @ViewInject(R.id.expert_iv)
    ImageView expertIv;
    @ViewInject(R.id.expert_shu)
    TextView expertShu;
    @ViewInject(R.id.expert_price)
    TextView expertPrice;
    @ViewInject(R.id.order)
    Button order;
    @ViewInject(R.id.star1)
    ImageView star1;
    @ViewInject(R.id.star2)
    ImageView star2;
    @ViewInject(R.id.star3)
    ImageView star3;
    @ViewInject(R.id.star4)
    ImageView star4;
    @ViewInject(R.id.star5)
    ImageView star5;
    @ViewInject(R.id.expert_lv)
    ListView expertLv;
    @ViewInject(R.id.expert_rule)
    TextView expertRule;
    @ViewInject(R.id.collect)
    RelativeLayout collect;
    @ViewInject(R.id.expert_scroll)
    PullToRefreshScrollView expertScroll;
    @ViewInject(R.id.expert_name)
    TextView expertName;
    @ViewInject(R.id.expert_collect)
    ImageView expertCollect;
    @ViewInject(R.id.work_iv1)
    ImageView iv1;
    @ViewInject(R.id.work_iv2)
    ImageView iv2;
    @ViewInject(R.id.work_iv3)
    ImageView iv3;
    @ViewInject(R.id.work_ll)
    LinearLayout workLl;
    @ViewInject(R.id.work_exps)
    TextView workExps;
    @ViewInject(R.id.work_outstanding)
    TextView workout;

    /**
     * Created and shown in prepareData, then handed to every getExpert call, including the later
     * pull-to-load ones; nothing in this class dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Read from the EXTRA_ID extra and sent with every detail, follow and unfollow request, and
     * put on the booking screen's intent.
     */
    private String expertId;
    private ExpertQuoteAdapter adapter;
    /**
     * Whether the current user follows this expert. A tap on collect uses it to choose between
     * unfollow and follow; setExpert, setCollect and setDelCollect keep it current.
     */
    private boolean isCollect;
    private ExpertDetailP expertDetailP;
    /**
     * Review page last requested. It starts at 1 and only grows, by one for each pull from the
     * bottom.
     */
    private int page = 1;
    /**
     * Raw follow flag from the latest setExpert. A value of 2 makes a tap on collect show a toast
     * instead of sending any request.
     */
    private int isExpertCollection;
    public static final String EXTRA_NAME = "expertName";
    public static final String EXTRA_ID = "expertId";
    /**
     * Full addresses of the qualification pictures, in thumbnail order, handed to the photo viewer
     * so that tapping thumbnail n opens it at position n.
     */
    List<String> items = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // The presenter is created here because prepareData and the refresh listener both call it,
        // and every result comes back to this activity through the listener argument.
        expertDetailP = new ExpertDetailP(this, this);
        Intent intent = getIntent();
        String expertName = intent.getStringExtra(EXTRA_NAME);
        expertId = intent.getStringExtra(EXTRA_ID);
        setTitle(expertName);
        expertLv.setFocusable(false);
        expertRule.setOnClickListener(this);
        order.setOnClickListener(this);
        collect.setOnClickListener(this);

        // The adapter starts empty; setExpert appends each page's reviews through addAll.
        adapter = new ExpertQuoteAdapter(this, new ArrayList<>());
        expertLv.setAdapter(adapter);

        //pulltorefresh上拉加载
        expertScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Loading runs only from the end of the scroll. The listener raises page before asking, so
        // the first pull requests page 2, page 1 having come from prepareData.
        expertScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                expertDetailP.getExpert(expertId, String.valueOf(page), expertScroll, loadingDialog);
            }
        });
    }

    //设置星级
    private void setStar(double star) {
        // Scores match by exact equality on half steps from 0 to 5. Each whole point fills one
        // star, and a leftover 0.5 puts a half image on the next star, so 3.5 gives three full
        // stars, one half and one empty. Any other value, such as 3.7 or 6, matches no branch and
        // leaves the stars as they were.
        if (star == 0) {
            star1.setImageResource(R.drawable.star);
            star2.setImageResource(R.drawable.star);
            star3.setImageResource(R.drawable.star);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 0.5) {
            star1.setImageResource(R.drawable.halfstar);
            star2.setImageResource(R.drawable.star);
            star3.setImageResource(R.drawable.star);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 1.0) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.star);
            star3.setImageResource(R.drawable.star);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 1.5) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.halfstar);
            star3.setImageResource(R.drawable.star);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 2.0) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.star);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 2.5) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.halfstar);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 3.0) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.allstar);
            star4.setImageResource(R.drawable.star);
            star5.setImageResource(R.drawable.star);
        } else if (star == 3.5) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.allstar);
            star4.setImageResource(R.drawable.halfstar);
            star5.setImageResource(R.drawable.star);
        } else if (star == 4.0) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.allstar);
            star4.setImageResource(R.drawable.allstar);
            star5.setImageResource(R.drawable.star);
        } else if (star == 4.5) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.allstar);
            star4.setImageResource(R.drawable.allstar);
            star5.setImageResource(R.drawable.halfstar);
        } else if (star == 5.0) {
            star1.setImageResource(R.drawable.allstar);
            star2.setImageResource(R.drawable.allstar);
            star3.setImageResource(R.drawable.allstar);
            star4.setImageResource(R.drawable.allstar);
            star5.setImageResource(R.drawable.allstar);
        }
    }

    @Override
    protected void prepareData() {
        // The dialog is shown here and passed on with the page 1 request. It relies on
        // expertDetailP and expertScroll having been set in setControlBasis.
        loadingDialog = BaseDialog.createLoadingDialog(this, "", false);
        loadingDialog.show();
        expertDetailP.getExpert(expertId, String.valueOf(page), expertScroll, loadingDialog);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expert_rule:                        //纠纷处理规则
                Intent intent = new Intent(this, RuleUI.class);
                startActivity(intent);
                break;
            case R.id.collect:                                //关注
                // Both follow and booking require a login. When logged out, LoginUI.start is
                // called with true and no request is sent.
                if (!application.isLogin()) {
                    LoginUI.start(this, true);
                } else {
                    // A flag of 2 is refused with a toast. Any other value sends unfollow when
                    // isCollect is true and follow otherwise. The icon does not change here, only
                    // later when setCollect or setDelCollect is called.
                    if (isExpertCollection != 2) {
                        if (isCollect) {
                            expertDetailP.getDelFavorites(expertId);
                        } else {
                            expertDetailP.getFavorites(expertId);
                        }
                    }else{
                        ToastUtils.showToast("专家不能关注自己");
                    }

                }
                break;
            case R.id.order:
                // When the value from UserManager's getC equals expertId, a toast refuses the
                // booking. Otherwise WriteMsgUI opens with the id under the key expertid, which is
                // not EXTRA_ID.
                if (!application.isLogin()) {
                    LoginUI.start(this, true);
                } else {
                    //预约
                    if(UserManager.getInstance().getC().equals(expertId)){
                        ToastUtils.showToast("专家不能预约自己");
                    }else {
                        Intent orderintent = new Intent(this, WriteMsgUI.class);
                        orderintent.putExtra("expertid", expertId);
                        startActivity(orderintent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setExpert(ExpertDetailBean.ExpertBean expert, List<ExpertDetailBean.CommentListBean> commentList) {
        //判断是否关注
        if (expert != null) {
            // The raw flag is kept for the follow button. The check below only tells 0 from
            // anything else, so a flag of 2 also shows the followed icon and sets isCollect to
            // true.
            isExpertCollection = expert.getIsCollection();
        }
        if (expert.getIsCollection() == 0) {
            expertCollect.setImageResource(R.drawable.nocollect);
            isCollect = false;
        } else {
            expertCollect.setImageResource(R.drawable.collect);
            isCollect = true;
        }
        // The score comes as a string. When it is null or empty, all five stars are empty.
        // Otherwise it is parsed, so "4.5" becomes 4.5: four full stars and a half. A non-numeric
        // string makes parseDouble throw NumberFormatException.
        if (expert.getScore()!=null&&!"".equals(expert.getScore())) {
            setStar(Double.parseDouble(expert.getScore()));
        }else {
            setStar(0);
        }
        // Each view is written only when the bean carries that value, so a later page with a null
        // field keeps what an earlier page showed.
        if (expert.getHeadIco() != null) {
            UIUtils.loadHeadImg(expertIv, expert.getHeadIco());
        }
        if (expert.getUserName() != null) {
            expertName.setText(expert.getUserName());
        }
        if (expert.getTagMy() != null) {
            expertShu.setText(expert.getTagMy());
        }
        if (expert.getPrice() != null) {
            String price = expert.getPrice();
            // A price of "200" is shown as "￥200/次".
            expertPrice.setText("￥" + price + "/次");
        }

        if (expert.getWorkExperience() != null) {
            workExps.setText(expert.getWorkExperience());
        }
        if (expert.getMainResults() != null) {
            workout.setText(expert.getMainResults());
        }
        // Reviews are appended rather than replaced, so successive pages build one growing list in
        // the adapter.
        adapter.addAll(commentList);
        // Every page brings the qualifications again, so the viewer's list starts anew.
        items.clear();
        // Only lists of one, two or three entries are handled. An entry that already starts with
        // http is kept as it is; any other entry gets the image host from the string resource put
        // in front. A longer list leaves items empty and changes no thumbnail.
        if (expert.getQualification() != null && expert.getQualification().size() != 0) {
            if (expert.getQualification().size() == 1) {
                if (expert.getQualification().get(0).startsWith("http")) {
                    items.add(expert.getQualification().get(0));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(0));
                    items.add(imgurl);
                }
                // The thumbnail loads from the raw entry, not from the prefixed address stored in
                // items.
                UIUtils.loadCommentImg(iv1, expert.getQualification().get(0));
                // The listener reads items only when clicked, so it sees the list as rebuilt by
                // the latest setExpert.
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 0);
                        // The cast holds because items is created as an ArrayList.
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
                        startActivity(intent);
                    }
                });
            }
            // With two entries, items holds two addresses, and the first and second thumbnails
            // open the viewer at positions 0 and 1.
            if (expert.getQualification().size() == 2) {
                if (expert.getQualification().get(0).startsWith("http")) {
                    items.add(expert.getQualification().get(0));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(0));
                    items.add(imgurl);
                }
                if (expert.getQualification().get(1).startsWith("http")) {
                    items.add(expert.getQualification().get(1));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(1));
                    items.add(imgurl);
                }
                UIUtils.loadCommentImg(iv1, expert.getQualification().get(0));
                UIUtils.loadCommentImg(iv2, expert.getQualification().get(1));
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 0);
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);

                        startActivity(intent);
                    }
                });
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 1);
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
                        startActivity(intent);
                    }
                });
            }
            // With three entries, each thumbnail opens the viewer at its own index (0, 1 or 2)
            // over the same three-address list.
            if (expert.getQualification().size() == 3) {
                if (expert.getQualification().get(0).startsWith("http")) {
                    items.add(expert.getQualification().get(0));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(0));
                    items.add(imgurl);
                }
                if (expert.getQualification().get(1).startsWith("http")) {
                    items.add(expert.getQualification().get(1));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(1));
                    items.add(imgurl);
                }
                if (expert.getQualification().get(2).startsWith("http")) {
                    items.add(expert.getQualification().get(2));
                } else {
                    String imgurl = getString(R.string.service_host_address_image).concat(expert.getQualification().get(2));
                    items.add(imgurl);
                }
                UIUtils.loadCommentImg(iv1, expert.getQualification().get(0));
                UIUtils.loadCommentImg(iv2, expert.getQualification().get(1));
                UIUtils.loadCommentImg(iv3, expert.getQualification().get(2));
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 0);
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
                        startActivity(intent);
                    }
                });
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 1);
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
                        startActivity(intent);
                    }
                });
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ExpertDetailUI.this, PhotoViewActivity.class);
                        intent.putExtra("photo_position", 2);
                        intent.putStringArrayListExtra("pics", (ArrayList<String>) items);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void setCollect() {
        // Called once a follow has gone through. Setting isCollect to true makes the next tap on
        // collect send an unfollow.
        ToastUtils.showToast("关注成功");
        isCollect = true;
        expertCollect.setImageResource(R.drawable.collect);
    }

    @Override
    public void setDelCollect() {
        // The mirror of setCollect: with isCollect false, the next tap sends a follow again.
        ToastUtils.showToast("取消关注成功");
        isCollect = false;
        expertCollect.setImageResource(R.drawable.nocollect);
    }

    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent) {
        finish();
    }

    /**
     * 启动此Activity的方法
     *
     * @param context    启动此Activity的context
     * @param expertName 专家名称
     * @param expertId   专家id
     */
    public static void start(Context context, String expertName, String expertId) {
        // Puts both extras that setControlBasis reads: the name becomes the title, and the id
        // drives every request.
        Intent starter = new Intent(context, ExpertDetailUI.class);
        starter.putExtra(EXTRA_NAME, expertName);
        starter.putExtra(EXTRA_ID, expertId);
        context.startActivity(starter);
    }
}
