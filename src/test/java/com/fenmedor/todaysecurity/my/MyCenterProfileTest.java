/*
 * Drives the profile of a newly registered user from view to edit to save. MyInfoUI first shows
 * MyInfoFragment; its right icon swaps in MyInfoEditFragment, and its right text button saves.
 * Choices are made in pickers shown as alert dialogs and chosen by label with pick(), the region
 * comes back from CitySelectUI, and each avatar is uploaded as soon as it is picked. After saving,
 * the test reads the stored user from UserManager and waits for the view fragment to return with
 * the new values.
 */
package com.fenmedor.todaysecurity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.TestSupport;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.ui.fragment.MyInfoEditFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyInfoFragment;
import com.fenmedor.todaysecurity.ui.my.CitySelectUI;
import com.fenmedor.todaysecurity.ui.my.MyInfoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Profile: view, edit (avatar by camera and album, sex, age, city, industry), save; an empty nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterProfileTest extends MyCenterTestBase {

    /**
     * Whichever fragment fills fl_myinfo_container now; it switches between view and edit.
     */
    private static Fragment shown(MyInfoUI ui) {
        return ui.getSupportFragmentManager().findFragmentById(R.id.fl_myinfo_container);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
    }

    /** Picks the item with this label in the newest SinglePicker. */
    private static void pick(String label) {
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Finds the item by label rather than position; the assertion fails the test if the label
        // is not offered.
        int index = Arrays.asList(picker.getItems()).indexOf(label);
        assertTrue(label + " not offered", index >= 0);
        picker.clickOnItem(index);
    }

    @Test
    public void editAndSaveProfile() {
        String tel = register();
        login(tel);
        MyInfoUI ui = start(MyInfoUI.class);
        // Waits for the industry list that the presenter loads, since the industry picker needs
        // it.
        TestSupport.waitFor(() -> ui.getMyInfoP().getIndustryArray() != null);
        assertTrue(shown(ui) instanceof MyInfoFragment);
        // The default nickname is the prefix plus the phone from index 7, e.g. 13912340001 gives
        // 用户0001.
        assertEquals("用户" + tel.substring(7), text(shown(ui), R.id.tv_myinfo_nickname));

        ui.findViewById(R.id.iv_right).performClick();
        idle();
        MyInfoEditFragment edit = (MyInfoEditFragment) shown(ui);
        EditText nickName = edit.getView().findViewById(R.id.et_myinfo_nickname);
        // An empty nickname must be refused with a toast when saving.
        nickName.setText("");
        ui.findViewById(R.id.tv_right).performClick();
        assertEquals(ui.getString(R.string.please_edit_nikename), toast());

        nickName.setText("测试员");
        click(edit, R.id.ll_myinfo_sex);
        pick("女");
        click(edit, R.id.ll_my_info_age);
        pick("26-30岁");
        click(edit, R.id.ll_my_info_industry);
        pick("金融");

        // the region comes from the city screen: search, then tap the row
        click(edit, R.id.ll_my_info_region);
        CitySelectUI cities = start(CitySelectUI.class, next(ui, CitySelectUI.class));
        RecyclerView list = cities.findViewById(R.id.rv_cityselect);
        // Waits for the full city list, more than 40 items; the search must then leave exactly one
        // match.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 40);
        ((EditText) cities.findViewById(R.id.et_cityselect_search)).setText("杭");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.tv_item).performClick();
        // Tapping the city closes the city screen, and the edit fragment's region field shows the
        // chosen city.
        assertTrue(cities.isFinishing());
        assertEquals("杭州市", text(edit, R.id.tv_my_info_region));

        // avatar: the camera, then the album; each picture is uploaded at once
        click(edit, R.id.iv_myinfo_head);
        pick("相机");
        // The camera upload is done once the head path starts with "up"; the album pick must then
        // change that path.
        TestSupport.waitFor(() -> edit.getEditInfo().getHeadIco().startsWith("up"));
        String cameraHead = edit.getEditInfo().getHeadIco();
        click(edit, R.id.iv_myinfo_head);
        pick("从相册选择");
        TestSupport.waitFor(() -> !cameraHead.equals(edit.getEditInfo().getHeadIco()));
        String head = edit.getEditInfo().getHeadIco();

        ui.findViewById(R.id.tv_right).performClick();
        TestSupport.waitFor(() -> "测试员".equals(UserManager.getInstance().getNickName()));
        UserInfoBean.DataBean.UserBean user = UserManager.getInstance().getUserBean();
        // All fields are compared as one list, so a failure shows every value at once; the
        // category id is checked next to the industry name.
        assertEquals(Arrays.asList("女", "26-30岁", "杭州市", "金融", "503", head),
                Arrays.asList(user.getSex(), user.getBirthDate(), user.getCity(), user.getCategoryName(), user.getCategoryId(), user.getHeadIco()));
        assertNotEquals(cameraHead, head);
        // After the save the view fragment must come back showing the new nickname.
        TestSupport.waitFor(() -> shown(ui) instanceof MyInfoFragment && "测试员".equals(text(shown(ui), R.id.tv_myinfo_nickname)));
        assertEquals("金融", text(shown(ui), R.id.tv_my_info_industry));
    }
}
