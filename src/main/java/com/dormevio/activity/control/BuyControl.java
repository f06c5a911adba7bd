/*
 * Runs a purchase screen. It reads an item's id, title, thumbnail, price and stock from the
 * launching Intent, loads the item's spec definitions from local DAOs, and lets the user pick up
 * to two spec levels and a quantity before passing everything to ConfirmBuyAty. initOperate wires
 * listeners, then reads the Intent, then fills the view, and filling the view also builds the
 * first-level spec grid. Picking a first-level option queries the matching rows, rebuilds or hides
 * the second level, and resets stock, count and unit price; picking a second-level option narrows
 * this to one row. The click handlers and the two adapters share the selection indices, count,
 * iPrice and spec strings held in fields.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.chenzhihui.mvc.control.SyncActivityControl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dormevio.activity.ConfirmBuyAty;
import com.dormevio.activity.R;
import com.dormevio.activity.view.BuyView;
import com.dormevio.dao.ParamterDao;
import com.dormevio.dao.ProductDao;
import com.dormevio.model.HomeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyControl extends SyncActivityControl<BuyView> implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Only specid gets an initial value; the other strings stay null until the Intent or a spec
     * selection fills them, so paramter1 and paramter2 are null until the user picks.
     */
    private String itemid,title,thumb,price,paramter1,paramter2,specid="";
    private int count = 1;
    /**
     * Positions selected in the first and second spec grids. The adapters compare each row against
     * these, so -1 leaves every row unhighlighted.
     */
    private int FirstSelectId=-1,SecondSelectId=-1;
    /**
     * iPrice is the unit price and totalprice is count * iPrice, recomputed after every change to
     * either.
     */
    private double iPrice = 0,totalprice = 0;
    private String name1,name2,spec_1,spec_2,amount,realTotalPrice;
    /**
     * Whether a first or second spec level is shown; onClick uses these to decide which selections
     * Confirm requires.
     */
    private boolean bParam1=false,bParam2=false;
    private BuyParamOneAda oneAdapter;
    private BuyParamTwoAda twoAdapter;
    private HomeModel model;
    private ArrayList<HomeModel> dataList,oneDataList,twoDataList,mDataList;
    private ArrayList<String>spec_1Data,spec_2Data;
    private Toast mToast;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;


    public  BuyControl(Activity activity,BuyView view) {
        super(activity, view);

        // Initialises the shared loader with the default configuration before any displayImage
        // call in updateView.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // RGB_565 uses 2 bytes per pixel; an empty URI shows ic_empty, and images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    @Override
    public void initOperate() {
        // Listeners are attached before the Intent data is read and the view is filled.
        onClickListtener();
        getLastData();
        updateView();
    }

    private void getLastData() {
        // Every value arrives as a String; price and amount are parsed later, and only when exists
        // accepts them.
        itemid = getActivity().getIntent().getStringExtra("itemid");
        title = getActivity().getIntent().getStringExtra("title");
        thumb = getActivity().getIntent().getStringExtra("thumb");
        price = getActivity().getIntent().getStringExtra("price");
        amount = getActivity().getIntent().getStringExtra("amount");
    }

    private boolean exists(String info){
        // Treats null, the empty string and the literal text "null" as absent.
        return info != null && !"".equals(info) && !"null".equals(info);
    }

    private void updateView() {
        if(exists(price)){
            // iPrice stays 0 when price is absent, which makes totalprice 0 as well.
            iPrice = Double.parseDouble(price);
        }
        getView().getBuy_title().setText(title);
        getView().getBuy_price().setText("￥"+price);
        getView().getBuy_count().setText(count + "");
        // Swaps ".thumb" for ".middle" in the URL to load a larger variant; for example
        // "a.thumb.jpg" becomes "a.middle.jpg".
        imageLoader.displayImage(thumb.replace(".thumb", ".middle"), getView().getBuy_image(), options);
        totalprice = count * iPrice;
        // The stock label also serves as the stored stock, because onClick reads amount back from
        // this text.
        getView().getBuy_stock().setText(amount);
        paramterDetial();
    }

    /**
     * Reads the product row for its spec level names and loads spec rows only when the first name
     * exists. When the row is null or name1 is absent, bParam1 stays false and Confirm needs no
     * spec selection.
     */
    private void paramterDetial(){
        ProductDao pao=new ProductDao(getActivity());
        pao.open();
        model=pao.queryAll(itemid);
        pao.close();
        if(model!=null){
            name1=model.getSpec_name1();
            name2=model.getSpec_name2();
            if(exists(name1)){
                ParamterDao dao=new ParamterDao(getActivity());
                dao.open();
                dataList=dao.queryAll(itemid);
                dao.close();
                addFirstParan(dataList);
            }
        }


    }

    /**
     * Builds the first-level options as the distinct, present spec_1 values in the order they are
     * first seen; for example, rows (red,S), (red,M), (blue,S) give [red, blue]. spec_1Data serves
     * only for the duplicate check, while oneDataList feeds the adapter. An empty list shows
     * nothing and leaves bParam1 false.
     */
    private void addFirstParan(ArrayList<HomeModel>dataList) {
        /**
         * 动态添加组件
         */
        if(dataList.size() > 0){
            getView().getBuy_paramter_layout().setVisibility(View.VISIBLE);
            getView().getBuy_paramter_line().setVisibility(View.VISIBLE);
            getView().getBuy_paramter_layout().setText(name1);
            bParam1= true;
            spec_1Data =new ArrayList<String>();
            oneDataList=new ArrayList<HomeModel>();

            for (int i = 0; i < dataList.size(); i++) {
                spec_1 = dataList.get(i).getSpec_1();
                if(exists(spec_1)){
                    if (!spec_1Data.contains(spec_1)) {
                        spec_1Data.add(spec_1);
                        HomeModel model=new HomeModel();
                        model.setSpec_1(spec_1);
                        oneDataList.add(model);
                    }
                }
            }
            oneAdapter=new BuyParamOneAda(getActivity(), oneDataList);
            getView().getBuy_paramter_layoutdetial().setAdapter(oneAdapter);
            getView().getBuy_paramter_layoutdetial().setVisibility(View.VISIBLE);
        }

    }

    private void onClickListtener() {
        getView().getConfirm().setOnClickListener(this);
        getView().getPluse().setOnClickListener(this);
        getView().getReduce().setOnClickListener(this);
        getView().getBuyBack().setOnClickListener(this);
        getView().getBuy_paramter_layoutdetial().setOnItemClickListener(this);
        getView().getBuy_paramter_layoutdetial2().setOnItemClickListener(this);
    }

    @Override
    public void loadResource() {

    }

    /**
     * Formats with "##0.00", so 12.5 becomes "12.50" and 3 becomes "3.00". A bare ".00" is turned
     * into "0.00" before sending.
     */
    private void changeAty(){
        /** 改变double类型的数值精度 */
        DecimalFormat df = new DecimalFormat("##0.00");
        price = df.format(iPrice);
        realTotalPrice = df.format(totalprice);
        if(".00".equals(price)){
            price="0.00";
        }
        if(".00".equals(realTotalPrice)){
            realTotalPrice="0.00";
        }

        // Every value goes as a String extra; paramter2 and name2 are null when the item has no
        // second level.
        getActivity().startActivity(
                new Intent(getActivity(),ConfirmBuyAty.class)
                        .putExtra("count", count+"")
                        .putExtra("title", title)
                        .putExtra("thumb", thumb)
                        .putExtra("price", price)
                        .putExtra("totalPrice", realTotalPrice)
                        .putExtra("itemid", itemid)
                        .putExtra("paramter1", paramter1)
                        .putExtra("paramter2", paramter2)
                        .putExtra("name1", name1)
                        .putExtra("name2", name2)
                        .putExtra("specid",specid)
        );
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        //立即购买
        if(v == getView().getConfirm()){
            // Stock is read back from the label because spec selections rewrite it; a label of "0"
            // or an absent value blocks with a stock message.
            amount=getView().getBuy_stock().getText().toString();
            if(exists(amount) && !"0".equals(amount)){
                // With two levels shown, both picks are required; with one level, only paramter1
                // is. Choosing a first option that has second options sets bParam2 and resets
                // paramter2 to null, so Confirm shows a message until a second option is picked.
                if(bParam1){
                    if (bParam2){
                        if (exists(paramter1) && exists(paramter2)){
                            changeAty();
                        }else{
                            showToast("请选择" + name2);
                        }
                    }else{
                        if (exists(paramter1)){
                            changeAty();
                        }else{
                            showToast("请选择"+name1);
                        }
                    }
                }else{
                    changeAty();
                }
            }else{
                showToast("库存不足");
            }
        }
        //减
        if(v == getView().getReduce()){
            // Reduce never takes count below 1. When a selection has set count to 0 for zero
            // stock, this does nothing.
            if(count > 1){
                count --;
                getView().getBuy_count().setText(count +"");
                totalprice = count * iPrice;
            }
        }

        //加
        if(v == getView().getPluse()){
            amount=getView().getBuy_stock().getText().toString();
            if(exists(amount)){
                // Increments only while count is below the stock on the label; for example, with
                // stock "3", count goes 1 to 2 to 3, and the next press shows the stock message.
                if(count < Integer.parseInt(amount)){
                    count ++;
                    getView().getBuy_count().setText(count + "");
                    totalprice = count * iPrice;
                }else
                    showToast("库存不足！");
            }
        }
        //返回
        if(v == getView().getBuyBack()){
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }

    }

    /**
     * 显示Toast
     */
    private void showToast(String content) {
        // One Toast is reused so a new message replaces the current one instead of queueing behind
        // it.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // First-level pick. The grid is redrawn only when the position changes, but the
        // second-level selection and paramter2 are always cleared so no earlier second pick
        // carries over.
        if(parent == getView().getBuy_paramter_layoutdetial()){
                if(FirstSelectId!=position){
                    FirstSelectId=position;
                    oneAdapter.notifyDataSetChanged();
                }
                SecondSelectId=-1;
                paramter2=null;
                paramter1 = oneDataList.get(position).getSpec_1();
                ParamterDao dao=new ParamterDao(getActivity());
                dao.open();
                // Rows for this item whose first spec equals the chosen value.
                mDataList=dao.queryParamter(itemid, paramter1);
                dao.close();
                boolean p2=false;
                // s collects the stock shown for this selection.
                int s = 0;
                if (mDataList.size() > 0) {
                    // p2 becomes true if any matched row has a present spec_2, which decides
                    // whether the second level is shown.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (exists(mDataList.get(i).getSpec_2())) {
                            p2=true;
                        }
                    }
                    if(p2){
                        getView().getBuy_paramter_layout2().setVisibility(View.VISIBLE);
                        getView().getBuy_paramter_layout2().setText(name2);
                        spec_2Data=new ArrayList<String>();
                        twoDataList=new ArrayList<HomeModel>();
                        // Adds stock only for the first row of each distinct spec_2, while specid
                        // is overwritten on every row and ends as the last row's id. For example,
                        // rows (S,2), (M,3), (S,4) give s = 5, options [S, M], and specid of the
                        // third row.
                        for (int i = 0; i < mDataList.size(); i++) {
                            String spec_2size = mDataList.get(i).getStock();
                            specid = mDataList.get(i).getId();
                            spec_2 = mDataList.get(i).getSpec_2();
                            if(exists(spec_2)){
                                if (!spec_2Data.contains(spec_2)) {
                                    if (exists(spec_2size)) {
                                        s +=  Integer.parseInt(spec_2size);
                                    }
                                    spec_2Data.add(spec_2);
                                    HomeModel model=new HomeModel();
                                    model.setSpec_2(spec_2);
                                    twoDataList.add(model);
                                }
                            }
                        }
                        bParam2=true;
                        getView().getBuy_paramter_layoutdetial2().setVisibility(View.VISIBLE);
                        getView().getBuy_paramter_line2().setVisibility(View.VISIBLE);
                        twoAdapter=new BuyParamTwoAda(getActivity(), twoDataList);
                        getView().getBuy_paramter_layoutdetial2().setAdapter(twoAdapter);
                    }else{
                        // With no second level, s is the sum of stock over all matched rows, and
                        // specid is the id of the last row.
                        for (int i = 0; i < mDataList.size(); i++) {
                            String spec_2size = mDataList.get(i).getStock();
                            specid=mDataList.get(i).getId();
                            if (exists(spec_2size)) {
                                s +=  Integer.parseInt(spec_2size);
                            }
                        }
                        bParam2 = false;
                        getView().getBuy_paramter_layoutdetial2().setVisibility(View.GONE);
                        getView().getBuy_paramter_layout2().setVisibility(View.GONE);
                        getView().getBuy_paramter_line2().setVisibility(View.GONE);
                    }
                }
                // Count is reset to 0 when the summed stock is 0, and to 1 otherwise.
                getView().getBuy_stock().setText(s+"");
                if(s == 0){
                    count = 0 ;
                    getView().getBuy_count().setText(0 + "");
                }else{
                    count = 1 ;
                    getView().getBuy_count().setText(1 + "");
                }
                // Unit price comes from the first matched row: priceone unless it is absent or
                // "0.00", then oldpriceone under the same test, else 0. For example, priceone
                // "0.00" with oldpriceone "15" gives 15.
                String priceone=mDataList.get(0).getPriceone();
                if(exists(priceone) && !"0.00".equals(priceone)){
                    iPrice = Double.parseDouble(mDataList.get(0).getPriceone());
                }else{
                    String oldpriceone=mDataList.get(0).getOldpriceone();
                    if(exists(oldpriceone) && !"0.00".equals(oldpriceone)){
                        iPrice = Double.parseDouble(mDataList.get(0).getOldpriceone());
                    }else
                        iPrice = 0;
                }
                totalprice = count * iPrice;
                /** 改变double类型的数值精度 */
                DecimalFormat df = new DecimalFormat("##0.00");
                // Writes the price field, so changeAty later sends this formatted unit price.
                this.price = df.format(iPrice);
                if(".00".equals(this.price)){
                    this.price="0.00";
                }
                getView().getBuy_price().setText("￥" + this.price);
        }
        // Second-level pick: looks up the single row for this item, paramter1 and paramter2.
        if(parent == getView().getBuy_paramter_layoutdetial2()) {
            int s = 0;
            if( SecondSelectId!=position) {
                SecondSelectId=position;
                twoAdapter.notifyDataSetChanged();
            }
            HomeModel parmodel=new HomeModel();
            paramter2 = twoDataList.get(position).getSpec_2();
            ParamterDao dao=new ParamterDao(getActivity());
            dao.open();
            parmodel=dao.queryParamterDe(itemid, paramter1,paramter2);
            dao.close();
            // When no row is found, specid, count and iPrice keep their earlier values and the
            // stock label is set to 0.
            if (parmodel != null) {
                specid=parmodel.getId();
                getView().getBuy_stock().setText(parmodel.getStock());
                if (exists(parmodel.getStock())) {
                    // Present stock text resets count to 1 whatever its parsed value; absent stock
                    // gives 0 for both s and count.
                    s = Integer.parseInt(parmodel.getStock());
                    getView().getBuy_count().setText(1 + "");
                    count = 1;
                } else {
                    s = 0;
                    getView().getBuy_count().setText(0 + "");
                    count = 0;
                }
                String priceone=parmodel.getPriceone();
                if(exists(priceone) && !"0.00".equals(priceone)){
                    iPrice = Double.parseDouble(parmodel.getPriceone());
                }else{
                    String oldpriceone=parmodel.getOldpriceone();
                    if(exists(oldpriceone) && !"0.00".equals(oldpriceone)){
                        iPrice = Double.parseDouble(parmodel.getOldpriceone());
                    }else
                        iPrice = 0;
                }
            }
            // The label ends as s, the parsed stock, replacing the raw text set above.
            getView().getBuy_stock().setText(s + "");
            totalprice = count * iPrice;
            /** 改变double类型的数值精度 */
            DecimalFormat df = new DecimalFormat("##0.00");
             price = df.format(iPrice);
            if(".00".equals(price)){
                price="0.00";
            }
            getView().getBuy_price().setText("￥" + price);
        }
    }

    /**
     * 一级属性显示
     * */
    public class BuyParamOneAda extends SyncAdapter<HomeModel> {

        /**
         * Adapter for the first-level options; it reads FirstSelectId from the enclosing control
         * to mark the chosen row.
         */
        public BuyParamOneAda(Context context, List<HomeModel> mDataList) {
            super(context, mDataList);
        }

        /**
         * Reuses convertView and the holder kept in its tag. The row at FirstSelectId gets the
         * yuanjiaoxiankuang2 background and the price color; every other row gets
         * yuanjiaoxiankuang and gray.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            BuyParamOneHolder holder;
            if(v == null){
                v = getInflater().inflate(R.layout.activity_buy_oneparamter, null);
                holder = new BuyParamOneHolder(v);
                v.setTag(holder);
            }else{
                holder = (BuyParamOneHolder) v.getTag();
            }
            holder.updateView(getData().get(position));
            if(FirstSelectId == position){
                holder.getOneText().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yuanjiaoxiankuang2));
                holder.getOneText().setTextColor(getActivity().getResources().getColor(R.color.price));
            }else{
                holder.getOneText().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yuanjiaoxiankuang));
                holder.getOneText().setTextColor(getActivity().getResources().getColor(R.color.gray));
            }

            return v;
        }
    }

    /**
     * Caches the option TextView so recycled rows skip findViewById.
     */
    class BuyParamOneHolder{

        private TextView oneText;

        public BuyParamOneHolder(View v){
            oneText = (TextView) v.findViewById(R.id.by_oneparamter);
        }

        /**
         * Sets the text only when the value passes the same test as exists; otherwise the view
         * keeps its current text.
         */
        public void updateView(HomeModel model){
            String one=model.getSpec_1();
            if(one != null && !"".equals(one) && !"null".equals(one)){
                oneText.setText(one);
            }
        }

        public TextView getOneText() {
            return oneText;
        }
    }

    /**
     * 二级属性显示
     * */
    public class BuyParamTwoAda extends SyncAdapter<HomeModel> {

        /**
         * Adapter for the second-level options; it marks the row at SecondSelectId.
         */
        public BuyParamTwoAda(Context context, List<HomeModel> mDataList) {
            super(context, mDataList);
        }

        /**
         * Same view reuse and highlighting as the first-level adapter, keyed on SecondSelectId.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            BuyParamTwoHolder holder;
            if(v == null){
                v = getInflater().inflate(R.layout.activity_buy_twoparamter, null);
                holder = new BuyParamTwoHolder(v);
                v.setTag(holder);
            }else{
                holder = (BuyParamTwoHolder) v.getTag();
            }
            holder.updateView(getData().get(position));
            if(SecondSelectId == position){
                holder.getTwoText().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yuanjiaoxiankuang2));
                holder.getTwoText().setTextColor(getActivity().getResources().getColor(R.color.price));
            }else{
                holder.getTwoText().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.yuanjiaoxiankuang));
                holder.getTwoText().setTextColor(getActivity().getResources().getColor(R.color.gray));
            }

            return v;
        }
    }

    /**
     * Caches the second-level option TextView for recycled rows.
     */
    class BuyParamTwoHolder{

        private TextView twoText;

        public BuyParamTwoHolder(View v){
            twoText = (TextView) v.findViewById(R.id.by_twoparamter);
        }

        /**
         * Sets the text only for a present spec_2; otherwise the view keeps its current text.
         */
        public void updateView(HomeModel model){
            String two=model.getSpec_2();
            if(two != null && !"".equals(two) && !"null".equals(two)){
                twoText.setText(two);
            }
        }

        public TextView getTwoText() {
            return twoText;
        }
    }

}
