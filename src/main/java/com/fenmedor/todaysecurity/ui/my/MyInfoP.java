/*
 * Saves the edited profile and loads the industry category list, reporting each result to the
 * MyInfoPListener given to the constructor. getIndustry fills a static id-to-name map, and
 * getIndustryArray turns that map into a plain array of names for display. upDataInfo first maps
 * the chosen category name back to its id through that map, then builds the request params.
 * getIndustry must succeed before upDataInfo can send a real id; before that, every save sends
 * "0". The map is static, so it is shared by every instance and outlives the screen that loaded
 * it.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.text.TextUtils;

import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.beans.my.IndustryBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MyInfoP extends PresenterBase {

    private MyInfoPListener mListener;

    public MyInfoP(MyInfoPListener listener) {
        mListener = listener;
    }

    public void upDataInfo(UserInfoBean.DataBean.UserBean value) {
        // Category id is recovered from the display name, because the edit screen holds only the
        // name; an unknown name or an unloaded map gives "0".
        String id = getIndustryId(value.getCategoryName());
        value.setCategoryId(id);
        Map<String, String> params = NetParamsUtils.getUpDataParams(value);

        NetworkUtils.getNetworkUtils().upDataInfo(params, new DataCallback<UserInfoBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.upDataInfoError(e.getMessage());
            }

            @Override
            public void onSuccess(UserInfoBean.DataBean result, int id) {
                mListener.upDataInfoSuccess(result.getUser());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.upDataInfoError(errorMsg);
            }
        });
    }

    /**
     * Linear scan over the map entries, returning the key of the first entry whose name matches.
     * If two ids share a name, which one wins depends on HashMap iteration order.
     */
    private String getIndustryId(String name) {
        if (industryMap == null) {
            return "0";
        }
        Set<Map.Entry<String, String>> entries = industryMap.entrySet();

        for (Map.Entry<String, String> entry : entries) {
            if (TextUtils.equals(entry.getValue(), name)) {
                return entry.getKey();
            }
        }

        return "0";
    }

    /**
     * Keyed by the category id as a string, with the name as the value. It stays null until the
     * first successful getIndustry and is replaced whole on each later success.
     */
    private static HashMap<String,String> industryMap;

    /**
     * Returns null while the map is unloaded. Names come out in HashMap key order, not id order,
     * which is why upDataInfo resolves ids by name rather than by array index.
     */
    public String[] getIndustryArray() {
        String[] array = null;
        if(industryMap!=null&&industryMap.size()>=0){
           Set<String> ids = industryMap.keySet();
            array = new String[ids.size()];
            int i = 0;
            for (String id:ids){
                array[i++] = industryMap.get(id);
            }
        }
        return array;
    }

    public void getIndustry(){
        NetworkUtils.getNetworkUtils().getIndustryArray(new DataCallback<IndustryBean.DataBean>() {
            @Override
            public void onSuccess(IndustryBean.DataBean result, int id) {
                // A fresh map on every success drops categories the server no longer returns. For
                // example, id 12 is stored under the key "12"; a repeated id keeps the last name
                // seen.
                industryMap = new HashMap<String, String>();
                for (IndustryBean.DataBean.CategoryListBean bean:result.getCategoryList()){
                    industryMap.put(bean.getCategoryId() + "",bean.getCategoryName());
                }
                mListener.getIndustrySuccess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                mListener.getIndustryError(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.getIndustryError(e.getMessage());
            }
        });
    }

    /**
     * Both requests report through this one listener, as a success and an error pair per request.
     */
    public interface MyInfoPListener {
        void upDataInfoSuccess(UserInfoBean.DataBean.UserBean newUserBean);

        void upDataInfoError(String errorMsg);

        void getIndustrySuccess();

        void getIndustryError(String errorMsg);
    }
}
