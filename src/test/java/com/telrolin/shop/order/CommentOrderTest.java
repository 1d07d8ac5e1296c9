/*
 * Rates a waiting goods item end to end, from the comment center's 评价 button through
 * SPCommentOrderActivity and back. It reuses ApplyAfterSaleTest's photo and submit helpers and
 * CommentCenterTest's tab helpers. The test walks the screen's checks in order: text, then the
 * goods rank, then the comment rank. It then adds one photo, toggles anonymity off and on again,
 * and submits. Last it checks that the row moved tabs, the server's stored comment, and the goods
 * page's comment count for goods 15.
 */
package com.telrolin.shop.order;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telrolin.shop.R;
import com.telrolin.shop.ShopTestBase;
import com.telrolin.shop.activity.person.order.SPCommentCenterActivity;
import com.telrolin.shop.activity.shop.SPCommentOrderActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telrolin.shop.order.ApplyAfterSaleTest.photoCount;
import static com.telrolin.shop.order.ApplyAfterSaleTest.pickFromGallery;
import static com.telrolin.shop.order.ApplyAfterSaleTest.submit;
import static com.telrolin.shop.order.CartTest.login;
import static com.telrolin.shop.order.CartTest.text;
import static com.telrolin.shop.order.CommentCenterTest.count;
import static com.telrolin.shop.order.CommentCenterTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a bought item from the comment center: text and stars required, a photo, anonymity; it moves to commented and shows on the goods page. */
@RunWith(RobolectricTestRunner.class)
public class CommentOrderTest extends ShopTestBase {

    /**
     * Star ranks start at 1 and the star views are the row's children from index 0, so rank 4
     * clicks child 3.
     */
    private static void star(SPCommentOrderActivity screen, int id, int rank) {
        ((ViewGroup) screen.findViewById(id)).getChildAt(rank - 1).performClick();
    }

    @Test
    public void ratesItemAnonymouslyWithPhoto() throws Exception {
        login("1", "token-xiaoming-0001");
        SPCommentCenterActivity center = CommentCenterTest.open();
        waitFor(() -> count(center, 0) == 2);
        // Position 1 of the waiting tab is goods 15 of order 4, as CommentCenterTest shows, and
        // its 评价 button starts the rating screen.
        row(center, 0, 1).findViewById(R.id.comment_btn).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        SPCommentOrderActivity rate = Robolectric.buildActivity(SPCommentOrderActivity.class, intent).setup().get();
        View page = rate.getWindow().getDecorView();
        assertEquals("纯棉男士短袖T恤", text(page, R.id.product_name_tv));
        // The deliver rating row is visible on this screen, and its star is clicked below.
        assertEquals(View.VISIBLE, rate.findViewById(R.id.deliver_ll).getVisibility());

        // The rating screen has the same title bar id, so ApplyAfterSaleTest.submit finds its 提交
        // action too.
        submit(rate);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.comment_content_et)).setText("版型很正，洗了不变形。");
        // 版型很正，洗了不变形。 is 11 characters, so the counter reads 11/120.
        assertEquals("11/120", text(page, R.id.limit_tv));
        submit(rate);
        assertEquals("请对商品等级进行评价", ShadowToast.getTextOfLatestToast());
        star(rate, R.id.product_lever_star, 4);
        star(rate, R.id.product_deliver_star, 5);
        star(rate, R.id.product_service_star, 5);
        // Goods, deliver and service stars are set but the comment star is not, so submit stops at
        // the comment-rank toast.
        submit(rate);
        assertEquals("请对商品评价进行评价", ShadowToast.getTextOfLatestToast());
        star(rate, R.id.product_comment_star, 4);

        // Storage must be mounted, or the picked photo would not be added.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickFromGallery(rate, R.id.add_img);
        assertEquals(1, photoCount(rate, R.id.picGrid));
        ToggleButton anonymous = (ToggleButton) rate.findViewById(R.id.anonymous_rb);
        anonymous.performClick(); // off: the comment is public, the box shows ticked
        // The background shows the inverse of the checked state: radio_checked while the toggle is
        // off.
        assertEquals(R.drawable.radio_checked, shadowOf(anonymous.getBackground()).getCreatedFromResId());
        anonymous.performClick(); // anonymous again
        assertTrue(anonymous.isChecked());
        assertEquals(R.drawable.radio_nocheck, shadowOf(anonymous.getBackground()).getCreatedFromResId());

        submit(rate);
        waitFor(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The tabs are not rebuilt, so the new counts show the open center reloaded its lists
        // after the rating.
        waitFor(() -> count(center, 0) == 1 && count(center, 1) == 1); // comment_change reloaded both tabs
        assertEquals("版型很正，洗了不变形。", text(row(center, 1, 0), R.id.comment_content_tv));
        JSONArray comments = server.data().getJSONArray("comments");
        // New comments are appended to the server's comments array, so the last entry is this one.
        JSONObject added = comments.getJSONObject(comments.length() - 1);
        // Anonymity was left on, so the stored nickname is 匿名用户 rather than the user's own.
        assertEquals("匿名用户", added.getString("nickname"));
        assertEquals(4, added.getInt("goods_rank"));
        assertEquals(1, added.getJSONArray("img").length());

        // Goods 15's detail page is opened by goodsID to check that the new comment is counted
        // there.
        SPProductDetailActivity goods = Robolectric.buildActivity(SPProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "15")).setup().get();
        // The count view may not be inflated yet, so the wait checks for null before reading its
        // text.
        waitFor(() -> goods.findViewById(R.id.comment_count_tv) != null
                && "2条评价".equals(((TextView) goods.findViewById(R.id.comment_count_tv)).getText().toString()));
        RecyclerView best = (RecyclerView) goods.findViewById(R.id.hight_comment_rv);
        waitFor(() -> best.getAdapter().getItemCount() == 2);
    }
}
