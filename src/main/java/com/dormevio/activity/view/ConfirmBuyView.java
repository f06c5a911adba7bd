/*
 * Holds the order-confirmation screen's widgets: address, people, mobile and code texts, the order
 * image and order texts, a note field, two linear layouts and a spinner. initView binds each
 * widget by id. The getters return the bound widgets and stay null until initView runs. Most order
 * widgets use layout ids prefixed with conf, which the field names drop.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;

public class ConfirmBuyView extends SyncActivityView {

	private ImageView confirmbuyBack;
	private TextView confirmbuy_address;
	private TextView confirmbuy_people;
	private TextView confirmbuy_mobile;
	private TextView confirmbuy_code;
	private ImageView orderImgae;
	private TextView orderProductTitle;
	private TextView orderDetialNumber;
	private TextView orderPrice;
	private TextView orderTotalPrice;
	private TextView order_detial_confirm;
	private EditText orderIntroduce;
	private LinearLayout confirmbuy_addressLinear;
	private LinearLayout confirm_paramter;
	private Spinner orderSpinner;
	private TextView orderKuaiDiPrice;

	/**
	 * Bound to R.id.conforderKuaiDiPrice in initView.
	 */
	public TextView getOrderKuaiDiPrice() {
        return orderKuaiDiPrice;
    }

    public LinearLayout getConfirm_paramter() {
        return confirm_paramter;
    }

    public Spinner getOrderSpinner() {
        return orderSpinner;
    }

    public TextView getConfirmbuy_people() {
        return confirmbuy_people;
    }

    public TextView getConfirmbuy_address() {
		return confirmbuy_address;
	}

	public TextView getConfirmbuy_mobile() {
		return confirmbuy_mobile;
	}

	public TextView getConfirmbuy_code() {
		return confirmbuy_code;
	}

	public ImageView getOrderImgae() {
		return orderImgae;
	}

	public TextView getOrderProductTitle() {
		return orderProductTitle;
	}

	public TextView getOrderDetialNumber() {
		return orderDetialNumber;
	}

	public TextView getOrderPrice() {
		return orderPrice;
	}

	public TextView getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public TextView getOrder_detial_confirm() {
		return order_detial_confirm;
	}

	/**
	 * The only editable widget here; whoever holds the getter reads its text.
	 */
	public EditText getOrderIntroduce() {
		return orderIntroduce;
	}

	public ConfirmBuyView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		confirmbuyBack = (ImageView) getActivity().findViewById(
				R.id.confirmbuyBack);
		confirmbuy_address = (TextView) getActivity().findViewById(
				R.id.confirmbuy_address);
		confirmbuy_people = (TextView) getActivity().findViewById(
				R.id.confirmbuy_people);
		confirmbuy_mobile = (TextView) getActivity().findViewById(
				R.id.confirmbuy_mobile);
		confirmbuy_code = (TextView) getActivity().findViewById(
				R.id.confirmbuy_code);
		// The order ids carry a conf prefix, e.g. orderImgae is bound to R.id.conforderImgae and
		// orderPrice to R.id.conforderPrice, so field names and layout ids differ.
		orderImgae = (ImageView) getActivity().findViewById(
				R.id.conforderImgae);
		orderProductTitle = (TextView) getActivity().findViewById(
				R.id.conforderProductTitle);
		orderDetialNumber = (TextView) getActivity().findViewById(
				R.id.conforderDetialNumber);
		orderPrice = (TextView) getActivity().findViewById(
				R.id.conforderPrice);
		orderTotalPrice = (TextView) getActivity().findViewById(
				R.id.conforderTotalPrice);
		order_detial_confirm = (TextView) getActivity().findViewById(
				R.id.conforder_detial_confirm);
		orderKuaiDiPrice = (TextView) getActivity().findViewById(R.id.conforderKuaiDiPrice);
		orderIntroduce = (EditText) getActivity().findViewById(R.id.conforderIntroduce);
		// The two containers are exposed as LinearLayout through getConfirmbuy_addressLinear and
		// getConfirm_paramter.
		confirmbuy_addressLinear = (LinearLayout) getActivity().findViewById(R.id.confirmbuy_addressLinear);
		confirm_paramter = (LinearLayout) getActivity().findViewById(R.id.confirm_paramter);
		// The spinner is bound last; getOrderSpinner returns null before this line runs.
		orderSpinner = (Spinner) getActivity().findViewById(R.id.conforderSpinner);
	}

	public ImageView getConfirmbuyBack() {
		return confirmbuyBack;
	}

	public LinearLayout getConfirmbuy_addressLinear() {
		return confirmbuy_addressLinear;
	}
	
}
