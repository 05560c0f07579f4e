/*
 * Robolectric tests of the review screen against the test server. The evaluate helper logs in,
 * reads the order's detail lines from the server and passes them to EvaluateActivity as a
 * serializable list, the way an order row would. The first test taps stars, types a review and
 * submits, then checks the result intent, the order's new status and the review records added to
 * the seed. The second test submits for an order in another state and checks that the screen
 * refuses it and stays open.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiOrderDetailModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.OrderCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EvaluateActivityTest extends WithServer {

    /** logs in and opens EvaluateActivity with the order's goods, as MyOrderItemView does */
    private EvaluateActivity evaluate(int orderId) throws InterruptedException {
        LoginActivityTest.login("13800000001", "123456");
        // The detail lines are read back from the server, so the screen gets exactly the goods the
        // seed holds for this order.
        String details = OrderCalls.order(server, orderId).getJSONArray("orderDetails").toJSONString();
        // putExtra needs a Serializable. JSON.parseArray returns a List, so its items are copied
        // into an ArrayList.
        Intent intent = new Intent().putExtra("param_goods", new ArrayList<ApiOrderDetailModel>(JSON.parseArray(details, ApiOrderDetailModel.class)));
        // Login may already have shown toasts. Clearing them means the refusal test's wait and
        // assert see only the toast from the submit.
        ShadowToast.reset();
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    /** taps the star at this index of the rating row */
    private static void tapStar(ViewGroup item, int starViewId, int index) {
        ((ViewGroup) item.findViewById(starViewId).findViewById(R.id.business_view_star_container)).getChildAt(index).performClick();
    }

    @Test
    public void evaluatingSavesTheStarsAndTextsAndReturnsTheOrder() throws Exception {
        final EvaluateActivity activity = evaluate(5001);
        ViewGroup goods = (ViewGroup) activity.findViewById(R.id.business_activity_evaluate_goods_container);
        // Order 5001 has two detail lines, and the screen adds one item view for each.
        assertEquals(2, goods.getChildCount());
        ViewGroup first = (ViewGroup) goods.getChildAt(0);
        // Tapping index 0 gives the first goods a rating of 1, which the pipe review's rating
        // field shows below.
        tapStar(first, R.id.business_view_evaluate_goods_item_starView, 0);
        ((EditText) first.findViewById(R.id.business_activity_evaluate_content)).setText("水管有点软");
        // The order-level rating row sits outside the goods items, so it is looked up from the
        // decor view. Index 3 becomes the orderRating of 4 asserted below.
        tapStar((ViewGroup) activity.getWindow().getDecorView(), R.id.business_activity_evaluate_agree, 3);

        activity.findViewById(R.id.business_activity_evaluate_btn).performClick();
        // The submit goes to the server, and the screen finishes only once it has succeeded.
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("5001", shadowOf(activity).getResultIntent().getStringExtra("param_order_id"));
        assertEquals(4, OrderCalls.order(server, 5001).getIntValue("orderStatus"));
        JSONArray reviews = server.seed.getJSONArray("reviews");
        // The two newest records are in goods order: the first item's review, then the second's.
        JSONObject pipe = reviews.getJSONObject(reviews.size() - 2);
        JSONObject valve = reviews.getJSONObject(reviews.size() - 1);
        assertEquals("水管有点软 1 4", pipe.getString("reviewContent") + " " + pipe.get("rating") + " " + pipe.get("orderRating"));
        // The second item was left untouched, so its record carries the default text and rating 3.
        assertEquals("系统默认好评！ 3 102", valve.getString("reviewContent") + " " + valve.get("rating") + " " + valve.get("goodsId"));
    }

    @Test
    public void anOrderNotAwaitingAReviewIsRefused() throws Exception {
        final EvaluateActivity activity = evaluate(5002);
        activity.findViewById(R.id.business_activity_evaluate_btn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused submit leaves the order's status at 1.
        assertEquals(1, OrderCalls.order(server, 5002).getIntValue("orderStatus"));
    }
}
