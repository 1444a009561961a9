/*
 * Base activity for the app's screens: it pushes each instance onto UIManager's activity stack,
 * gates setup on login, and runs subclass hooks in a fixed order. When a screen needs login and
 * none exists, onCreate skips all setup and onStart opens LoginUI and clears the stack. Otherwise
 * it calls onCreate(), injects views, wires the title bar's back button, runs setControlBasis then
 * prepareData, and registers for EventBus. The login flag follows LoginEvent, and ReLoginEvent
 * shows a re-login dialog only on the screen between onStart and onPause. It also provides
 * title-bar helpers, a loading dialog, double-press exit and a permission flow with stored request
 * state.
 */
package com.fenmedor.todaysecurity.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.event.ReLoginEvent;
import com.fenmedor.todaysecurity.impl.PerCallback;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.utils.DialogConfig;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.permission.EasyPermission;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.LoadOver;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.OnLoadOver;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseUI extends AppCompatActivity implements OnLoadOver, EasyPermission.PermissionCallback, ActivityCompat.OnRequestPermissionsResultCallback
{
	/**
	 * Receives the outcome of the latest requestPermission call; each new request replaces it.
	 */
	private PerCallback mCallback;
	protected MyApplication application;

	/**
	 * Time of the last back press seen by exit(); starting at 0 makes the first press always show
	 * the toast.
	 */
	private long exitTime = 0;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		UIManager.getInstance().pushActivity(this);
		application = (MyApplication) getApplication();
		isLogin = application.isLogin();
		// True only when this screen needs login and the app has none; then no views are injected,
		// no hooks run, EventBus is not registered, and onStart redirects to login.
		if (!checkLogin())
		{
			// The no-arg hook runs before ViewUtils.inject so subclasses can make window requests
			// such as requestWindowFeature, which Android accepts only before the content view is
			// set.
			onCreate();

			// Injection reads the subclass's @ContentView and @ViewInject annotations, so views
			// are ready for setControlBasis and prepareData below.
			ViewUtils.inject(this);
			Log.mem();
			new LoadOver(getActivity(), this);

			setControlBasis();

			// Any layout with an R.id.back view gets it wired to the subclass's back(); layouts
			// without it are skipped.
			RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
			if (back != null)
			{
				back.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						back();
					}
				});
			}

			prepareData();
			// Registered last, so events only reach screens whose setup ran.
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe
	public void onEvent(LoginEvent event)
	{
		// Kept in step with login changes, including the logged-out event posted by
		// onReLoginEvent.
		isLogin = event.isLogin();
	}

	protected abstract void back();

	protected abstract boolean needLogin();

	protected abstract void prepareData();

	protected abstract void setControlBasis();

	protected void onDestroy()
	{
		// Subclasses can set isDestroy to false to keep their entry on the UIManager stack when
		// destroyed.
		if (isDestroy)
		{
			UIManager.getInstance().popActivity(this.getClass());
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private boolean checkLogin()
	{
		return needLogin() && !application.isLogin();
	}

	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Subclasses override this to do window setup before the views are injected; the base
	 * version's checkLogin result is not used.
	 */
	protected void onCreate()
	{
		checkLogin();
	}

	protected void showDialog(String... msg)
	{
		// Only the first message is used and none gives an empty label; the dialog is kept so
		// disDialog or disDialogSwift can close it.
		progressDialog = BaseDialog.createLoadingDialog(this, msg.length > 0 ? msg[0] : "", false);// 创建一个Dialog

	}

	protected void disDialog(String... msg)
	{
		if (progressDialog != null)
		{
			// Captured now so a showDialog during the one-second delay does not change which
			// dialog this call closes.
			final Dialog dialog = progressDialog;
			getWindow().getDecorView().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					DialogUIUtils.dismiss(dialog);
				}
			}, 1000);
		}
	}

	protected void disDialogSwift()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	private boolean isContentView = false;

	@Override
	public void setContentView(int layoutResID)
	{
		// Only the first layout is applied; any later call, including one after annotation
		// injection, is ignored.
		if (!isContentView)
		{
			isContentView = true;
			super.setContentView(layoutResID);
		}
	}

	public RelativeLayout getTitleView()
	{
		return (RelativeLayout) findViewById(R.id.rl_title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean b = false;
		// Back key presses go to the subclass's back() and are consumed, so the default back
		// handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			back();
			b = true;
		} else
		{
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	protected boolean isDestroy = true;
	protected boolean isLogin = false;

	protected FragmentActivity getActivity()
	{
		return this;
	}

	protected void exit()
	{
		// Two presses within 2000 ms exit: a press at 10000 ms toasts and stores the time; one at
		// 11500 ms (1500 ms later) pops every activity, while one at 12500 ms toasts again and
		// restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000)
		{
			Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else
		{
			UIManager.getInstance().popAllActivity();
		}
	}

	protected void setTitle(String text)
	{
		TextView tv_title = (TextView) findViewById(R.id.title);
		if (tv_title != null)
		{
			tv_title.setText(text);
			if (tv_title.getVisibility() != View.VISIBLE)
				tv_title.setVisibility(View.VISIBLE);
		}
	}

	protected void backGone()
	{
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		if (back != null)
			back.setVisibility(View.GONE);
	}

	/**
	 * Hides the back button first so the custom left text and icon take its place; on the left
	 * both stay visible.
	 */
	protected void leftVisible(String title, int drawable)
	{
		backGone();
		leftVisible(title);
		leftVisible(drawable);
	}

	protected void leftVisible(String title)
	{
		LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
		if (ll_left != null)
		{
			ll_left.setVisibility(View.VISIBLE);
		}

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		if (tv_left != null)
		{

			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(title);
		}
	}

	protected void leftVisible(int drawable)
	{
		LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
		if (ll_left != null)
		{
			ll_left.setVisibility(View.VISIBLE);
		}
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		if (iv_left != null)
		{
			iv_left.setVisibility(View.VISIBLE);
			iv_left.setImageResource(drawable);
		}
	}

	/**
	 * The drawable call runs second and hides the text just shown, so this ends with only the icon
	 * visible.
	 */
	protected void rightVisible(String title, int drawable)
	{
		rightVisible(title);
		rightVisible(drawable);
	}

	/**
	 * Showing text hides the right icon, so the right slot holds text or icon, not both.
	 */
	protected void rightVisible(String title)
	{
		LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
		if (ll_right != null)
		{
			ll_right.setVisibility(View.VISIBLE);
		}

		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		if (tv_right != null)
		{
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(title);
		}
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		if (iv_right.getVisibility() == View.VISIBLE)
			iv_right.setVisibility(View.GONE);
	}

	protected void rightVisible(@DrawableRes int drawable)
	{
		LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
		if (ll_right != null)
		{
			ll_right.setVisibility(View.VISIBLE);
		}
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		if (iv_right != null)
		{
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setImageResource(drawable);
		}
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		if (tv_right.getVisibility() == View.VISIBLE)
			tv_right.setVisibility(View.GONE);

	}

	protected void rightTvGone()
	{
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		if (tv_right != null)
		{
			tv_right.setVisibility(View.GONE);
		}
	}

	protected void rightIvGone()
	{
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		if (iv_right != null)
		{
			iv_right.setVisibility(View.GONE);
		}
	}

	// 重新登录订阅回调
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReLoginEvent(ReLoginEvent reLoginEvent)
	{
		// Every registered BaseUI receives this LoginEvent and sets isLogin to false, not just
		// this screen.
		LoginEvent event = new LoginEvent();
		event.setLogin(false);
		EventBus.getDefault().post(event);
		// Each registered screen handles the event, but only the one between onStart and onPause
		// shows the non-cancelable dialog, whose button opens LoginUI.
		if (isVisibity)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(R.string.hint).setMessage(getString(R.string.re_login)).setPositiveButton(getString(R.string.entry), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					LoginUI.start(BaseUI.this, true);
				}
			}).show();
		}
	}

	@Override
	public void onEasyPermissionDenied(int requestCode, String... perms)
	{
		if (mCallback != null)
		{
			mCallback.onPerError(requestCode, perms);
		}
	}

	@Override
	public void onEasyPermissionGranted(int requestCode, String... perms)
	{
		if (mCallback != null)
		{
			mCallback.onPerSuccess(requestCode, perms);
		}
	}

	/**
	 * True from onStart until onPause; picks which screen shows the re-login dialog.
	 */
	private boolean isVisibity;

	@Override
	protected void onPause()
	{
		super.onPause();
		isVisibity = false;
	}

	protected void onStart()
	{
		isVisibity = true;
		// Runs on every start, so a login-only screen that lost its session while stopped is sent
		// to LoginUI and the stack is cleared when it returns.
		if (checkLogin())
		{
			LoginUI.start(this);
			UIManager.getInstance().popAllActivity();
		}

		super.onStart();
	}

	protected ImageView getRightImage()
	{
		return (ImageView) findViewById(R.id.iv_right);
	}

	protected TextView getRightTv()
	{
		return (TextView) findViewById(R.id.tv_right);
	}

	protected void makeText(final String content)
	{
		// Null or empty text is skipped; otherwise the toast is posted through the MUtils handler
		// rather than shown directly.
		if (!TextUtils.isEmpty(content))
		{
			MUtils.getMUtils().getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					ToastUtils.showToast(content);
				}
			});
		}
	}

	/**
	 * 对话框数据设置
	 */
	public void showAlterDialog(final DialogConfig config)
	{
		String leftText;
		String rightText;
		String title;
		// Missing texts fall back to R.string.ok for the left (negative) button and
		// R.string.cancle for the right (positive) one; a missing message becomes an empty title.
		if (config.getLeftText() == null)
		{
			leftText = getResources().getString(R.string.ok);
		} else
		{
			leftText = config.getLeftText();
		}
		if (config.getRightText() == null)
		{
			rightText = getResources().getString(R.string.cancle);
		} else
		{
			rightText = config.getRightText();
		}
		if (config.getMsg() == null)
		{
			title = "";
		} else
		{
			title = config.getMsg();
		}
		new AlertDialog.Builder(this).setTitle(title).setNegativeButton(leftText, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// With no callback the buttons only close the dialog.
				if (config.getCallBack() != null)
				{
					config.getCallBack().onLeftClick(dialog);
				}
			}
		}).setPositiveButton(rightText, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (config.getCallBack() != null)
				{
					config.getCallBack().onRightClick(dialog);
				}
			}
		}).create().show();
	}

	private int mRequestCode; // 权限请求状态码
	private String[] mPermissions; // 当次请求的权限列表

	/**
	 * The callback, code and permissions are stored so the settings-screen round trip in
	 * onActivityResult can report against the same request.
	 */
	public void requestPermission(final int requestCode, PerCallback callback, String... permission)
	{
		this.mCallback = callback;
		this.mRequestCode = requestCode;
		this.mPermissions = permission;
		EasyPermission.with(this).addRequestCode(requestCode).permissions(permission).request();
	}

	public void goSettingPer(String[] permissions, String msg)
	{
		EasyPermission.checkDeniedPermissionsNeverAskAgain(this, msg, permissions);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The raw result is handed to EasyPermission to dispatch.
		EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 从设置页返回后重新检查权限
		if (requestCode == EasyPermission.SETTINGS_REQ_CODE)
		{
			if (EasyPermission.hasPermissions(this, mPermissions))
			{
				onEasyPermissionGranted(mRequestCode, mPermissions);
			} else
			{
				onEasyPermissionDenied(mRequestCode, mPermissions);
			}
		}
	}
}
