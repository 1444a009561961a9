/*
 * Sends identity-verification requests for the current user and loads existing verification info,
 * reporting results to an ApproveListener. Personal and company submissions go to the same approve
 * call and differ only in the type value and the fields sent. onApproveSuccess receives that type
 * back, so one listener can tell which submission succeeded. Network exceptions and server status
 * errors both reach the same error callback, carrying either the exception message or the server's
 * msg.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.my.ApproveBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class ApproveP extends PresenterBase {

    private ApproveListener mListener;
    /**
     * These constants are sent as strings through concatenation: PERSON + "" becomes "1" and
     * COMPANY + "" becomes "2".
     */
    public static final int PERSON = 1;
    public static final int COMPANY = 2;

    public ApproveP(ApproveListener listener) {
        this.mListener = listener;
    }


    /**
     * A personal submission sends only the type and one URL, alongside the value from
     * UserManager.getInstance().getC().
     */
    public void ApprovePerson(String url) {
        Map<String, String> params = NetParamsUtils.getApproveP(UserManager.getInstance().getC(),
                PERSON + "", url);
        // The response body is ignored; success reports only the PERSON type.
        NetworkUtils.getNetworkUtils().approve(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onApproveError(e.getMessage());
            }

            @Override
            public void onSuccess(Object response, int id) {
                mListener.onApproveSuccess(PERSON);
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onApproveError(msg);
            }
        });
    }

    /**
     * A company submission sends profile text, company name and two URLs for the logo and license
     * images.
     */
    public void ApproveCompany(String profile, String companyName, String logoUrl, String licenseUrl) {
        Map<String, String> params = NetParamsUtils.getApproveC(UserManager.getInstance().getC(),
                COMPANY + "", profile, companyName, logoUrl, licenseUrl);
        NetworkUtils.getNetworkUtils().approve(params, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.onApproveError(e.getMessage());
            }

            @Override
            public void onSuccess(Object response, int id) {
                mListener.onApproveSuccess(COMPANY);
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.onApproveError(msg);
            }
        });
    }

    public void loadApproveInfo() {
        Map<String, String> params = NetParamsUtils.getApprove(UserManager.getInstance().getC());
        // On success the parsed data bean is passed to loadApproveSuccess unchanged.
        NetworkUtils.getNetworkUtils().loadApprove(params, new DataCallback<ApproveBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mListener.loadApproveError(e.getMessage());
            }

            @Override
            public void onSuccess(ApproveBean.DataBean response, int id) {
                mListener.loadApproveSuccess(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                mListener.loadApproveError(msg);
            }
        });
    }

    public interface ApproveListener {
        void onApproveSuccess(int type);

        void onApproveError(String msg);

        void loadApproveSuccess(ApproveBean.DataBean bean);

        void loadApproveError(String msg);
    }
}
