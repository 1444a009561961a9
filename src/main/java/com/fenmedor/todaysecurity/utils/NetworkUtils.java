/*
 * Builds and sends the app's HTTP form POSTs to its backend through OkHttpUtils, with one method
 * per endpoint. Each method gets its address from getUrl, adds form fields either from the
 * caller's map or from fixed addParams calls, then passes the caller's callback to execute, so the
 * result arrives later in that callback. getNetworkUtils hands out one shared instance, and
 * setApplication must run before any request because getUrl and the login checks read the stored
 * application. Many methods add the user value c from UserManager, and some add it only when the
 * application reports a login.
 */
package com.fenmedor.todaysecurity.utils;

import android.text.TextUtils;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.NetBaseBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {


    /**
     * Created lazily in getNetworkUtils; holds the one instance that method returns.
     */
    private  static  NetworkUtils networkUtils;

    /**
     * Set only by setApplication; getUrl reads its resources and several methods call isLogin on
     * it, so requests throw a NullPointerException while it is unset.
     */
    protected MyApplication application;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetworkUtils getNetworkUtils() {
        if (networkUtils == null) {
            networkUtils = new NetworkUtils();
        }
        return networkUtils;
    }



    /**
     * Must be called before any request method, since getUrl and the isLogin branches dereference
     * this field.
     */
    public void setApplication(MyApplication application) {
        this.application = application;
    }


    /**
     * Joins three strings with no separator: the host address resource, then the endpoint resource
     * for id, then ".do". If the host resolves to H and id resolves to login, the result is
     * Hlogin.do, so the host string must end with its own path separator.
     */
    private String getUrl(int id) {
        return application.getResources().getString(R.string.service_host_address).concat(application.getString(id).concat(".do"));
    }




   //app获取验证码
    public void code (Map params, Callback callback) {
        // Posts the caller's map as form fields; most map-based methods below repeat this url,
        // params, build, execute chain with a different endpoint.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_code));
        postFormBuilder.params(params).build().execute(callback);
    }

    //dk获取需求列表
    public void getHelpDetail (Map params, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_help_detail));
        postFormBuilder.params(params).build().execute(callback);
    }

    //APP注册验证验证码和手机号
    public void checkPhone (Map params, Callback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_check_phone));
        postFormBuilder.params(params).build().execute(callback);
    }
    //app注册
    public void register (Map params, DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_register));
        postFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 立即点助
     * @param params
     * @param callback
     */
    public void getHelp(Map params, DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_helper));
        postFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 提交照片
     * @param file
     * @param callback
     */
    public void upHead(File file, DataCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "multipart/form-data");
        // Sends the file under the form field name files, with the file's own name as the upload
        // filename; file must not be null because getName is called on it first.
        OkHttpUtils.post().url((getUrl(R.string.net_upfile))).addFile("files", file.getName(), file).headers(headers).build().execute(callback);
    }

    //登录
    public void login(Map<String,String> params, DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_login));
        postFormBuilder.params(params).build().execute(callback);
    }
    //重置密码

    public void resetPWd(Map<String,String> params, DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).url(getUrl(R.string.net_resetpwd));
        postFormBuilder.build().execute(callback);
    }

    /**
     * 完善资料
     *
     * @param params
     * @param callback
     */
    public void upDataInfo(Map<String, String> params, DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_updata_info));
        postFormBuilder.params(params).build().execute(callback);
    }

    //获取场景，行业，职务列表
    public void getIndustryArray(DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.categorys));
        // Always asks for category type 5; getCategorys below makes the same call with the type
        // chosen by the caller.
        postFormBuilder.addParams("type","5").build().execute(callback);

    }
    //获取场景，行业，职务列表
    public void getCategorys(String type,DataCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.categorys));
        postFormBuilder.addParams("type",type).build().execute(callback);

    }

    //获取我的列表
    public void getMyCategorys(DataCallback callback) {
        PostFormBuilder postFormBuilder;
        // Sends c only when the stored value is neither null nor empty; otherwise the request goes
        // out with no form fields at all.
        if(UserManager.getInstance().getC()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getC())) {
            postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.mycategory));
            postFormBuilder.addParams("c", UserManager.getInstance().getC()).build().execute(callback);
        }else{
            postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.mycategory));
            postFormBuilder.build().execute(callback);
        }
    }

    //添加
    public void getAddCategory(String categoryid,DataCallback callback){
        PostFormBuilder postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.addcategory));
        // Unlike getMyCategorys, this sends c exactly as UserManager returns it, with no empty
        // check, so the caller is expected to have a stored value.
        postFormBuilder.addParams("c", UserManager.getInstance().getC()).addParams("categoryId",categoryid).build().execute(callback);
    }



    //删除
    public void getDeleteCategory(String categoryid,DataCallback callback){
        PostFormBuilder postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.deletecategory));
        postFormBuilder.addParams("c", UserManager.getInstance().getC()).addParams("categoryId",categoryid).build().execute(callback);
    }

    //获取首页资讯列表
    public void getHomeInformations(String type,String categoryid,String page, DataCallback dataCallback) {
        PostFormBuilder postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.inforamtionlist));
        // Home feed pages hold 12 items; the page string is passed on unchanged.
        postFormBuilder.addParams("type",type).addParams("page",page).addParams("limit","12");
        // The id 999 means no category filter. For 999 the categoryId field is left out; any other
        // value is sent, and null is sent too, because TextUtils.equals treats null as unequal to
        // "999".
        if(!TextUtils.equals(categoryid,"999"))
        postFormBuilder.addParams("categoryId",categoryid);
        postFormBuilder.build().execute(dataCallback);
    }
    //搜索资讯列表
    public void getSearchInformations(String key,String page, DataCallback dataCallback) {
        PostFormBuilder postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.inforamtionlist));
        // Search always uses type 2 and a page size of 10, compared with 12 for the home list,
        // against the same information list endpoint.
        postFormBuilder.addParams("type","2").addParams("key",key).addParams("page",page).addParams("limit","10");
        postFormBuilder.build().execute(dataCallback);
    }
    //获取资讯详情
    public void getInformationDetail(String id,String page,DataCallback callback) {
    PostFormBuilder postFormBuilder;
        // Both branches call the same endpoint with articleId, page and a page size of 10; the
        // logged-in branch also sends c.
        if(!application.isLogin()) {
            postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.informationdetail));
            postFormBuilder.addParams("articleId",id).addParams("page", page).addParams("limit", "10").build().execute(callback);
        }else{
            postFormBuilder  = OkHttpUtils.post().url(getUrl(R.string.informationdetail));
            postFormBuilder.addParams("articleId",id).addParams("page", page).addParams("limit", "10").addParams("c",UserManager.getInstance().getC()).build().execute(callback);
        }
    }
    //文章列表图片
    public void getThemeLists(String parentType,String id,String page, DataCallback dataCallback) {
        // Only "c" depends on the login state.
        if(application.isLogin()){
            OkHttpUtils.post().url(getUrl(R.string.themeList)).addParams("parentId",id).addParams("parentType",parentType).addParams("page",page).addParams("limit","10").addParams("c",UserManager.getInstance().getC()).build().execute(dataCallback);
        }else{
            OkHttpUtils.post().url(getUrl(R.string.themeList)).addParams("parentId",id).addParams("parentType",parentType).addParams("page",page).addParams("limit","10").build().execute(dataCallback);
        }
    }

    //文章列表图片
    public void getCityThemeLists(String id,String page,String city, DataCallback dataCallback) {
        // Uses the same theme list endpoint as getThemeLists but filters by city instead of
        // parentType; here too only c differs between the two branches.
        if(application.isLogin()){
            OkHttpUtils.post().url(getUrl(R.string.themeList)).addParams("parentId",id).addParams("page",page).addParams("limit","10").addParams("city",city).addParams("c",UserManager.getInstance().getC()).build().execute(dataCallback);
        }else{
            OkHttpUtils.post().url(getUrl(R.string.themeList)).addParams("parentId",id).addParams("city",city).addParams("page",page).addParams("limit","10").build().execute(dataCallback);
        }
    }

    //文章列表图片
    public void getThemeArticle(String id,String page, DataCallback dataCallback) {
        // Calls the themes endpoint keyed by classifyId and sends no field that depends on the
        // login state.
        OkHttpUtils.post().url(getUrl(R.string.themes)).addParams("classifyId",id).addParams("page",page).addParams("limit","10").build().execute(dataCallback);
    }

    //专家行业图片
    public void getExpertList(String id,String page, DataCallback dataCallback) {
        // Type 1 filters the expert list by categoryId; getExpertSearchList sends type 2 with a
        // search key to this same endpoint.
        OkHttpUtils.post().url(getUrl(R.string.expertlist)).addParams("type","1").addParams("categoryId",id).addParams("page",page).addParams("limit","10").build().execute(dataCallback);
    }

    //获取问题列表
    public void getQuestionList(Map<String, String> params , DataCallback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_question_list));
        postFormBuilder.params(params).build().execute(callback);
    }

    //获取消息列表
    public void getMessageList(Map<String, String> params , DataCallback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_message_list));
        postFormBuilder.params(params).build().execute(callback);
    }
    //删除消息
    public void deleteMessage(Map params, DataCallback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_del_msg));
        postFormBuilder.params(params).build().execute(callback);
    }


    //专家搜索图片
    public void getExpertSearchList(String key,String page, DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.expertlist)).addParams("type","2").addParams("key",key).addParams("page",page).addParams("limit","10").build().execute(dataCallback);
    }

    //获取专家详情列表
    public void getExpertDetail(String id, String page,DataCallback dataCallback) {
        // Expert detail pages hold 5 items; c is added only when isLogin reports a logged-in user.
        if(!application.isLogin()) {
            OkHttpUtils.post().url(getUrl(R.string.expertdetail)).addParams("page",page).addParams("limit","5").addParams("expertId",id).build().execute(dataCallback);
        }else{
            OkHttpUtils.post().url(getUrl(R.string.expertdetail)).addParams("page",page).addParams("limit","5").addParams("expertId",id).addParams("c",UserManager.getInstance().getC()).build().execute(dataCallback);
        }
    }

    //获取账号（律师，经纪人，）
    public void getAccount(Map<String, String> params , DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_account));
        posrFormBuilder.params(params).build().execute(callback);
    }

    //收藏
    public void getCollection(String type,String id, DataCallback dataCallback) {
            // Collect and getDelCollection send the same three fields, c, type and targetId, and
            // differ only in endpoint.
            OkHttpUtils.post().url(getUrl(R.string.collect)).addParams("c",UserManager.getInstance().getC()).addParams("type",type).addParams("targetId",id).build().execute(dataCallback);
    }
    //取消收藏
    public void getDelCollection(String type,String id, DataCallback dataCallback) {
            OkHttpUtils.post().url(getUrl(R.string.delcollect)).addParams("c",UserManager.getInstance().getC()).addParams("type",type).addParams("targetId",id).build().execute(dataCallback);
    }

    //获取回答（解答内容的意思）
    public void AnswerList(Map<String, String> params ,  DataCallback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_answer_list));
        postFormBuilder.params(params).build().execute(callback);
    }
    //获取回答详情
    public void  AnswerDetail(HashMap<String,String> params ,  DataCallback callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_answer_detail));
        postFormBuilder.params(params).build().execute(callback);
    }

    //警察发布咨询评论（解答评论）
    public void getAddComment(String id,String comment, DataCallback dataCallback) {
        // Type 1 marks a comment on an answer; getAssessExpert posts type 2 to this same
        // add_comment endpoint and adds three score fields.
        OkHttpUtils.post().url(getUrl(R.string.add_comment)).addParams("c",UserManager.getInstance().getC()).addParams("type","1").addParams("targetId",id).addParams("comment",comment).build().execute(dataCallback);
    }

    //创建订单 悬赏专家
    public void getCreateOrders(String id,String msg,DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.create_order)).addParams("c",UserManager.getInstance().getC()).addParams("expertId",id).addParams("questionContent",msg).build().execute(dataCallback);
    }

    //获取支付信息
    public void getPayInfos(String id,DataCallback dataCallback) {
        OkHttpUtils.post().url(getUrl(R.string.payinfo)).addParams("c",UserManager.getInstance().getC()).addParams("expertId",id).build().execute(dataCallback);
    }



    //关注列表
    public void getFocusList(Map<String, String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_focus));
        posrFormBuilder.params(params).build().execute(callback);
    }

    //警察发布评价（专家评价）
    public void getAssessExpert(String id,String comment,String oneScore,String twoScore,String threeScore,DataCallback dataCallback) {
        // Maps the scores in argument order: oneScore goes to serviceSocre, twoScore to
        // professionalSocre and threeScore to timeLimitedSocre.
        OkHttpUtils.post().url(getUrl(R.string.add_comment)).addParams("c",UserManager.getInstance().getC()).addParams("type","2").addParams("targetId",id).addParams("comment",comment).addParams("serviceSocre",oneScore).addParams("professionalSocre",twoScore).addParams("timeLimitedSocre",threeScore).build().execute(dataCallback);
    }

    //取消关注
    public void cancelFocus(Map<String, String> params ,DataCallback<Object> callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_cancel_focus));
        posrFormBuilder.params(params).build().execute(callback);
    }

    //签收
    public void approve(Map<String,String> params ,DataCallback<Object> callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_approve));
        posrFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 疑似案件发布人进入c端页面Api
     * */
    public void myIssue(Map<String, String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_my_issue));
        posrFormBuilder.params(params).build().execute(callback);

    }
    /**
     * 疑似案件负责人的详细信息
     * */
    public void getJAInfo(Map<String, String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_ja_info));
        posrFormBuilder.params(params).build().execute(callback);

    }
    /**
     * 删除疑似案件
     * */
    public void deleteIssue(Map<String, String> params ,DataCallback <Object> callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_del_issue));
        posrFormBuilder.params(params).build().execute(callback);
    }

    /**
     * 上传文件
     * */
    public void upLoadFile(String tag,File file,DataCallback callback){
        // Uses the same upload endpoint and files field as upHead, but also attaches the caller's
        // tag to the request, so the request can be identified by that tag.
        OkHttpUtils.post()
                .addHeader("Content-Type", "multipart/form-data")
                .addFile("files", file.getName(), file).tag(tag).url((getUrl(R.string.net_upfile)))
                .build()
                .execute(callback);
    }

    /**
     * 疑似案件解释
     * */
    public void explain(Map<String, String> params ,DataCallback<Object> callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_explain));
        posrFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 加载发布数据
     * */
    public void loadIssueData(Map<String, String> params ,DataCallback dataCallback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_issue_data));
        posrFormBuilder.params(params).build().execute(dataCallback);
    }
    /**
     * 发布
     * */
    public void issue(Map<String, String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_issue));
        posrFormBuilder.params(params).build().execute(callback);
    }

    /**
     * 支付
     * */
    public void getPay(String trace,String type,DataCallback dataCallback){
        // isNewPay is always sent as true; traceNo and payType come from the caller and c comes
        // from UserManager.
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.pay)).addParams("c",UserManager.getInstance().getC()).addParams("traceNo",trace).addParams("payType",type).addParams("isNewPay","true");
                posrFormBuilder.build().execute(dataCallback);
    }
    /**
     * 支付成功
     * */
    public void getPaysuccess(DataCallback dataCallback){
        // Posts no form fields at all, not even c.
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.pay_success));
        posrFormBuilder.build().execute(dataCallback);
    }
    /**
     * 加载审批数据
     * */
    public void loadApprove(Map<String, String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_load_approve));
        posrFormBuilder.params(params).build().execute(callback);
    }

    /**
     * 问题详情
     * */
    public void getQuestionDetail(String id, DataCallback dataCallback) {
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.question_detail));
        // Sends c and orderId; getUpdateOrder below sends the same two fields to a different
        // endpoint.
        posrFormBuilder.addParams("c",UserManager.getInstance().getC()).addParams("orderId",id).build().execute(dataCallback);
    }
