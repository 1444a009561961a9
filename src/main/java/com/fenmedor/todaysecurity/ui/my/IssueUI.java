/*
 * Lets the user write a post with a title, body, tag choices and up to five images or one video,
 * either as a new post or by editing an article passed in as JSON. prepareData asks IssueP for the
 * tag list. When onDataSuccess returns it, initView builds the tag grid, and initData, if the
 * intent carries article JSON, fills the fields, pre-checks matching tags and loads the article's
 * remote media into the inherited upload manager. Tag choices live both as checked flags on
 * dataBean's beans and as entries in selectTag. Submitting runs checkUI, picks the media type with
 * createType and sends everything through IssueP.issue, whose result arrives in onIssueSuccess or
 * onIssueError.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.IssueTagRvAdapter;
import com.fenmedor.todaysecurity.beans.UpFileBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean.ArticleBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean.ArticleBean.ImgsBean;
import com.fenmedor.todaysecurity.beans.my.IssueBean.DataBean;
import com.fenmedor.todaysecurity.beans.my.IssueBean.DataBean.TagListBean;
import com.fenmedor.todaysecurity.utils.FormatUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.views.flowtag.FlowTagLayout;
import com.fenmedor.todaysecurity.views.flowtag.OnInitSelectedPosition;
import com.fenmedor.todaysecurity.views.flowtag.OnTagClickListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发布信息
 */
@ContentView(R.layout.issue_activity)
public class IssueUI extends UpLoadImgUI implements IssueTagRvAdapter.IssueTagListener, IssueP.LoadDataListener {

    @ViewInject(R.id.rv_issue_img)
    RecyclerView recycleView;
    @ViewInject(R.id.et_issue_content)
    EditText issueContent;
    @ViewInject(R.id.et_issue_title)
    EditText issueTitle;
    @ViewInject(R.id.tag_issue_tag)
    FlowTagLayout rvIssueTag;

    private TagAdapter mAdapter;
    private IssueP issueP;
    private DataBean dataBean;
    /**
     * Keyed by the tag bean with its name as the value. Only the values are sent, joined by
     * FormatUtils.createString, and a non-empty map is required to publish.
     */
    private HashMap<TagListBean,String> selectTag = new HashMap<TagListBean, String>();

    // 编辑数据
    private ArticleBean mBean;
    /**
     * This extra carries an ArticleBean as JSON. If it is absent or empty, the screen creates a
     * new post instead of editing one.
     */
    public static final String EXTRA_JSON = "NEWSID";// 编辑数据的json

    /**
     * Opens the screen in edit mode. json must be an ArticleBean in a form that JSON.parseObject
     * in initData can read back.
     */
    public static void start(Context context,String json) {
        Intent starter = new Intent(context, IssueUI.class);
        starter.putExtra(EXTRA_JSON,json);
        context.startActivity(starter);
    }

