/*
 * Binds and releases the twelve views of SPCommentOrderActivity's comment screen. The constructor
 * finds each view by id in source, checks its class and writes it into the matching field of
 * target. unbind nulls the same twelve fields and then target, so a second unbind throws
 * IllegalStateException.
 */
package com.telrolin.shop.activity.shop;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telrolin.shop.R;
import com.telrolin.shop.widget.SPStarView;

public class SPCommentOrderActivity_ViewBinding<T extends SPCommentOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required. A missing view, or one of another class, throws with the field
     * named from the quoted text, so the layout must hold all twelve ids, including the four star
     * views.
     */
    public SPCommentOrderActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.productPicImg = finder.findRequiredViewAsType(source, R.id.product_pic_img, "field 'productPicImg'", ImageView.class);
        target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
        target.commentContentEt = finder.findRequiredViewAsType(source, R.id.comment_content_et, "field 'commentContentEt'", EditText.class);
        target.limitTv = finder.findRequiredViewAsType(source, R.id.limit_tv, "field 'limitTv'", TextView.class);
        target.picGrid = finder.findRequiredViewAsType(source, R.id.picGrid, "field 'picGrid'", GridView.class);
        target.addImg = finder.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
        target.anonymousRb = finder.findRequiredViewAsType(source, R.id.anonymous_rb, "field 'anonymousRb'", ToggleButton.class);
        target.deliverLl = finder.findRequiredViewAsType(source, R.id.deliver_ll, "field 'deliverLl'", LinearLayout.class);
        target.productLeverStar = finder.findRequiredViewAsType(source, R.id.product_lever_star, "field 'productLeverStar'", SPStarView.class);
        target.productDeliverStar = finder.findRequiredViewAsType(source, R.id.product_deliver_star, "field 'productDeliverStar'", SPStarView.class);
        target.productServiceStar = finder.findRequiredViewAsType(source, R.id.product_service_star, "field 'productServiceStar'", SPStarView.class);
        target.productCommentStar = finder.findRequiredViewAsType(source, R.id.product_comment_star, "field 'productCommentStar'", SPStarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity's view fields are null, so code that touches them after unbind
        // would hit a NullPointerException.
        target.productPicImg = null;
        target.productNameTv = null;
        target.commentContentEt = null;
        target.limitTv = null;
        target.picGrid = null;
        target.addImg = null;
        target.anonymousRb = null;
        target.deliverLl = null;
        target.productLeverStar = null;
        target.productDeliverStar = null;
        target.productServiceStar = null;
        target.productCommentStar = null;

        // Set after the fields are nulled, marking the bindings as cleared.
        this.target = null;
    }
}
