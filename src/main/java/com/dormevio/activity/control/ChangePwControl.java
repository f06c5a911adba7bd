/*
 * Runs a change-password screen: it validates the form, calls the network on a background thread,
 * and handles the result on the main thread through a Handler. The username is not typed by the
 * user but read from the "login_info" preferences. On success the stored login is cleared and
 * CenterLogin opens in place of this screen.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.CenterLogin;
import com.dormevio.activity.R;
import com.dormevio.activity.view.ChangePwView;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

public class ChangePwControl extends SyncActivityControl<ChangePwView> implements View.OnClickListener {
    private String confirmpassword,newspassword,oldpassword,oldusername,result;
    private SharedPreferences sp;
    private Toast mToast;


    public ChangePwControl(Activity activity, ChangePwView view) {
        super(activity, view);
    }

    @Override
    public void initOperate() {
        getView().getChangepwBack().setOnClickListener(this);
        getView().getChange_btn().setOnClickListener(this);
        // getText reads from sp, so initOperate must run before the change button is clicked.
        sp=getActivity().getSharedPreferences("login_info", Context.MODE_PRIVATE);

    }

    private void getText(){
        oldusername=sp.getString("userName", "");
        oldpassword=getView().getChange_oldpassword().getText().toString();
        newspassword=getView().getChange_newpassword().getText().toString();
        confirmpassword=getView().getChange_conpassword().getText().toString();

    }

    @Override
    public void loadResource() {

    }

    @Override
    public void onClick(View v) {
        //返回
        if(v==getView().getChangepwBack()){
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

        }
        //修改密码
        if(v==getView().getChange_btn()){
            getText();
            if(oldusername==null || "".equals(oldusername)){
                showToast("请输入用户名！");
            }else if (oldpassword==null ||"".equals(oldpassword)) {
                showToast("请输入原密码！");
            }else if (newspassword==null || "".equals(newspassword)) {
                showToast("请输入新密码！");
            }else if (confirmpassword==null || "".equals(confirmpassword)){
                showToast("请确认新密码！");
            }else if (!newspassword.equals(confirmpassword)) {
                showToast("两次密码输入不一致！");
            }else if(!"1".equals(oldusername.substring(0, 1))||oldusername.length()!=11){
                showToast("用户名格式不正确！");
            } else if(newspassword.length()<6){
                showToast("密码格式不正确！");
            }else{
                DialogUtil.createDialog(getActivity());
                DialogUtil.showDialog(getActivity());
                // The network call runs off the main thread. Its result goes into the result
                // field, which the handler reads after message 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        result=NetWorkUtil.getInstance().getChangePassData(oldusername, oldpassword, newspassword);
                        handler.sendEmptyMessage(1);

                    }
                }).start();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this control, and
     * handleMessage runs there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogUtil.cancelDialog();
                    // Success is recognized only by an exact match of the returned text; any other
                    // text, including a null result, is shown as it is.
                    if("修改成功".equals(result)){
                        // Clears the saved username, password and success flag; commit writes
                        // synchronously before the login screen opens.
                        sp.edit().putString("passWord", "").putBoolean("success", false).putString("userName", "").commit();
                        showToast("密码修改成功");
                        getActivity().finish();
                        getActivity().startActivity(new Intent(getActivity(), CenterLogin.class));
                        getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
                    }else{
                        showToast(result);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 显示Toast
     */
    private void showToast(String content) {
        // One Toast is reused so a new message replaces the one being shown.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
