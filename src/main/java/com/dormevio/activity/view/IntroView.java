/*
 * Binds the contact screen's text rows, back image and header image from the hosting activity, and
 * exposes them through getters for a caller to fill. initView runs getScreenWidth first so the
 * width and height fields hold values before the header image is sized. Reversing that order would
 * give a 0 by 0 image. The image spans the full screen width and is three-eighths of that in
 * height. setListener then gives the three clickable views one shared listener.
 */
package com.dormevio.activity.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenzhihui.mvc.view.SyncActivityView;
import com.dormevio.activity.R;
import com.dormevio.custom.view.CircleFlowIndicator;

public class IntroView extends SyncActivityView{
    private ImageView introBack;
    private TextView linkcompany;
    private TextView linkman;
    private TextView linkphone;
    private TextView linknumber;
    private TextView linkaddress;
    private ImageView intro_linkImage;
    private TextView intro_linkcontentname;
    private TextView linkcontent;
    private TextView intro_linkQq,intro_linkEmial;
    private DisplayMetrics dm;
    /**
     * Derived by getScreenWidth and read only by initView, to size the header image.
     */
    private int viewPagerWidth,viewPagerHeigh;
    private CircleFlowIndicator viewflowindic;

    public IntroView(Activity activity) {
        super(activity);
    }
    public void initView(){
        // Must come before the setLayoutParams call below, since both dimensions stay 0 until this
        // runs.
        getScreenWidth();
        linkcompany= (TextView) getActivity().findViewById(R.id.intro_linkcompany);
        linkman= (TextView) getActivity().findViewById(R.id.intro_linkman);
        linkphone= (TextView) getActivity().findViewById(R.id.intro_linkphone);
        linknumber=(TextView) getActivity().findViewById(R.id.intro_linknumber);
        linkaddress= (TextView) getActivity().findViewById(R.id.intro_linkaddress);
        introBack= (ImageView) getActivity().findViewById(R.id.introBack);
        linkcontent= (TextView) getActivity().findViewById(R.id.intro_linkcontent);
        intro_linkEmial= (TextView) getActivity().findViewById(R.id.intro_linkEmial);
        intro_linkQq= (TextView) getActivity().findViewById(R.id.intro_linkqq);
        intro_linkImage= (ImageView) getActivity().findViewById(R.id.intro_linkImage);
        // LinearLayout.LayoutParams assumes the image sits directly inside a LinearLayout. For
        // example, a 720 px wide screen gives a 720 by 270 px image.
        intro_linkImage.setLayoutParams(new LinearLayout.LayoutParams(viewPagerWidth,viewPagerHeigh));
    }

    public ImageView getIntro_linkImage() {
        return intro_linkImage;
    }

    public CircleFlowIndicator getViewflowindic() {
        return viewflowindic;
    }

    public TextView getIntro_linkcontentname() {
        return intro_linkcontentname;
    }

    public TextView getLinkcontent() {
        return linkcontent;
    }

    public TextView getIntro_linkQq() {
        return intro_linkQq;
    }

    public TextView getIntro_linkEmial() {
        return intro_linkEmial;
    }

    /**
     * Wires the back image and the two phone rows. Call this after initView, or they are null.
     */
    public void setListener(View.OnClickListener listener){
        introBack.setOnClickListener(listener);
        linkphone.setOnClickListener(listener);
        linknumber.setOnClickListener(listener);
    }

    public TextView getLinkcompany() {
        return linkcompany;
    }

    public TextView getLinkman() {
        return linkman;
    }

    public TextView getLinkphone() {
        return linkphone;
    }

    public TextView getLinknumber() {
        return linknumber;
    }

    public TextView getLinkaddress() {
        return linkaddress;
    }

    public ImageView getIntroBack() {
        return introBack;
    }
    /**
     * Despite its name it returns nothing: it stores the width and derives the height as width * 3
     * / 8 with integer truncation, so 1080 gives 405. Calling it again after initView updates the
     * fields but not the image, whose params were already built.
     */
    public  void getScreenWidth(){
        dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewPagerWidth=dm.widthPixels;
        viewPagerHeigh=viewPagerWidth*3/8;
    }
}
