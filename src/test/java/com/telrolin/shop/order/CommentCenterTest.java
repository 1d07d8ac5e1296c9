/*
 * Reads the comment center's two tabs, goods waiting for a comment and goods already commented,
 * and the intent that a waiting row's 评价 button starts. The tabs are fragments in a ViewPager. tab
 * finds a tab's RecyclerView by the status argument of its fragment, count turns a missing list
 * into -1, and row binds a detached row from the adapter. CommentOrderTest reuses open, count and
 * row to reach the rating screen and check both tabs after a rating.
 */
package com.telrolin.shop.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPCommentCenterActivity;
import com.telrolin.shop.activity.shop.SPCommentOrderActivity;
import com.telrolin.shop.fragment.SPCommentListFragment;
import com.telrolin.shop.model.SPCommentData;
import com.telrolin.shop.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.OrderListTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comment center: the waiting and commented tabs, and a waiting row's 评价 opening the rating screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentCenterTest extends ShopTestBase {

    /**
     * The center is built from an explicit intent aimed at itself and is taken through setup.
     */
    static SPCommentCenterActivity open() {
        return Robolectric.buildActivity(SPCommentCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SPCommentCenterActivity.class)).setup().get();
    }

    /** The tab's list (0 waiting, 1 commented). */
    static RecyclerView tab(SPCommentCenterActivity center, int index) {
        // A fragment is matched by its status argument, and one with no view yet is skipped,
        // because its list does not exist until the view is created.
        for (android.support.v4.app.Fragment f : center.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("status") == index && f.getView() != null) {
                return ((SuperRefreshRecyclerView) f.getView().findViewById(R.id.super_recycler_view)).getRecyclerView();
            }
        }
        // The result is null while the wanted tab's fragment or view is not there yet.
        return null;
    }

    static int count(SPCommentCenterActivity center, int index) {
        RecyclerView list = tab(center, index);
        // count gives -1 until the tab's list exists, so a wait on a given count keeps waiting
        // rather than failing on a null list.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Row i of the tab as its adapter binds it. */
    static View row(SPCommentCenterActivity center, int index, int i) {
        RecyclerView list = tab(center, index);
        // The holder is made with view type 0 and bound at position i, which yields row i's view
        // without the RecyclerView laying it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void showsWaitingAndCommentedGoods() throws Exception {
        login("1", "token-xiaoming-0001");
        SPCommentCenterActivity center = open();
        // User 1 starts with two goods waiting and none commented.
        waitFor(() -> count(center, 0) == 2 && count(center, 1) == 0);
        ViewPager pager = (ViewPager) center.findViewById(R.id.order_view_pager);
        ViewGroup tabs = (ViewGroup) center.findViewById(R.id.magic_indicator);
        find(tabs, "已评价").performClick();
        // Clicking a tab label in the indicator moves the pager, so index 1 is 已评价 and index 0 is
        // 待评价.
        assertEquals(1, pager.getCurrentItem());
        find(tabs, "待评价").performClick();
        assertEquals(0, pager.getCurrentItem());

        View row = row(center, 0, 1);
        assertEquals("纯棉男士短袖T恤", text(row, R.id.comment_goods_name_tv));
        // A waiting row has no comment yet, so its content text is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.comment_content_tv).getVisibility());
        row.findViewById(R.id.comment_btn).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(SPCommentOrderActivity.class.getName(), next.getComponent().getClassName());
        // The 评价 button passes the row as a serializable SPCommentData under comment, here goods
        // 15 of order 4.
        SPCommentData comment = (SPCommentData) next.getSerializableExtra("comment");
        assertEquals("4", comment.getOrderId());
        assertEquals("15", comment.getGoodsId());
    }
}