    /**
     * Opens the screen for a new post: with no extra, initData leaves mBean null and submission
     * sends an empty id.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IssueUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.issue));
        super.setControlBasis();
    }

    @Override
    protected void prepareData() {
        // Tags must load before anything else is set up, since both initView and edit-mode setup
        // read dataBean. The dialog stays up until onDataSuccess or onDataError closes it.
        issueP = new IssueP(this);
        showDialog();
        issueP.loadData();

        // Inherited limits for the media picker: at most five images or one video.
        maxImgSelect = 5;
        maxVideoSelect = 1;
        super.prepareData();
    }

    private void initData() {
        // Runs only after dataBean has been set in onDataSuccess, because initEditView matches the
        // article's tags against dataBean's tag list.
        String json = getIntent().getStringExtra(EXTRA_JSON);
        if(!TextUtils.isEmpty(json)){
            mBean = JSON.parseObject(json,ArticleBean.class);
            initEditView();
        }
    }

    // 编辑数据
    private void initEditView() {
        UIUtils.setText(issueTitle,mBean.getTitle());
        UIUtils.setText(issueContent,mBean.getContent());
        mBean.getCategoryId();

        // 选中标签
        String tag = mBean.getTag();
        if(!TextUtils.isEmpty(tag)){
            // The article's tag string is comma separated, and each part is compared by name with
            // every loaded tag. For example, "a,b" checks the beans named a and b and puts them
            // into selectTag, while names not in the list are ignored.
            String[] split = tag.split(",");
            for (String s : split) {
                for (TagListBean bean : dataBean.getTagList()) {
                    if(TextUtils.equals(s,bean.getTagName())){
                        selectTag.put(bean, bean.getTagName());
                        bean.setChecked(true);
                    }
                }
            }
        }
        // Rebuilds the adapter so the tags checked above are drawn as selected.
        initView();

        // 显示图片和视频
        String url = mBean.getVideoUrl();
        // An article is shown with either a video or images: with no video URL each image becomes
        // an entry, otherwise the single video does. Entries are marked setFile(false) with their
        // remote path and added to both the selected list and the URL map, so checkUI sees media
        // and the paths are sent again on publish.
        if(TextUtils.isEmpty(url)){
            List<ImgsBean> imgs = mBean.getImgs();
            for (ImgsBean img : imgs) {
                UpFileBean bean  = new UpFileBean();
                bean.setPath(img.getUrl());
                bean.setFile(false);
                bean.setType(TYPE_IMG);
                upLoadImageManager.getSelectImgList().add(bean);
                upLoadImageManager.getUrlMap().put(bean,bean.getPath());
            }
        } else {
            UpFileBean bean  = new UpFileBean();
            bean.setPath(url);
            bean.setFile(false);
            bean.setType(TYPE_VIDEO);
            upLoadImageManager.getSelectImgList().add(bean);
            upLoadImageManager.getUrlMap().put(bean,bean.getPath());
        }

        // 更新网络图片视频数据
        notifyData(upLoadImageManager.getSelectImgList());
    }

    @Override
    RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onDataSuccess(DataBean dataBean) {
        disDialog();
        // Stored before initView and initData, both of which read the tag list from it.
        this.dataBean = dataBean;
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new TagAdapter();
        mAdapter.setTagData(dataBean.getTagList());
        rvIssueTag.setAdapter(mAdapter);
        rvIssueTag.setTagCheckedMode(2);
        mAdapter.notifyDataSetChanged();
        rvIssueTag.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                TagListBean tagListBean = dataBean.getTagList().get(position);
                // Toggles the bean's checked flag in place. The adapter reads that flag in getView
                // and isSelectedPosition, so the redraw shows the new state, and selectTag is then
                // updated to match.
                dataBean.getTagList().get(position).setChecked(!dataBean.getTagList().get(position).isChecked());
                mAdapter.notifyDataSetChanged();
                if(tagListBean.isChecked()){
                    selectTag.put(tagListBean,""+dataBean.getTagList().get(position).getTagName());
                } else {
                    selectTag.remove(tagListBean);
                }
            }
        });
    }

    @Override
    public void onDataError(String msg) {
        // Without a tag list, initView and the edit-mode setup never run.
        makeText(msg);
        disDialog();
    }

    @Override
    public void onIssueSuccess() {
        disDialogSwift();
        makeText(getString(R.string.issue_success));
        // After a successful publish the user is taken to MyIssueUI and this screen closes.
        MyIssueUI.start(this);
        finish();
    }

    @Override
    public void onIssueError(String msg) {
        disDialog();
        makeText(msg);
    }

    @Override
    public void OnTagCheck(int position, View view) {

    }

    @OnTouch(R.id.et_issue_content)
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_issue_content) {
            // When the body text itself can scroll, the parent is told not to intercept the
            // gesture so the EditText gets the drag. On ACTION_UP interception is allowed again.
            // Returning false still lets the EditText handle the touch.
            if (canVerticalScroll(issueContent)) {
                //解决ScrollView中嵌套EditText导致上下滑动不流畅的问题
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                }
            }
        }
        return false;
    }

    @OnClick({R.id.tv_issue_entry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_issue_entry:
                if(checkUI()){
                    // 能发布 首先获取发布的类型
                    int type = createType(upLoadImageManager.getUrlMap());
                    if(type == IssueP.TYPE_VIDEO){
                        // 视频
                        Map<UpFileBean, String> map = upLoadImageManager.getUrlMap();
                        Set<UpFileBean> been = map.keySet();
                        for (UpFileBean bean : been) {
                            bean.getPath();
                        }
                    }

                    // 发布
                    String id = "";
                    if(mBean != null){
                        id = ""+mBean.getArticleId();// 编辑时的id
                    }
                    // Arguments in order: trimmed body, type as text, trimmed title, joined tag
                    // names, joined media paths, article id.
                    issueP.issue(issueContent.getText().toString().trim(),""+type,
                            issueTitle.getText().toString().trim(), FormatUtils.createString(selectTag.values()),
                            FormatUtils.createString(upLoadImageManager.getUrlMap().values()),id);
                    // The progress dialog is closed by onIssueSuccess or onIssueError.
                    showDialog(new String[]{getString(R.string.issue_ing)});
                }
                break;
        }
    }

    private int createType(Map<UpFileBean, String> urlMap) {
        int flag = -1;
        // An empty map yields TYPE_VIDEO. Otherwise the first entry found in key iteration order
        // that has video or image type decides, and the loop stops there. Entries of neither type
        // leave the flag at -1.
        if(urlMap.isEmpty()){
            flag = IssueP.TYPE_VIDEO;
        }
        Set<UpFileBean> set = urlMap.keySet();
        for (UpFileBean localMedia : set) {
            if(localMedia.getType() == TYPE_VIDEO){
                flag = IssueP.TYPE_VIDEO;
                break;
            } else if(localMedia.getType() == TYPE_IMG){
                flag = IssueP.TYPE_IMG;
                break;
            }
        }
        return flag;
    }

    private boolean checkUI() {
        // Checks run in the order title, body, media, tags. Only the first missing item is
        // reported by toast, and false is returned, so the user fixes one field at a time.
        boolean canIssue = false;
        String title = issueTitle.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            makeText(getString(R.string.please_title));
        } else {
            String content = issueContent.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                makeText(getString(R.string.please_content));
            } else {
                if(upLoadImageManager.getUrlMap().isEmpty()){
                    makeText(getString(R.string.please_video_and_img));
                } else {
                    if(selectTag.size()>0){
                        canIssue = true;
                    } else {
                        makeText(getString(R.string.please_select_tag));
                    }
                }
            }
        }

        return canIssue;
    }

    /**
     * 适配器显示数据
     */
    private class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
        /**
         * Shares the list held by dataBean, so checked flags changed by the click listener show up
         * on the next redraw without copying.
         */
        List<TagListBean> tagData;

