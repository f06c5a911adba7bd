/*
 * Looks up every widget of the order detail screen from the hosting activity in one initView pass.
 * That covers the header and status texts, the product block, the block starting at orderAddress,
 * the pay-info block, four row layouts and four action texts. It sets no text and no listeners.
 * Callers get each widget through its getter and decide what to show. Every field is null until
 * initView runs, so any getter used before then returns null.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class OrderDetialView extends SyncActivityView{
    private ImageView orderDetialBack;
    private TextView orderStatus;
    private TextView orderNumber;
    private TextView orderCreate;
    private TextView orderSend;
    private TextView orderSuccess;
    private TextView orderWuliu;
// order_productlayout

    private TextView orderTitle;
    private TextView orderNum;
    private TextView orderPrice;
    private TextView orderKuaidi;
    private TextView orderParamter;
    private ImageView orderImgae;
//order_finishlayout

    private TextView orderAddress;
    private TextView orderPeople;
    private TextView orderMobile;
    private TextView orderCode;
//order_payinfolayout
    private TextView orderTotalprice;
    private TextView orderConfirm;

    /**
     * Kept apart from the texts inside them, so a caller can reach a whole row and not only its
     * text.
     */
    private LinearLayout orderNumLayout,orderCreateLayout,orderSuccessLayout,orderSendLayout;
    /**
     * The only RelativeLayout held here. initView casts to that type, so the layout must declare
     * this id as a RelativeLayout.
     */
    private RelativeLayout orderProductLayout;
    /**
     * Four action texts, each with its own getter. None of them gets a listener in this class.
     */
    private TextView orderWait,orderSubmit,orderCancle,orderCommit;


    public OrderDetialView(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // Each lookup is independent of the others. A missing id leaves only that field null, but
        // a type mismatch throws ClassCastException and stops every lookup after it.
        orderDetialBack= (ImageView) getActivity().findViewById(R.id.orderDetialBack);
        orderStatus= (TextView) getActivity().findViewById(R.id.orderStatus);
        orderNumber= (TextView) getActivity().findViewById(R.id.orderNumber);
        orderCreate= (TextView) getActivity().findViewById(R.id.orderCreate);
        orderSend= (TextView) getActivity().findViewById(R.id.orderSend);
        orderSuccess= (TextView) getActivity().findViewById(R.id.orderSuccess);
        orderWuliu= (TextView) getActivity().findViewById(R.id.orderWuliu);
        orderTitle= (TextView) getActivity().findViewById(R.id.orderTitle);
        orderNum= (TextView) getActivity().findViewById(R.id.orderNum);
        orderPrice= (TextView) getActivity().findViewById(R.id.orderPrice);
        orderParamter= (TextView) getActivity().findViewById(R.id.orderParamter);
        orderKuaidi= (TextView) getActivity().findViewById(R.id.orderKuaidi);
        orderAddress= (TextView) getActivity().findViewById(R.id.orderAddress);
        orderPeople= (TextView) getActivity().findViewById(R.id.orderPeople);
        orderMobile= (TextView) getActivity().findViewById(R.id.orderMobile);
        orderCode= (TextView) getActivity().findViewById(R.id.orderCode);
        orderTotalprice= (TextView) getActivity().findViewById(R.id.orderTotalprice);
        orderWait= (TextView) getActivity().findViewById(R.id.orderWait);
        orderSubmit= (TextView) getActivity().findViewById(R.id.orderSubmit);
        orderConfirm= (TextView) getActivity().findViewById(R.id.orderConfirm);
        orderCommit= (TextView) getActivity().findViewById(R.id.orderCommit);
        orderCancle= (TextView) getActivity().findViewById(R.id.orderCancle);
        // Apart from the back image, the only ImageView looked up here.
        orderImgae= (ImageView) getActivity().findViewById(R.id.orderImgae);
        // Assigned last. If any earlier cast throws, these four rows and the product block are
        // never set.
        orderNumLayout= (LinearLayout) getActivity().findViewById(R.id.orderNumLayout);
        orderCreateLayout= (LinearLayout) getActivity().findViewById(R.id.orderCreateLayout);
        orderSuccessLayout= (LinearLayout) getActivity().findViewById(R.id.orderSuccessLayout);
        orderSendLayout= (LinearLayout) getActivity().findViewById(R.id.orderSendLayout);
        orderProductLayout= (RelativeLayout) getActivity().findViewById(R.id.orderProductLayout);
    }

    /**
     * Returns the product block container, a RelativeLayout unlike the LinearLayout rows.
     */
    public RelativeLayout getOrderProductLayout() {
        return orderProductLayout;
    }

    public TextView getOrderWait() {
        return orderWait;
    }

    public TextView getOrderCancle() {
        return orderCancle;
    }

    public TextView getOrderSubmit() {
        return orderSubmit;
    }

    public TextView getOrderCommit() {
        return orderCommit;
    }

    public TextView getOrderMobile() {
        return orderMobile;
    }

    /**
     * One of four row containers; the others come from getOrderCreateLayout, getOrderSuccessLayout
     * and getOrderSendLayout.
     */
    public LinearLayout getOrderNumLayout() {
        return orderNumLayout;
    }

    public ImageView getOrderDetialBack() {
        return orderDetialBack;
    }

    public TextView getOrderStatus() {
        return orderStatus;
    }

    public TextView getOrderNumber() {
        return orderNumber;
    }

    public TextView getOrderCreate() {
        return orderCreate;
    }

    public TextView getOrderSend() {
        return orderSend;
    }

    public TextView getOrderSuccess() {
        return orderSuccess;
    }

    public TextView getOrderWuliu() {
        return orderWuliu;
    }

    public TextView getOrderTitle() {
        return orderTitle;
    }

    public TextView getOrderNum() {
        return orderNum;
    }

    public TextView getOrderPrice() {
        return orderPrice;
    }

    public TextView getOrderKuaidi() {
        return orderKuaidi;
    }

    public TextView getOrderParamter() {
        return orderParamter;
    }

    public TextView getOrderAddress() {
        return orderAddress;
    }

    public TextView getOrderPeople() {
        return orderPeople;
    }

    public TextView getOrderCode() {
        return orderCode;
    }

    public TextView getOrderTotalprice() {
        return orderTotalprice;
    }

    public TextView getOrderConfirm() {
        return orderConfirm;
    }

    public LinearLayout getOrderCreateLayout() {
        return orderCreateLayout;
    }

    public LinearLayout getOrderSuccessLayout() {
        return orderSuccessLayout;
    }

    public LinearLayout getOrderSendLayout() {
        return orderSendLayout;
    }

    public ImageView getOrderImgae() {
        return orderImgae;
    }
}
