/*
 * Shows a paged list of online experts for the id held in the fragment arguments. ExpertOnLineP
 * fetches a page and calls back setOnlines or setEmpty; page 1 builds a new adapter, and later
 * pages append to it. prepareData, refresh and load-more share the page counter, and the loading
 * dialog made in prepareData is passed to every later request.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.expert.OnlineRvAdapter;
import com.fenmedor.todaysecurity.beans.expert.ExpertsBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertOnLineP;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 在线特邀 用于展示在线列表
 */
public class ExpertOnLineFragment extends BaseFragment implements
        ExpertOnLineP.ExpertOnLineListener,
        MyRefreshLayoutListener {

	@ViewInject(R.id.empty)
	ImageView empty;

	public static ExpertOnLineFragment newInstance() {
		return new ExpertOnLineFragment();
	}

	@ViewInject(R.id.online_rl)
	MyRefreshLayout onlineRl;
	@ViewInject(R.id.online_rv)
	RecyclerView onlineRv;
	private ExpertOnLineP expertOnLineP;
	private String id;
	private Dialog loadingDialog;
	private OnlineRvAdapter adapter;
	/**
	 * Page number sent as a string. It is reset to 1 on refresh and incremented before each
	 * load-more request, and setOnlines reads it to choose between replacing the list and
	 * appending to it.
	 */
	private int page = 1;



	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.expert_on_line_fragment, container, false);
	}

	@Override
	protected void setControlBasis() {

		expertOnLineP=new ExpertOnLineP((BaseUI) getContext(),this);
		// Expects the arguments bundle to hold the list id under the key "id".
		id = getArguments().getString("id");
		onlineRl.setIsLoadingMoreEnabled(true);
		onlineRl.setMyRefreshLayoutListener(this);

	}

	@Override
	protected void prepareData() {
			loadingDialog = BaseDialog.createLoadingDialog(getContext(),"",false);
			loadingDialog.show();
			expertOnLineP.getOnlineList(id,String.valueOf(page),onlineRl,loadingDialog);

	}

	@Override
	public void setCategorys(List<CategoryBean.CategoryListBean> categoryList) {

	}

	@Override
	public void setOnlines(List<ExpertsBean.ExpertListBean> expertList) {
		empty.setVisibility(View.GONE);
		// A layout manager and a new adapter are attached only for the first page; on later pages
		// the adapter from page 1 must already exist.
		if (page==1) {
			onlineRv.setLayoutManager(new LinearLayoutManager(getContext()));
			adapter = new OnlineRvAdapter(getContext(), expertList);
			onlineRv.setAdapter(adapter);
		}else {
			adapter.addAll(expertList);
		}
	}

	@Override
	public void setEmpty() {
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh(View view) {
		page=1;
		expertOnLineP.getOnlineList(id,String.valueOf(page),onlineRl,loadingDialog);
	}

	@Override
	public void onLoadMore(View view) {
		// The counter goes up before the request, so the callback sees the new page number and
		// appends.
		page++;
		expertOnLineP.getOnlineList(id,String.valueOf(page),onlineRl,loadingDialog);
	}
}
