/*
 * Drives the category tab, the product list and the search page under Robolectric against the
 * ShopServer that ShopTestBase starts. Each test builds a real activity, uses waitFor to idle the
 * main looper until the server's replies have filled its adapters, then clicks views and checks
 * the texts shown and the intents started. The product-list test edits server.data() mid-test so
 * that refreshed rows can be told apart from the old ones. The search test depends on the search
 * history surviving from one activity instance to the next.
 */
package com.telrolin.shop;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrolin.shop.activity.common.SPSearchCommonActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.fragment.SPCategoryFragment;
import com.telrolin.shop.model.SPCategory;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The category tab, the product list and the search page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends ShopTestBase {

    /**
     * Builds a fresh row from the adapter with a null convertView, so it works for rows that are
     * not laid out. It assumes the row view itself is a TextView.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /**
     * Only works once the holder at that position is bound; otherwise
     * findViewHolderForAdapterPosition returns null and this throws. Callers therefore wait for a
     * non-null holder first, and inside waitFor the exception counts as not holding yet.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTabShowsSubCategoriesAndOpensTheirGoods() throws Exception {
        // The test fails here if onResume throws on a fragment that was never attached or
        // inflated.
        SPCategoryFragment.newInstance().onResume(); // as SPMainActivity may call it, before any view
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class).setup().get();
        main.findViewById(R.id.category_ll).performClick();
        ListView left = (ListView) main.findViewById(R.id.category_left_lv);
        GridView sub = (GridView) main.findViewById(R.id.category_sub_gv);
        // The seed data gives 3 top categories and 2 sub-categories for the first one, which is
        // selected by default.
        waitFor(() -> left.getCount() == 3 && sub.getCount() == 2);
        assertEquals("手机数码", name(left, 0));
        assertEquals("手机", ((SPCategory) sub.getItemAtPosition(0)).getName());

        // Selecting the second top category reloads the grid, so the test waits until its first
        // sub-category's name changes.
        left.performItemClick(null, 1, 1);
        waitFor(() -> "男装".equals(((SPCategory) sub.getItemAtPosition(0)).getName()));
        // The row is rebuilt from the adapter, so the highlight colour shows that the adapter
        // itself tracks the selected position.
        assertEquals(Color.parseColor("#e23435"), ((TextView) left.getAdapter().getView(1, null, left)).getCurrentTextColor());
        sub.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SPProductListActivity.class.getName(), next.getComponent().getClassName());
        // The sub-category id reaches the list screen as an int extra; 22 comes from the seed
        // data.
        assertEquals(22, next.getIntExtra("category_id", 0));

        // Two quick taps: whichever answer comes last, only the chosen category's sub-categories show.
        List<String> shown = new ArrayList<>();
        // Registered only now, so the earlier loads are not recorded. Each later change records
        // the grid's first sub-category name.
        sub.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(((SPCategory) sub.getItemAtPosition(0)).getName());
            }
        });
        // Two requests are in flight at once, and their replies may arrive in either order.
        left.performItemClick(null, 0, 0);
        left.performItemClick(null, 2, 2);
        // A fixed one-second window: waitFor keeps idling the looper until the deadline, giving
        // both replies time to land.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Exactly one change means the reply for position 0 never reached the adapter. If it had
        // landed first and notified, the list would hold two names.
        assertEquals(Collections.singletonList("水果"), shown);
    }

    @Test
    public void productListPagesRefreshesSwitchesLayoutAndOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductListActivity.class).putExtra("category_id", 11);
        SPProductListActivity list = Robolectric.buildActivity(SPProductListActivity.class, intent).setup().get();
        RecyclerView rv = ((SuperRefreshRecyclerView) list.findViewById(R.id.super_recycler_view)).getRecyclerView();
        // The first page holds 10 goods. The holder at 0 must also be bound before rowText can
        // read it.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("¥ 1299.00", rowText(rv, 0, R.id.product_price_tv));

        // A second page of 2 brings the list to 12 goods for category 11.
        rv.scrollBy(0, 100000); // to the end: the next page
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollBy(0, 100000);
        // The third scroll finds no further page and shows the no-more toast instead of loading.
        waitFor(() -> list.getString(R.string.product_list_no_more).equals(ShadowToast.getTextOfLatestToast()));

        // Renaming the first goods on the server makes a real reload visible in row 0.
        server.data().getJSONArray("goods").getJSONObject(0).put("goods_name", "星河 S1 新款");
        rv.scrollToPosition(0);
        list.onRefresh(); // what pulling the list down at the top calls
        // The count returns to 10 rather than growing past 12, so refreshing replaces the list
        // with page one.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && rv.findViewHolderForAdapterPosition(0) != null
                && "星河 S1 新款".equals(rowText(rv, 0, R.id.product_name_tv)));

        ((ViewGroup) list.findViewById(R.id.title_normal_layout)).getChildAt(0).performClick(); // to the list layout
        // Switching the layout rebuilds the holders, so the test waits for row 0 again.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("100%好评", rowText(rv, 0, R.id.shop_score_tv));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_pic_img).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SPProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id is passed as the String extra "goodsID", not as an int.
        assertEquals("1", next.getStringExtra("goodsID"));

        intent = new Intent(RuntimeEnvironment.getApplication(), SPProductListActivity.class).putExtra("searchKey", "没有这种东西");
        SPProductListActivity none = Robolectric.buildActivity(SPProductListActivity.class, intent).setup().get();
        // A search key with no matching goods shows empty_layout instead of rows.
        waitFor(() -> none.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchOpensTheListAndKeepsTheHistory() throws Exception {
        SPSearchCommonActivity search = Robolectric.buildActivity(SPSearchCommonActivity.class).setup().get();
        EditText keyEt = (EditText) search.findViewById(R.id.search_et);
        ListView keys = (ListView) search.findViewById(R.id.search_key_list);
        // With no saved keys, the history section starts hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_key_layout).getVisibility());
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(search.getString(R.string.search_empty_key), ShadowToast.getTextOfLatestToast());
        // An empty key only toasts; no screen is started.
        assertNull(shadowOf(search).getNextStartedActivity());

        for (String key : new String[]{"耳机", "手机"}) {
            keyEt.setText(key);
            search.findViewById(R.id.search_btn).performClick();
            Intent next = shadowOf(search).getNextStartedActivity();
            assertEquals(SPProductListActivity.class.getName(), next.getComponent().getClassName());
            // Each search opens the product list with the typed key as the "searchKey" extra.
            assertEquals(key, next.getStringExtra("searchKey"));
        }
        // The newest key is listed first.
        assertEquals("手机", name(keys, 0));
        keys.performItemClick(null, 1, 1);
        // Tapping a history row searches that key again.
        assertEquals("耳机", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));

        SPSearchCommonActivity again = Robolectric.buildActivity(SPSearchCommonActivity.class).setup().get();
        ListView againKeys = (ListView) again.findViewById(R.id.search_key_list);
        // In a new instance, the re-searched key has moved to the front. This shows the history is
        // both persisted and reordered on reuse.
        assertEquals("耳机", name(againKeys, 0));
        assertEquals("手机", name(againKeys, 1));
        again.findViewById(R.id.search_delete_btn).performClick();
        // The delete button empties the list and hides the section.
        assertEquals(0, againKeys.getCount());
        assertEquals(View.GONE, again.findViewById(R.id.search_key_layout).getVisibility());
    }
}
