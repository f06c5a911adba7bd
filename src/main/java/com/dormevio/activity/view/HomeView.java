/*
 * Binds the home screen's widgets from the hosting activity's layout and hands them to a caller
 * through getters and two listener setters. initView must run first, after the activity's content
 * view is set, because every field stays null until its findViewById lookup and both setters
 * dereference those fields. initView also measures the display once and sizes the ViewFlow banner
 * to the full screen width and three-eighths of that in height. One click listener serves six text
 * views and a separate item listener serves the grid, so the caller tells taps apart by the
 * clicked view or position.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.CircleFlowIndicator;
import com.dormevio.custom.view.ViewFlow;

public class HomeView extends SyncActivityView {

    private FrameLayout framelayout;
    private GridView homeGrieview;
    private TextView homeSearch;
    private TextView homeNew;
    private TextView homeRecommend;
    private TextView homeRefresh;
    private TextView homeHot;
    private ViewFlow viewFlow;
    private CircleFlowIndicator viewflowindic;
    /**
     * Filled by getScreenWidth, the only place in this class that reads it.
     */
    private DisplayMetrics dm;
    private int screenWidth;
    private LinearLayout homeFirstLayout,homeSecondLayout;
    private TextView homeSetting;

    public void initView(){
        // Each cast assumes the widget type declared in the layout: a different type throws
        // ClassCastException, and an id absent from the current layout leaves that field null.
        framelayout= (FrameLayout) getActivity().findViewById(R.id.framelayout);
        homeFirstLayout= (LinearLayout) getActivity().findViewById(R.id.homeFirstLayout);
        homeSecondLayout= (LinearLayout) getActivity().findViewById(R.id.homeSecondLayout);
        homeGrieview= (GridView) getActivity().findViewById(R.id.homeGridView);
        homeSearch= (TextView) getActivity().findViewById(R.id.homeSearch);
        homeNew= (TextView)getActivity().findViewById(R.id.home_newtitle);
        homeSetting= (TextView) getActivity().findViewById(R.id.homeSetting);
        homeRefresh= (TextView)getActivity().findViewById(R.id.homeRefresh);
        homeRecommend= (TextView)getActivity().findViewById(R.id.home_recommend);
        homeHot= (TextView)getActivity().findViewById(R.id.home_hot);
        viewFlow= (com.dormevio.custom.view.ViewFlow) getActivity().findViewById(R.id.viewflow);
        viewflowindic=(CircleFlowIndicator) getActivity().findViewById(R.id.viewflowindic);
        screenWidth=getScreenWidth();
        // Height is width times 3, then divided by 8 with integer truncation: 1080 px gives 3240 /
        // 8 = 405 px, and 720 px gives 270 px. FrameLayout.LayoutParams only suits a ViewFlow
        // whose parent is a FrameLayout, so the params type must change if the parent does.
        viewFlow.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,screenWidth*3/8));

    }
    public LinearLayout getHomeFirstLayout() {
        return homeFirstLayout;
    }


    public LinearLayout getHomeSecondLayout() {
        return homeSecondLayout;
    }


    public HomeView(Activity activity) {
        super(activity);
    }

    public GridView getHomeGrieview() {
        return homeGrieview;
    }

    public TextView getHomeNew() {
        return homeNew;
    }

    public TextView getHomeRecommend() {
        return homeRecommend;
    }

    public TextView getHomeHot() {
        return homeHot;
    }

    public ViewFlow getViewFlow() {
        return viewFlow;
    }

    public CircleFlowIndicator getViewflowindic() {
        return viewflowindic;
    }

    public TextView getHomeSearch() {
        return homeSearch;
    }

    public FrameLayout getFramelayout() {
        return framelayout;
    }
    /**
     * Reads the default display's current width in pixels. screenWidth is set only from initView,
     * so the banner keeps the width measured at that moment.
     */
    private  int getScreenWidth(){
        dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        return width;

    }

    /**
     * Attaches the same listener to all six text views, including homeSetting and homeRefresh,
     * which have no getters. Calling this before initView throws NullPointerException.
     */
    public void setOnListener(View.OnClickListener listener){
        homeSearch.setOnClickListener(listener);
        homeNew.setOnClickListener(listener);
        homeRecommend.setOnClickListener(listener);
        homeHot.setOnClickListener(listener);
        homeSetting.setOnClickListener(listener);
        homeRefresh.setOnClickListener(listener);
    }

    /**
     * Only the grid takes item clicks; the ViewFlow banner gets no listener here.
     */
    public void setOnItemListener(AdapterView.OnItemClickListener listener){
        homeGrieview.setOnItemClickListener(listener);
    }
}
