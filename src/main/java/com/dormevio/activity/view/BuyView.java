/*
 * Collects the purchase screen's widgets: a confirm button, reduce and pluse icons, a back icon,
 * the product image, text views for title, price, count and stock, and two parameter groups. Each
 * parameter group is made of a label, a grid and a divider line. initView binds them all by id,
 * and the getters return null before that. The grids are stored as MyGridView but handed out as
 * GridView, so callers only see the GridView API.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.MyGridView;

public class BuyView extends SyncActivityView {

	private Button confirm;
	private ImageView reduce;
	private ImageView pluse;
	private ImageView buyBack;
	public ImageView getBuy_paramter_line() {
        return buy_paramter_line;
    }

    public ImageView getBuy_paramter_line2() {
        return buy_paramter_line2;
    }

    public TextView getBuy_paramter_layout2() {
        return buy_paramter_layout2;
    }

    /**
     * Returned as GridView; the stored MyGridView must be a GridView subclass for this to compile,
     * so the upcast is implicit.
     */
    public GridView getBuy_paramter_layoutdetial2() {
        return buy_paramter_layoutdetial2;
    }


    public GridView getBuy_paramter_layoutdetial() {
        return buy_paramter_layoutdetial;
    }

    public TextView getBuy_paramter_layout() {
        return buy_paramter_layout;
    }

    private ImageView buy_paramter_line;
    private ImageView buy_paramter_line2;
	private TextView buy_title;
	private TextView buy_price;
	private TextView buy_count;
	private TextView buy_stock;
	public TextView getBuy_stock() {
        return buy_stock;
    }

    private ImageView buy_image;
	private TextView buy_paramter_layout;
	/**
	 * Typed as MyGridView so the cast in initView checks for the custom class; the second group's
	 * grid follows the same pattern.
	 */
	private MyGridView buy_paramter_layoutdetial;
	private TextView buy_paramter_layout2;
    private MyGridView buy_paramter_layoutdetial2;

    public BuyView(Activity activity) {
		super(activity);
	}

	@Override
	public void initView() {
		confirm = (Button) getActivity().findViewById(R.id.buy_confirm);
		reduce = (ImageView) getActivity().findViewById(R.id.buy_reduce);
		pluse = (ImageView) getActivity().findViewById(R.id.buy_pluse);
		buyBack = (ImageView) getActivity().findViewById(R.id.buyBack);
		buy_title = (TextView) getActivity().findViewById(R.id.buy_title);
		buy_price = (TextView) getActivity().findViewById(R.id.buy_price);
		buy_count = (TextView) getActivity().findViewById(R.id.buy_count);
		buy_stock = (TextView) getActivity().findViewById(R.id.buy_stock);
		buy_image = (ImageView) getActivity().findViewById(R.id.buy_image);
		// The two parameter groups are bound in matching order: line, then label, then grid.
		buy_paramter_line = (ImageView) getActivity().findViewById(R.id.buy_paramter_line);
		buy_paramter_line2 = (ImageView) getActivity().findViewById(R.id.buy_paramter_line2);
		buy_paramter_layout = (TextView) getActivity().findViewById(R.id.buy_paramter_layout);
		buy_paramter_layoutdetial = (MyGridView) getActivity().findViewById(R.id.buy_paramter_layoutdetial);
		buy_paramter_layout2 = (TextView) getActivity().findViewById(R.id.buy_paramter_layout2);
        buy_paramter_layoutdetial2 = (MyGridView) getActivity().findViewById(R.id.buy_paramter_layoutdetial2);
	}

	public TextView getBuy_count() {
		return buy_count;
	}

	public TextView getBuy_title() {
		return buy_title;
	}

	public TextView getBuy_price() {
		return buy_price;
	}

	public ImageView getBuy_image() {
		return buy_image;
	}

	public ImageView getBuyBack() {
		return buyBack;
	}

	public Button getConfirm() {
		return confirm;
	}

	public ImageView getReduce() {
		return reduce;
	}

	public ImageView getPluse() {
		return pluse;
	}
}