        public void setTagData(List<TagListBean> tagData) {
            this.tagData = tagData;
        }

        @Override
        public int getCount() {
            return tagData == null ? 0 : tagData.size();
        }

        @Override
        public Object getItem(int position) {
            return tagData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a tag view once and keeps a ViewHolder in its tag. Recycled views reuse
            // that holder, and only the text and selected state are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(IssueUI.this).inflate(R.layout.item_issue_tag, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tv_tag.setText(tagData.get(position).getTagName());
            viewHolder.tv_tag.setSelected(tagData.get(position).isChecked());
            return convertView;
        }

        /**
         * Lets FlowTagLayout ask whether a position is selected. The answer is the bean's checked
         * flag, so tags checked from an edited article appear selected.
         */
        @Override
        public boolean isSelectedPosition(int position) {
            return tagData.get(position).isChecked();
        }

        private class ViewHolder{
            TextView tv_tag;

            public ViewHolder(View itemView) {
                this.tv_tag = (TextView) itemView.findViewById(R.id.tv_issue_tag);
            }
        }
    }

    // 当触碰的是ScrollView并且子类EditText是可以垂直滚动的时候进行如下操作
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of zero means the text fits the view exactly and there is nothing to
        // scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // For example, 500 px of content in a 300 px view gives a difference of 200, and scrollY 0
        // returns true because 0 < 199. For 200 px of content in the same view the difference is
        // -100, and scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