/**
 * 更新状态
 * */
public void getUpdateOrder(String id, DataCallback dataCallback) {
    PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.update_order));
    posrFormBuilder.addParams("c",UserManager.getInstance().getC()).addParams("orderId",id).build().execute(dataCallback);
}
    public void getMsgDetail(Map<String,String> params ,DataCallback callback){
        PostFormBuilder posrFormBuilder = OkHttpUtils.post().url(getUrl(R.string.net_msg_detail));
        posrFormBuilder.params(params).build().execute(callback);
    }

    /**
     * Takes c from the caller instead of reading UserManager; recommended pages hold 12 items.
     */
    public void getRecomendList(String c,String page,DataCallback<InformationListBean> callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.recomend ));
        postFormBuilder.addParams("c", c).addParams("page",page).addParams("limit","12");
        postFormBuilder.build().execute(callback);
    }

    /**
     * Sends list as one string under articleTags, so any joining of several tags must happen
     * before this call.
     */
    public void updateTag(String c,String list,DataCallback<NetBaseBean> callback){
        PostFormBuilder postFormBuilder =OkHttpUtils.post().url(getUrl(R.string.updataTag));
        postFormBuilder.addParams("c",c).addParams("articleTags",list).build().execute(callback);
    }

    /**
     * Overload of the four-argument getHomeInformations with type fixed to 1; categoryId is always
     * sent because this version has no 999 check.
     */
    public void getHomeInformations(String id,String page,DataCallback<InformationListBean> callback){
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl(R.string.inforamtionlist));
        postFormBuilder.addParams("type","1").addParams("categoryId",id).addParams("page",page).addParams("limit","12");
        postFormBuilder.build().execute(callback);
    }
}
