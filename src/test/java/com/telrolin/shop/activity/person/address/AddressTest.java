/*
 * Tests the consignee address list, the address editor and the region picker against the server's
 * data, reading server.data() to confirm each change was stored. The helpers log a user in, fully
 * set up activities, lay out the list at a fixed size so rows exist, and poll until the list or
 * picker shows the expected content, because every load is asynchronous. The first test covers an
 * empty list, marking a default, editing, deleting, picking a row and an expired token. The second
 * covers the editor's check order, saving and re-editing. The third covers moving between the
 * picker's levels.
 */
package com.telrolin.shop.activity.person.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.person.SPConsigneeAddress;
import com.telrolin.shop.model.person.SPUser;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list, the address editor and the region picker against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ShopTestBase {

    /**
     * Replaces the application's login user, so later requests use this id and token. Calling it
     * again switches accounts partway through a test.
     */
    private static void login(String id, String token) {
        SPUser user = new SPUser();
        user.setUserID(id);
        user.setToken(token);
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rv = ((SuperRefreshRecyclerView) list.findViewById(R.id.super_recycler_view)).getRecyclerView();
        // A RecyclerView creates row views only after measure and layout. This runs on every call
        // so the rows reflect the latest adapter data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /**
     * row is an index among the laid-out child views, which here matches list order from the top.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Waits until the list shows count rows, the first one's street ending in street. */
    private static RecyclerView waitRows(Activity list, int count, String street) throws Exception {
        // The street check stops the wait passing on a stale list of the same size. For example,
        // after a default change there are still two rows, and only the new first street shows the
        // reorder.
        waitFor(() -> rows(list).getChildCount() == count && text(rows(list), 0, R.id.address_detail_tv).endsWith(street));
        return rows(list);
    }

    /**
     * Searches the server's addresses by exact street and returns the first match, or null when
     * none matches; the tests use null to confirm a deletion.
     */
    private static JSONObject stored(String street) throws Exception {
        JSONArray all = server.data().getJSONArray("addresses");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("address").equals(street)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static void pick(Activity picker, String name) throws Exception {
        ListView lv = (ListView) picker.findViewById(R.id.data_list_view);
        // Retries until the name is in the list and then clicks it. performItemClick returns true
        // only once a click listener handles the click, so the wait also covers the listener being
        // set.
        waitFor(() -> {
            for (int i = 0; i < lv.getCount(); i++) {
                if (lv.getItemAtPosition(i).equals(name)) {
                    return lv.performItemClick(null, i, i);
                }
            }
            return false;
        });
    }

    @Test
    public void listMarksDefaultSetsDefaultDeletesAndPicks() throws Exception {
        // User 3 has no addresses, so the list shows its empty layout.
        login("3", "token-xinyonghu-0003");
        Activity empty = start(SPConsigneeAddressListActivity.class, new Intent());
        waitFor(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);

        login("1", "token-xiaoming-0001");
        // The getAddress extra puts the list in pick mode: tapping a row later returns that
        // address as the result.
        Intent pickIntent = new Intent().putExtra("getAddress", "1");
        Activity list = start(SPConsigneeAddressListActivity.class, pickIntent);
        RecyclerView rv = waitRows(list, 2, "科技园路1号");
        assertEquals("广东省深圳市南山区粤海街道科技园路1号", text(rv, 0, R.id.address_detail_tv));
        assertEquals("默认地址", text(rv, 0, R.id.address_default_tv));
        assertEquals("设为默认", text(rv, 1, R.id.address_default_tv));

        // Making the second row the default moves it to the top and clears the old default on the
        // server.
        rv.getChildAt(1).findViewById(R.id.address_default_tv).performClick();
        rv = waitRows(list, 2, "北山路12号");
        assertEquals("默认地址", text(rv, 0, R.id.address_default_tv));
        assertEquals("0", stored("科技园路1号").getString("is_default"));

        list.findViewById(R.id.add_address_tv).performClick();
        assertEquals(SPConsigneeAddressEditActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // After the reorder, row 1 is the former default, so its edit intent carries that address.
        rv.getChildAt(1).findViewById(R.id.address_edit_tv).performClick();
        SPConsigneeAddress edited = (SPConsigneeAddress) shadowOf(list).getNextStartedActivity().getSerializableExtra("consignee");
        assertEquals("科技园路1号", edited.getAddress());

        rv.getChildAt(1).findViewById(R.id.address_delete_tv).performClick();
        // Deletion waits for the positive button of the confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rv = waitRows(list, 1, "北山路12号");
        assertEquals(null, stored("科技园路1号"));

        // In pick mode the row tap finishes the list with RESULT_OK and the serialized address,
        // including district id "10".
        rv.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        SPConsigneeAddress picked = (SPConsigneeAddress) shadowOf(list).getResultIntent().getSerializableExtra("consignee");
        assertEquals("浙江省杭州市西湖区", picked.getProvinceName() + picked.getCityName() + picked.getDistrictName());
        assertEquals("10", picked.getDistrict());

        // The same user id with a token the server rejects must bring up the session-expired
        // toast.
        login("1", "stale-token");
        start(SPConsigneeAddressListActivity.class, new Intent());
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editorChecksFieldsSavesNewDefaultAndEdits() throws Exception {
        login("2", "token-xiaohong-0002");
        SPConsigneeAddressEditActivity editor = start(SPConsigneeAddressEditActivity.class, new Intent());
        // These toasts follow the order of the checks: name, then mobile, then region. Each save
        // stops at the first failing check, so "1380000", only seven digits, fails at the mobile
        // check.
        String[] toasts = {"请输入收货人姓名", "请输入正确的手机号码", "请选择所在地区"};
        editor.saveTv.performClick();
        assertEquals(toasts[0], ShadowToast.getTextOfLatestToast());
        editor.consigneeEt.setText("小红");
        editor.mobileEt.setText("1380000");
        editor.saveTv.performClick();
        assertEquals(toasts[1], ShadowToast.getTextOfLatestToast());
        editor.mobileEt.setText("13900000002");
        editor.saveTv.performClick();
        assertEquals(toasts[2], ShadowToast.getTextOfLatestToast());

        editor.regionTv.performClick();
        // The region tap only records a start-for-result, so the picker is built from that intent
        // and its result is delivered back by hand.
        Intent pickerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = start(SPCitySelectActivity.class, pickerIntent);
        // Four levels are chosen, down to the street. The region text shows only three, but the
        // street's id is stored as town.
        for (String name : new String[]{"广东省", "广州市", "天河区", "石牌街道"}) {
            pick(picker, name);
        }
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广东省 广州市 天河区", editor.regionTv.getText().toString());
        editor.saveTv.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        editor.addressEt.setText("天河路100号");
        // Saving as default must also clear the default flag on this user's other address on the
        // server.
        editor.setDefaultSth.setChecked(true);
        editor.saveTv.performClick();
        waitFor(editor::isFinishing);
        assertEquals("1", stored("天河路100号").getString("is_default"));
        assertEquals("7", stored("天河路100号").getString("town"));
        assertEquals("0", stored("建国门外大街8号").getString("is_default"));

        Activity list = start(SPConsigneeAddressListActivity.class, new Intent());
        RecyclerView rv = waitRows(list, 2, "天河路100号");
        assertEquals("默认地址", text(rv, 0, R.id.address_default_tv));
        rv.getChildAt(0).findViewById(R.id.address_edit_tv).performClick();
        // Started with the list's edit intent, the editor must prefill the region and the default
        // switch.
        SPConsigneeAddressEditActivity edit = start(SPConsigneeAddressEditActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("广东省 广州市 天河区", edit.regionTv.getText().toString());
        assertTrue(edit.setDefaultSth.isChecked());
        edit.addressEt.setText("天河路200号");
        // Editing replaces the same record: the old street is gone and the consignee name is kept.
        edit.saveTv.performClick();
        waitFor(edit::isFinishing);
        assertEquals("小红", stored("天河路200号").getString("consignee"));
        assertEquals(null, stored("天河路100号"));
    }

    @Test
    public void pickerStepsLevelsBackAndConfirmsADistrict() throws Exception {
        // No login is needed; the picker loads its regions without one.
        SPConsigneeAddressEditActivity editor = start(SPConsigneeAddressEditActivity.class, new Intent());
        editor.regionTv.performClick();
        Intent pickerIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity picker = start(SPCitySelectActivity.class, pickerIntent);
        ListView lv = (ListView) picker.findViewById(R.id.data_list_view);
        // The top level lists three provinces.
        waitFor(() -> lv.getCount() == 3);
        pick(picker, "广东省");
        // After a province is chosen, its tab shows the name, the city tab shows the placeholder,
        // and the district tab stays hidden.
        waitFor(() -> lv.getCount() == 2 && "深圳市".equals(lv.getItemAtPosition(0)));
        assertEquals("广东省", ((TextView) picker.findViewById(R.id.rb_province)).getText().toString());
        assertEquals("请选择", ((TextView) picker.findViewById(R.id.rb_city)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.rb_district).getVisibility());
        // Confirming before a district is chosen is refused with a toast.
        picker.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择完整的省市区", ShadowToast.getTextOfLatestToast());

        pick(picker, "深圳市");
        waitFor(() -> "南山区".equals(lv.getItemAtPosition(0)));
        // btn_back goes up one level, from the district list back to the two cities.
        picker.findViewById(R.id.btn_back).performClick();
        waitFor(() -> lv.getCount() == 2);
        // The province tab reopens the province list directly.
        picker.findViewById(R.id.rb_province).performClick();
        waitFor(() -> lv.getCount() == 3);
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        pick(picker, "西湖区");
        // Choosing a district moves on to its streets, but a district is already enough to
        // confirm.
        waitFor(() -> "北山街道".equals(lv.getItemAtPosition(0)));
        // The city tab shows the cities again while the district label keeps the chosen district,
        // so the confirm still returns all three levels.
        picker.findViewById(R.id.rb_city).performClick();
        waitFor(() -> "杭州市".equals(lv.getItemAtPosition(0)));
        assertEquals("西湖区", ((TextView) picker.findViewById(R.id.rb_district)).getText().toString());
        picker.findViewById(R.id.btn_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("浙江省 杭州市 西湖区", editor.regionTv.getText().toString());
    }
}
