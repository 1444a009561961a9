/*
 * Checks that list and recycler rows, bound first to one item and then rebound to a different item
 * as scrolling does, show only the second item's content. After the rebind, no stale avatar,
 * image, tag view or extra image view may remain, and the expected defaults must show. ListView
 * adapters are reused through getView's convertView, and RecyclerView adapters through the bind
 * helper with an existing holder. Pictures load asynchronously from the stub server, so loaded
 * waits for a real picture before each rebind. A last test follows and then unfollows a theme from
 * a grid cell that is rebound in between.
 */
package com.fenmedor.todaysecurity.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.adapter.expert.OnlineRvAdapter;
import com.fenmedor.todaysecurity.adapter.expert.VideoPlayerAdapter;
import com.fenmedor.todaysecurity.adapter.home.ExpertAdapter;
import com.fenmedor.todaysecurity.adapter.home.HomeAdapter;
import com.fenmedor.todaysecurity.adapter.home.QuoteAdapter;
import com.fenmedor.todaysecurity.adapter.home.ResultDetailAdapter;
import com.fenmedor.todaysecurity.adapter.home.ResultInfoAdapter;
import com.fenmedor.todaysecurity.adapter.my.FocusInformationAdapter;
import com.fenmedor.todaysecurity.adapter.my.IssueTagRvAdapter;
import com.fenmedor.todaysecurity.adapter.my.JinAnMultiDelegate;
import com.fenmedor.todaysecurity.adapter.navigation.ThemeAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.beans.expert.ExpertsBean;
import com.fenmedor.todaysecurity.beans.expert.ResultExpertBean;
import com.fenmedor.todaysecurity.beans.expert.VideoListBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.beans.homeBean.ResultInformationBean;
import com.fenmedor.todaysecurity.beans.my.FocusBean;
import com.fenmedor.todaysecurity.beans.my.IssueBean;
import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;
import com.fenmedor.todaysecurity.beans.navigation.ThemesBean;
import com.fenmedor.todaysecurity.ui.navigation.ThemeListUI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * List rows bound again for another item, as scrolling recycles them: each shows only its own
 * item (tags, images, avatar, source) at its own size. Pictures come from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    private Activity activity;
    private ListView list;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        // The server is started before each test, since each test gets its own application.
        TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        activity.setContentView(list);
        // The RecyclerView is never attached; it only serves as the parent for holders created by
        // bind.
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
    }

    @After
    public void tearDown() {
        // Clears the user the follow test logs in, so later tests start without one.
        UserManager.getInstance().setUserBean(null);
    }

    /** Waits until the loaded picture, not a resource, shows. */
    private static void loaded(ImageView view) {
        // Robolectric's drawable shadow gives -1 for a drawable not made from a resource. This
        // therefore waits for a downloaded picture rather than a placeholder, running the main
        // looper through TestSupport.waitFor.
        TestSupport.waitFor(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1);
    }

    private static int shown(ImageView view) {
        // Returns the resource id a placeholder was made from, for comparison with the expected
        // default.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Binds the item to the holder as the RecyclerView does; without a holder it makes one first. */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, H holder, int position) {
        if (holder == null) {
            // The holder is created with the item's own view type, as RecyclerView does, so
            // multi-type adapters pick the right layout.
            holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        }
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void listViewRowsShowTheirOwnItem() {
        // Item 0 has two tags and an avatar, while item 1 has one tag and an empty headIco. The
        // test runs at xxhdpi, so dimensions resolve at density 3.
        ExpertAdapter experts = new ExpertAdapter(activity, JSON.parseArray(
                "[{expertName:'甲',tag:'刑事侦查,反诈',headIco:'head1.png'},{expertName:'乙',tag:'消防',headIco:''}]", ResultExpertBean.ExpertListBean.class));
        View row = experts.getView(0, null, list);
        ImageView avatar = row.findViewById(R.id.expert_iv);
        loaded(avatar);
        experts.getView(1, row, list);
        ViewGroup tags = row.findViewById(R.id.expert_tag);
        // The reused row keeps none of item 0's tags: it holds one tag view, at the dm010 size.
        assertEquals(1, tags.getChildCount());
        assertEquals(activity.getResources().getDimension(R.dimen.dm010), ((TextView) tags.getChildAt(0)).getTextSize(), 0.01);
        // With no head icon, the avatar falls back to the default head resource instead of keeping
        // item 0's picture.
        assertEquals(R.mipmap.defalut_head_icon, shown(avatar));

        QuoteAdapter quotes = new QuoteAdapter(activity, JSON.parseArray(
                "[{nickName:'甲',headIco:'head1.png'},{nickName:'乙',headIco:''}]", InformationBean.CommentsListBean.class));
        // The same avatar check, for the comment rows of QuoteAdapter.
        row = quotes.getView(0, null, list);
        ImageView commenter = row.findViewById(R.id.user_iv);
        loaded(commenter);
        quotes.getView(1, row, list);
        assertEquals(R.mipmap.defalut_head_icon, shown(commenter));

        // search results and related articles: two multi-image rows, one with an image, one without
        String articles = "[{title:'甲',imgs:[{url:'a1.png'},{url:'a2.png'},{url:'a3.png'}]},{title:'乙',imgs:[{url:'b1.png'},{url:'b2.png'},{url:'b3.png'}]},"
                + "{title:'丙',imgs:[{url:'c1.png'}]},{title:'丁',platform:2,imgs:[]}]";
        // The same article data is parsed into each adapter's own bean type: items 0 and 1 have
        // three images each, item 2 has one and item 3 none.
        for (BaseAdapter adapter : new BaseAdapter[] {
                new ResultInfoAdapter(activity, JSON.parseArray(articles, ResultInformationBean.ArticleListBean.class)),
                new ResultDetailAdapter(activity, JSON.parseArray(articles, InformationBean.CorrelationArticleListBean.class))}) {
            list.setAdapter(adapter);
            shadowOf(Looper.getMainLooper()).idle();
            // laid out again, the list keeps its rows for reuse by their view type
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            View multi = adapter.getView(0, null, list);
            adapter.getView(1, multi, list);
            // The multi-image row rebound from item 0 to item 1 must hold three image views, not
            // six.
            assertEquals(3, ((ViewGroup) multi.findViewById(R.id.ll_mutil)).getChildCount());
            View one = adapter.getView(2, null, list);
            ImageView image = one.findViewById(R.id.one_iv);
            loaded(image);
            adapter.getView(3, one, list);
            // The one-image row rebound to item 3, which has no images, shows the default
            // background.
            assertEquals(R.mipmap.default_bg, shown(image));
        }
    }

    @Test
    public void recyclerViewRowsShowTheirOwnItem() {
        // home feed banner, one-image and multi-image rows of an article with a source but no author
        HomeAdapter home = new HomeAdapter(activity, JSON.parseArray(
                "[{articleType:1,source:'新华社',imgs:[]},{articleType:2,source:'新华社',imgs:[]},{articleType:3,source:'新华社',imgs:[]}]",
                InformationListBean.ArticleListBean.class));
        for (int i = 0; i < 3; i++) {
            // Each article type gets its own row layout, and every one must show the source even
            // though the article has no author.
            assertEquals("新华社", ((TextView) bind(home, null, i).itemView.findViewById(R.id.tv_source)).getText().toString());
        }

        ThemeAdapter theme = new ThemeAdapter(activity, JSON.parseArray(
                "[{articleType:6,source:'新华社',imgs:[]},{articleType:3,imgs:[{url:'a1.png'},{url:'a2.png'},{url:'a3.png'}]},{articleType:3,imgs:[{url:'b1.png'},{url:'b2.png'}]}]",
                ThemesBean.ArticleListBean.class));
        assertEquals("新华社", ((TextView) bind(theme, null, 0).itemView.findViewById(R.id.tv_source)).getText().toString());
        // The row is made for item 1, with three images, and then bound to item 2, with two:
        // exactly two image views must remain.
        View row = bind(theme, bind(theme, null, 1), 2).itemView;
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ll_mutil)).getChildCount());

        MultiItemTypeAdapter<JinAnInfoBean.DataBean.ArticleListBean> jinAn = new MultiItemTypeAdapter<>(activity);
        // With JinAnMultiDelegate as the only delegate, this repeats the three-to-two image rebind
        // check on its layout.
        jinAn.addItemViewDelegate(new JinAnMultiDelegate());
        jinAn.setDataArray(JSON.parseArray("[{imgs:[{url:'a1.png'},{url:'a2.png'},{url:'a3.png'}]},{imgs:[{url:'b1.png'},{url:'b2.png'}]}]",
                JinAnInfoBean.DataBean.ArticleListBean.class));
        row = bind(jinAn, bind(jinAn, null, 0), 1).itemView;
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.ll_multi)).getChildCount());

        OnlineRvAdapter online = new OnlineRvAdapter(activity, JSON.parseArray(
                "[{userName:'甲',headIco:'head1.png'},{userName:'乙',headIco:''}]", ExpertsBean.ExpertListBean.class));
        // For the online experts, item 0 shows a loaded avatar, and after rebinding, item 1 (empty
        // headIco) shows the default head.
        OnlineRvAdapter.OnlineViewHolder expert = bind(online, null, 0);
        ImageView avatar = expert.itemView.findViewById(R.id.expert_iv);
        loaded(avatar);
        bind(online, expert, 1);
        assertEquals(R.mipmap.defalut_head_icon, shown(avatar));

        FocusInformationAdapter focus = new FocusInformationAdapter(activity, R.layout.item_focus_informaition);
        focus.setDataArray(JSON.parseArray("[{title:'甲',imgs:[{url:'f1.png'}]},{title:'乙',imgs:[]}]", FocusBean.DataBean.MyArticleListBean.class));
        // For the followed articles, item 0 shows its picture, and after rebinding, item 1 (no
        // images) shows the default background.
        ViewHolder article = bind(focus, null, 0);
        ImageView head = article.itemView.findViewById(R.id.iv_head);
        loaded(head);
        bind(focus, article, 1);
        assertEquals(R.mipmap.default_bg, shown(head));

        // a video that comes without images
        VideoPlayerAdapter videos = new VideoPlayerAdapter(activity, JSON.parseArray(
                "[{title:'甲',content:'v1.mp4',imgs:[{url:'p1.png'}]},{title:'乙',content:'v2.mp4',imgs:[]}]", VideoListBean.ArticleListBean.class));
        VideoPlayerAdapter.VideoViewHolder video = bind(videos, null, 0);
        // shown, so the thumbnail gets its size
        activity.setContentView(video.itemView);
        ImageView thumb = ((JCVideoPlayerStandard) video.itemView.findViewById(R.id.jv_player)).thumbImageView;
        loaded(thumb);
        bind(videos, video, 1);
        // After rebinding to a video without images, the thumbnail holds no drawable at all, not
        // item 0's picture.
        assertNull(thumb.getDrawable());

        IssueTagRvAdapter issueTags = new IssueTagRvAdapter(activity, R.layout.item_issue_tag);
        issueTags.setDataArray(JSON.parseArray("[{tagName:'视频监控系统'}]", IssueBean.DataBean.TagListBean.class));
        ViewHolder chip = bind(issueTags, null, 0);
        // The tag's width after the first bind; binding the same tag again must give the same
        // width.
        int width = chip.getView(R.id.tv_issue_tag).getLayoutParams().width;
        bind(issueTags, chip, 0);
        assertEquals(width, chip.getView(R.id.tv_issue_tag).getLayoutParams().width);
    }

    @Test
    public void followedThemeStaysFollowedWhenItsCellIsBoundAgain() {
        // Opens the theme list for key 1301. Its grid fills from the stub server, and the test
        // waits until it holds two cells.
        ThemeListUI ui = Robolectric.buildActivity(ThemeListUI.class, new Intent(RuntimeEnvironment.getApplication(), ThemeListUI.class)
                .putExtra(ThemeListUI.EXTRA_KEY, "1301")).setup().get();
        GridView grid = ui.findViewById(R.id.theme_gv);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        UserInfoBean.DataBean.UserBean user = new UserInfoBean.DataBean.UserBean();
        user.setUserId(8);
        // A logged-in user with id 8 is set before the follow click.
        UserManager.getInstance().setUserBean(user);

        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The followed cell is handed back as convertView for position 0. Its next click must
        // unfollow, which the unfollow toast shows.
        cell = grid.getAdapter().getView(0, cell, grid);
        cell.findViewById(R.id.follow).performClick();
        TestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
