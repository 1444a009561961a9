/*
 * Sets up the app process at start and tracks the logged-in user across the push, chat and
 * local-storage services. onCreate runs its setup in a fixed order, then registers with EventBus
 * so that a posted LoginEvent either logs the user into the chat service and sets the push alias,
 * or logs out and clears stored data. User state lives in UserManager, while setUserBean and
 * setPwd also write it to ShareUtils and announce each change with a UserChangeEvent. A random app
 * id is created once and kept in ShareUtils under "appId".
 */
package com.fenmedor.todaysecurity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.event.UserChangeEvent;
import com.fenmedor.todaysecurity.receiver.CallReceiver;
import com.fenmedor.todaysecurity.utils.HistoryDbUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.CrashHandler;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyApplication extends MultiDexApplication {
    public static Context applicationContext = null;
    private static MyApplication instance = null;
    /**
     * Set true only in the run that creates the app id; nothing in this class sets it back.
     */
    public static boolean isFirstStartApp = false;
    private boolean isLogin;
    private String path;
    private List<Activity> list = new LinkedList();
    /**
     * Keyed by activity name so another screen can finish a registered activity by that name.
     */
    private Map<String, Activity> destoryMap = new HashMap();
    /**
     * Kept so the incoming-call receiver is registered at most once for this application object.
     */
    private CallReceiver callReceiver;

    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before any class in them is used; attachBaseContext runs
        // before onCreate.
        MultiDex.install(base);
    }

    public void onCreate() {
        super.onCreate();
        // Stores the system-created application so getInstance returns it rather than building a
        // new object.
        instance = this;
        HistoryDbUtils.createDb(this, getString(R.string.db_name));
        this.path = MUtils.getMUtils().getPath(this);
        applicationContext = getApplicationContext();
        // Debug logging stays on unless the app is signed with the release certificate
        Log.setDebug(!"308202c1308201a9a00302010202047f360ae1300d06092a864886f70d01010b05003011310f300d06035504031306626561757479301e170d3136303130373032343535395a170d3430313233313032343535395a3011310f300d0603550403130662656175747930820122300d06092a864886f70d01010105000382010f003082010a02820101008b2128bde89cdb8ede9c081ede9fd30a1115e6fc2552a710ac15f400548e09664dfa29878a4f4c798de6fba873d3436178670b3035dc148d3340b1fd650dfa9a33acff8754df8a237be1516b1d1a506260498fff94b009cb90da0f11be29fd81e9d7bcddd5961bd6717949141e9d168c6be01c952b57de12cb798849b10860c8e53d17f898e5b7f81057015daecaaea257f5d441efd75c17bd63fed0ac2a5eea8e6c0b8fad2d58725ad58e1bee160a2cf0134425cc57a45f68d2fd2eb64a8067f5ea4ce90a50f73d3503fd85878d22fc9c2e6a0cdf0586e4afe05149dfde4e4a570f34c7da06299a785413a778a4fba9feea6ff167501620c19b711950ebb9ab0203010001a321301f301d0603551d0e0416041477c8930b02291c2fbf2610997a9d206fe32fb9b5300d06092a864886f70d01010b0500038201010043f3b10c41a9c8a7499f7692257dc6365e9c5be645b545afd77c025246cffe91ddce503a775b818acbc6fce87e20b2dd883e4ce77cb9726e71025cf055c0f713d56b142d6731a1fa6b3a9140ade68ff7dfed0ee777e90aada7306bbac4486e6f9a0f70cd4c8fce78f86bbb7feb9aa239f9031c279705382dc68f0dcc33140e4e75263c95df2f0b1ada08f5e159a390c3be63ff633a389f628ae2d41e087bcc5daa032d35eb147ac9684d2908877904ce2097b98aaab9d902a68133b9e5393d8afb38c0af3eecec1a7126802ab7d3c17db85223d8a14bca203f9dfedd9dc7ba29b175b727d58a2263ca3311c2bd15f9dfa23481b4dc09cd41a2a6713562602c58".equals(MUtils.getMUtils().getSignature()));
        NetworkUtils.getNetworkUtils().setApplication(this);
        Utils.getUtils().setCapbWidth(R.dimen.dm088);
        // Creating the id here sets isFirstStartApp before the rest of startup.
        initId();
        CrashHandler.getInstance().init(this);
        // UserManager.getInstance() returns null until init, so initUser must run before getC on
        // the next lines and before any login event is handled.
        initUser();
        // The chat UI library is set up before loginHX calls EMClient.
        EaseUI.getInstance().init(this, null);
        // getC is non-empty only when a user bean with a non-zero userId is already held in
        // UserManager.
        if (!TextUtils.isEmpty(getC())) {
            loginHX();
        }
        initJPUSH();
        // Registered last, so LoginEvent and UserBean posts are handled only after the chat and
        // push clients are set up.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs only while the stored appId is 0, which is also the default when absent. The three
     * nextLong values are summed with wraparound to seed a second Random, whose next long becomes
     * the id. A generated id of 0 would be replaced on the next call.
     */
    private static void initId() {
        if (ShareUtils.getLong("appId", 0L) == 0) {
            Random random = new Random(System.currentTimeMillis());
            isFirstStartApp = true;
            long seed = random.nextLong() + random.nextLong() + random.nextLong();
            ShareUtils.put("appId", new Random(seed).nextLong());
        }
    }

    /**
     * Creates the id if it is still 0, then reads it back from ShareUtils instead of reusing the
     * first read.
     */
    public static long getId() {
        long id = ShareUtils.getLong("appId", 0L);
        if (id == 0) {
            initId();
        }
        return ShareUtils.getLong("appId", 0L);
    }

    public void addActivity(Activity activity) {
        this.list.add(activity);
    }

    /**
     * A second activity under the same name replaces the first in the map.
     */
    public void addDestoryActivity(Activity activity, String activityName) {
        this.destoryMap.put(activityName, activity);
    }

    /**
     * Unknown names do nothing; a finished activity stays in the map until another is registered
     * under its name.
     */
    public void destoryActivity(String ActivityName) {
        Set<String> keySet = this.destoryMap.keySet();
        if (keySet.contains(ActivityName)) {
            this.destoryMap.get(ActivityName).finish();
        }
    }

    public String getC() {
        return UserManager.getInstance().getC();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        if (event.isLogin()) {
            setPwd(event.getPwd());
            changeLoginStatue(true);
            setUserBean(event.getUserBean());
            loginHX();
            initJPUSHAlias();
            return;
        }
        LogOff();
    }

    private void loginHX() {
        // Ending any earlier session first lets a repeat login switch users. A user bean must be
        // held in UserManager, or the getters below throw.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(UserManager.getInstance().getUserBean().getThirdPartyId(), UserManager.getInstance().getUserBean().getThirdPartyPwd(), new EMCallBack() {

            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after the server accepts the login.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
                // One receiver for the app, however often the user logs in again.
                if (callReceiver == null) {
                    callReceiver = new CallReceiver();
                    MyApplication.this.registerReceiver(callReceiver, callFilter);
                }
            }

            @Override
            public void onError(int code, String error) {
                // Failures are only printed; isLogin and stored user data stay as they are.
                System.out.println(">>>>>>>>>>>>>>>>code[" + code + "]msg[" + error + "]");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    @Subscribe
    public void onEvent(UserInfoBean.DataBean.UserBean userBean) {
        setUserBean(userBean);
    }

    private void initJPUSHAlias() {
        // The alias is the user id as text, so userId 42 gives "42"; with no user, getC is null
        // and the concatenation gives "null". The result is ignored.
        JPushInterface.setAlias(this, "" + UserManager.getInstance().getC(), new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    public void changeLoginStatue(boolean loginStatus) {
        this.isLogin = loginStatus;
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    public String getPath() {
        return this.path;
    }

    private void LogOff() {
        // An empty alias replaces the logged-out user's alias before local data is removed.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {

            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        EMClient.getInstance().logout(true);
        ShareUtils.remove(getString(R.string.sp_key_pwd));
        ShareUtils.remove(getString(R.string.sp_key_userbean));
        UserManager.getInstance().cleanUser();
        changeLoginStatue(false);
        // Posted only after the user is cleared and the flag reset, so listeners see the
        // logged-out state.
        EventBus.getDefault().post(new UserChangeEvent());
    }

    private void initJPUSH() {
        JPushInterface.init(this);
    }

    public void setUserBean(UserInfoBean.DataBean.UserBean userBean) {
        UserManager.getInstance().setUserBean(userBean);
        // Stored as fastjson text under sp_key_userbean, which getSharedUserBean reads back.
        ShareUtils.put(getString(R.string.sp_key_userbean), JSONObject.toJSONString(userBean));
        EventBus.getDefault().post(new UserChangeEvent());
    }

    public void initUser() {
        UserManager.init();
    }

    public UserInfoBean.DataBean.UserBean getSharedUserBean() {
        String json = ShareUtils.getString(getString(R.string.sp_key_userbean));
        // Returns null when nothing is stored or the JSON cannot be parsed, so callers must check
        // for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserInfoBean.DataBean.UserBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setPwd(String pwd) {
        ShareUtils.put(getString(R.string.sp_key_pwd), pwd);
    }

    public boolean getOne() {
        // Reads the "ONE" flag; false when it was never written.
        return ShareUtils.getBoolean("ONE", false);
    }

    public String getPwd() {
        return ShareUtils.getString(getString(R.string.sp_key_pwd));
    }
}
