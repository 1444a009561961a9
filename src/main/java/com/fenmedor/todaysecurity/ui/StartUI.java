/*
 * Launch screen that waits one second, then either opens TabUI directly when no user is saved or
 * logs in automatically with the saved phone and password, opening TabUI whether that login
 * succeeds or fails. It needs no login itself and runs fullscreen without a title bar.
 */
package com.fenmedor.todaysecurity.ui;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.ui.login.LoginP;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.navig)
public class StartUI extends BaseUI implements LoginP.LoginPListener
{
	private LoginP mP;

	@Override
	protected void back()
	{
		UIManager.getInstance().popActivity(getClass());
	}

	@Override
	protected void onCreate()
	{
		// Runs before BaseUI injects the content view, which requestWindowFeature requires; it
		// replaces the base hook.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void setControlBasis()
	{
		setTitle("启动页");
		MUtils.getMUtils().machineInformation();
		if (Build.VERSION.SDK_INT > 19)
		{
			StatusBarUtils.transparencyBar(this);
		}
		mP = new LoginP(this, this);
	}

	@Override
	protected void prepareData()
	{
		MUtils.getMUtils().getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// 页面未结束时才跳转其他页面
				if (!isFinishing())
				{
					UserInfoBean.DataBean.UserBean bean = application.getSharedUserBean();
					if (bean == null)
					{
						TabUI.start(StartUI.this);
						UIManager.getInstance().popActivity(StartUI.this.getClass());
					} else
					{
						// 自动登陆
						String tel = bean.getTel();
						String pwd = application.getPwd();
						// The id text sent here is the same value the JPush handler compares with
						// the status of repeated-login messages.
						mP.login(tel, pwd, MyApplication.getId() + "");
					}
				}
			}
		}, 1000);
	}

	@Override
	protected boolean needLogin()
	{
		return false;
	}

	@Override
	public void onLoadOver()
	{

	}

	@Override
	public void loginSuccess(LoginEvent event)
	{
		// Posting the event updates isLogin in every registered BaseUI before the tabs open.
		EventBus.getDefault().post(event);
		TabUI.start(this);
	}

	@Override
	public void loginError(String errorMsg)
	{
		TabUI.start(this);
	}
}
