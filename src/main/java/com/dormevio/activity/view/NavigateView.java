/*
 * Wraps the hosting activity's navigation grid as an AbsActivityView typed on NameModel. initView
 * finds the grid, setListener then routes item taps to the given listener, and updateView changes
 * no widget.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chenzhihui.mvc.view.AbsActivityView;
import com.dormevio.activity.R;
import com.dormevio.model.NameModel;

public class NavigateView extends AbsActivityView<NameModel> {
    private GridView gridView;

    public NavigateView(Activity activity) {
        super(activity);
    }

    public GridView getGridView() {
        return gridView;
    }
    public  void setListener(AdapterView.OnItemClickListener ocl){
        gridView.setOnItemClickListener(ocl);
    }

    @Override
    public void initView() {
        gridView= (GridView) getActivity().findViewById(R.id.navigateGridView);
    }

    @Override
    public void updateView(NameModel baseModel) {

    }
}
