/*
 * Holds the share title and link given to the constructor, initialises ShareSDK there, and builds
 * its content only in initPpw, so initPpw has to run before the window is shown. The grid's click
 * handler maps positions 0 to 3 to sharing to WeChat friends, WeChat Moments, QQ and Weibo through
 * ShareSDKUtils, each with the same app name, title, logo image and link. The two WeChat positions
 * first check that the client app is installed, and show a toast if it is not.
 */
package com.fenmedor.todaysecurity.pop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.home.FragmentLinearGridViewAdapter;
import com.fenmedor.todaysecurity.utils.ShareSDKUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享pop
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * The context is used for inflating the layout, for the toasts and for the installed-package
     * lookup.
     */
    private Context context;
    private GridView gridView;
    private View popupView;
    private RelativeLayout pupupReturn;
    /**
     * This listener comes from the caller, and initPpw installs it on the return area.
     */
    private View.OnClickListener itemsOnClick;
    private FragmentLinearGridViewAdapter adapter;
    private Activity mainActivity;
    private String shareUrl;
    private String title;

    public SharePopupWindow(Context context,Activity activity,String title,String url,View.OnClickListener itemsOnClick) {
        this.context = context;
        this.itemsOnClick = itemsOnClick;
        this.mainActivity = activity;
        this.shareUrl = url;
        this.title = title;
        // ShareSDK is initialised here, before any tap in the grid can start a share.
        ShareSDK.initSDK(context);
    }

    public void initPpw() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义布局文件share_popup.xml的视图
        popupView = inflater.inflate(R.layout.share_popup, null);
        pupupReturn = (RelativeLayout) popupView.findViewById(R.id.share_rl);
        gridView = (GridView) popupView.findViewById(R.id.share_gridView);
        // A view keeps only one click listener, so this dismiss listener is replaced later in this
        // method when itemsOnClick is installed on the same area.
        pupupReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<Integer> itemsDatas = new ArrayList<>();
        // The four icons are repeated eight times, giving 32 icon entries, while there are only
        // four labels; the click handler below acts only on positions 0 to 3.
        for (int i=0;i<8;i++){
            itemsDatas.add(R.drawable.share_wx);
            itemsDatas.add(R.drawable.share_pyq);
            itemsDatas.add(R.drawable.share_qq);
            itemsDatas.add(R.drawable.share_wb);
        }
        List<String> itemsText = new ArrayList<>();
        itemsText.add("微信好友");
        itemsText.add("朋友圈");
        itemsText.add("qq好友");
        itemsText.add("新浪微博");
        adapter = new FragmentLinearGridViewAdapter(itemsDatas,itemsText,context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the icons and labels, so reordering either list
                // means changing these cases; any other position does nothing.
                switch (position){
                    case 0:
                        // Both WeChat targets check that the app is installed before sharing,
                        // while the QQ and Weibo cases call their share methods directly.
                        if(isWeixinAvilible(context)){
                            ShareSDKUtils.shareWX("今日安全",title,"https://media.example/logo/logo.jpg",shareUrl);
                        }else{
                            Toast.makeText(context,"请安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        if(isWeixinAvilible(context)){
                            ShareSDKUtils.shareWXM("今日安全",title,"https://media.example/logo/logo.jpg",shareUrl);
                        }else{
                            Toast.makeText(context,"请安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        ShareSDKUtils.shareQQ("今日安全",title,"https://media.example/logo/logo.jpg",shareUrl);
                        break;
                    case 3:
                        ShareSDKUtils.shareSina("今日安全",title,"https://media.example/logo/logo.jpg",shareUrl);
                        break;
                }
            }
        });
        // 设置按钮监听
        pupupReturn.setOnClickListener(itemsOnClick);

        // 设置SharePopupWindow的View
        this.setContentView(popupView);

        // 设置SharePopupWindow弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置SharePopupWindow弹出窗体的高
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 设置SharePopupWindow弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置SharePopupWindow弹出窗体背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
        // 设置SharePopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindow_Menu);
    }

    public boolean isWeixinAvilible(Context context) {
        // The method walks every installed package and returns true at the first exact,
        // case-sensitive name match; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A callback type that receives the grid position of a tapped share item.
     */
    public interface OnShare{
        void share(int position);
    }
}
