/*
 * Robolectric tests of posting and of the my-posts screens. They publish from IssueUI with two
 * uploaded pictures and a tag, edit that post through its article screen, and list posts in tabs
 * by status. They also page after a delete and open a poster's public page. Results are checked on
 * the screens and, through NetworkUtils.myIssue with an Answer callback, on what the server
 * stored. The static helpers pick and count have package access and are also used by
 * MyApproveFollowAnswerTest.
 */
package com.fenmedor.todaysecurity.my2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.my.MyCenterTestBase;
import com.fenmedor.todaysecurity.ui.fragment.MyIssueFragment;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.ui.my.IssueUI;
import com.fenmedor.todaysecurity.ui.my.JinAnInfoUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueUI;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.views.flowtag.FlowTagLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;


/** Publishing a post (tags from issue_data, two uploaded pictures), my posts and deleting, a poster's page. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest extends MyCenterTestBase {

    /** Picks entry index of the SinglePicker that is showing. */
    static void pick(int index) {
        // Runs the main looper's queued work so the picker dialog is showing before its item at
        // index is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static int count(RecyclerView list) {
        // Returns 0 while no adapter is attached, so waitFor conditions can poll a list before its
        // first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void publishWithTwoImagesAndATagThenSeeAndDeleteIt() {
        login(register());
        IssueUI issue = start(IssueUI.class);
        FlowTagLayout tags = (FlowTagLayout) issue.findViewById(R.id.tag_issue_tag);
        // The tag row fills asynchronously; all eight tags must be laid out before tag index 1 is
        // tapped further down.
        TestSupport.waitFor(() -> tags.getChildCount() == 8);

        // Submit checks its fields in order: title, then picture or video, then tag; each rejected
        // submit below gets past one more check.
        issue.findViewById(R.id.tv_issue_entry).performClick();
        assertEquals("请输入标题", toast());

        ((EditText) issue.findViewById(R.id.et_issue_title)).setText("楼道发现可疑包裹");
        ((EditText) issue.findViewById(R.id.et_issue_content)).setText("请邻居们留意");
        issue.findViewById(R.id.tv_issue_entry).performClick();
        assertEquals("请上传图片或视频", toast());

        RecyclerView grid = (RecyclerView) issue.findViewById(R.id.rv_issue_img);
        // The add tile is the last grid item, at count - 1, and each upload adds one tile before
        // it: tiles = uploaded + 1, so 2 after the first upload and 3 after the second.
        for (int uploaded = 1; uploaded <= 2; uploaded++) {
            rows(grid).getChildAt(count(grid) - 1).findViewById(R.id.iv_add).performClick();
            pick(1);
            final int tiles = uploaded + 1;
            TestSupport.waitFor(() -> count(grid) == tiles);
        }
        assertEquals("上传成功", toast());
        issue.findViewById(R.id.tv_issue_entry).performClick();
        assertEquals("请选择标签", toast());

        // Tag index 1 must end up stored on the post as the tag checked below.
        tags.getChildAt(1).performClick();
        assertTrue(tags.getChildAt(1).findViewById(R.id.tv_issue_tag).isSelected());
        issue.findViewById(R.id.tv_issue_entry).performClick();
        TestSupport.waitFor(issue::isFinishing);
        assertEquals("发布成功", toast());

        Answer mine = new Answer();
        // Reads the user's posts straight from the server; the first entry must be the new post
        // with its title, tag and two images.
        NetworkUtils.getNetworkUtils().myIssue(NetParamsUtils.getMyIssueParams("10", 1, UserManager.getInstance().getC(), "3", "1"), mine);
        TestSupport.waitFor(() -> mine.data != null);
        JSONObject post = mine.data.getJSONArray("articleList").getJSONObject(0);
        assertEquals("楼道发现可疑包裹", post.getString("title"));
        assertEquals("盗窃", post.getString("tag"));
        assertEquals(2, post.getJSONArray("imgs").size());

        // The my-posts screen is started from the intent that the finished IssueUI launched.
        MyIssueUI posts = start(MyIssueUI.class, next(issue, MyIssueUI.class));
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.rv_my_issue);
        TestSupport.waitFor(() -> count(list) == 1);
        View row = rows(list).getChildAt(0);
        assertEquals("楼道发现可疑包裹", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.layout_top_parent).performClick();
        // Tapping the row's top area opens the article carrying the post's id.
        assertEquals(post.getString("articleId"), next(posts, InformationUI.class).getStringExtra(InformationUI.EXTRA_ID));

        // edit it as a rejected post is edited: the article's edit link brings it back into IssueUI
        InformationUI.starts(posts, post.getString("articleId"), "1", "2");
        InformationUI article = start(InformationUI.class, next(posts, InformationUI.class));
        TestSupport.waitFor(() -> ((TextView) article.findViewById(R.id.infor_title)).getText().length() > 0);
        // The header's right-hand button on such an article opens IssueUI for editing the post.
        article.findViewById(R.id.ll_right).performClick();
        IssueUI edit = start(IssueUI.class, next(article, IssueUI.class));
        FlowTagLayout editTags = (FlowTagLayout) edit.findViewById(R.id.tag_issue_tag);
        // The edit form must come back filled: the same tag selected and the same content.
        TestSupport.waitFor(() -> editTags.getChildCount() == 8);
        assertTrue(editTags.getChildAt(1).findViewById(R.id.tv_issue_tag).isSelected());
        assertEquals("请邻居们留意", ((EditText) edit.findViewById(R.id.et_issue_content)).getText().toString());
        assertEquals(3, count((RecyclerView) edit.findViewById(R.id.rv_issue_img))); // both pictures and the add tile
        ((EditText) edit.findViewById(R.id.et_issue_title)).setText("楼道可疑包裹已处理");
        edit.findViewById(R.id.tv_issue_entry).performClick();
        TestSupport.waitFor(edit::isFinishing);
        Answer edited = new Answer();
        NetworkUtils.getNetworkUtils().myIssue(NetParamsUtils.getMyIssueParams("10", 1, UserManager.getInstance().getC(), "3", "1"), edited);
        TestSupport.waitFor(() -> edited.data != null);
        // A totalRecord of 1 shows the edit replaced the post instead of adding one: same
        // articleId and new title, with tag and picture count unchanged.
        assertEquals(1, edited.data.getIntValue("totalRecord"));
        JSONObject changed = edited.data.getJSONArray("articleList").getJSONObject(0);
        assertEquals(Arrays.asList(post.getString("articleId"), "楼道可疑包裹已处理", "盗窃", 2),
                Arrays.asList(changed.getString("articleId"), changed.getString("title"), changed.getString("tag"), changed.getJSONArray("imgs").size()));

        // row still belongs to the my-posts list; its swipe action deletes the post, which empties
        // the list and shows the empty image.
        row.findViewById(R.id.swipe_focus).performClick();
        TestSupport.waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, posts.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void myPostsTabsByStatusAndARejectedPostOffersEditing() {
        login("13800000002"); // 李四: one post published, one under review, one rejected
        MyIssueUI posts = start(MyIssueUI.class);
        TabLayout tabs = (TabLayout) posts.findViewById(R.id.tab_my_issue);
        String[] titles = {"小区发现可疑人员徘徊", "疑似电信诈骗电话", "路口交通事故目击"};
        View row = null;
        // Tabs 1 to 3 each must list exactly one post with the expected title; tab 0 is not
        // checked here.
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = null;
            // The shown tab's list is the one whose fragment is not hidden; if several are not
            // hidden, the last one in the list wins.
            for (Fragment page : posts.getSupportFragmentManager().getFragments()) {
                list = page.isHidden() ? list : (RecyclerView) page.getView().findViewById(R.id.rv_my_issue);
            }
            RecyclerView shown = list;
            TestSupport.waitFor(() -> count(shown) == 1);
            row = rows(shown).getChildAt(0);
            assertEquals(titles[tab - 1], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        // row is the third tab's post; its article is opened with INDEX "1", the value the
        // previous test passed to reach the edit link.
        row.findViewById(R.id.layout_top_parent).performClick();
        assertEquals("1", next(posts, InformationUI.class).getStringExtra(InformationUI.INDEX)); // with the edit link
    }

    @Test
    public void afterADeleteTheNextPageStillLoads() {
        login(register());
        // Twelve posts are created straight on the server so the list needs a second page.
        for (int i = 1; i <= 12; i++) {
            TestSupport.post("issue", "c", UserManager.getInstance().getC(), "title", "帖子" + i, "content", "内容", "fileUrl", "a.png", "tag", "社区");
        }
        MyIssueUI posts = start(MyIssueUI.class);
        RecyclerView list = (RecyclerView) posts.findViewById(R.id.rv_my_issue);
        TestSupport.waitFor(() -> count(list) == 10);
        // The fragment in the container does the loading; onLoadMore is called on it directly
        // instead of scrolling.
        MyIssueFragment all = (MyIssueFragment) posts.getSupportFragmentManager().findFragmentById(R.id.fl_my_issue_container);
        all.onLoadMore(list);
        TestSupport.waitFor(() -> count(list) == 12);
        all.onLoadMore(list); // nothing more: load more is switched off
        // Deleting a row reloads from the first page: 11 posts remain, ten are shown, and pulling
        // up brings the eleventh.
        rows(list).getChildAt(0).findViewById(R.id.swipe_focus).performClick();
        TestSupport.waitFor(() -> count(list) == 10);
        pullUp((MyRefreshLayout) posts.findViewById(R.id.refresh_my_issue), list);
        TestSupport.waitFor(() -> count(list) == 11);
    }

    @Test
    public void postersPageShowsProfileAndPosts() {
        // The page takes the poster's id as EXTRA_ID; the profile fields are read only after the
        // post list has loaded.
        JinAnInfoUI page = start(JinAnInfoUI.class, new Intent(application, JinAnInfoUI.class).putExtra(JinAnInfoUI.EXTRA_ID, "2"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_jinan);
        TestSupport.waitFor(() -> count(list) > 0);
        assertEquals("李四", ((TextView) page.findViewById(R.id.tv_name_jinan)).getText().toString());
        assertEquals("安保", ((TextView) page.findViewById(R.id.tv_tag_jinan)).getText().toString());
        assertEquals("个人", ((TextView) page.findViewById(R.id.title)).getText().toString());
        View row = null;
        // Scans laid-out rows until the one with the expected title; clicking it must open the
        // article with id 40.
        for (int i = 0; row == null; i++) {
            View shown = rows(list).getChildAt(i);
            row = "小区发现可疑人员徘徊".equals(((TextView) shown.findViewById(R.id.tv_name)).getText().toString()) ? shown : null;
        }
        row.performClick();
        assertEquals("40", next(page, InformationUI.class).getStringExtra(InformationUI.EXTRA_ID));
    }
}
