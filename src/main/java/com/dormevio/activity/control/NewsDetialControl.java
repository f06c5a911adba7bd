/*
 * Shows one news item and its comments, and lets the user post a comment or share the item.
 * loadResource reads the intent extras into `bundle` and `itemid`, and initOperate depends on
 * both, so loadResource must run first. LoadThread fetches comments into `dataList` and posts
 * showDataRunnable. SubThread submits the `content` field, stores the reply in `result`, and posts
 * submitResultRunnable. A reply of "1" clears the input and starts a fresh LoadThread, so the new
 * comment appears in the list.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.NewsDetialView;
import com.dormevio.adapter.CommentAdapter;
import com.dormevio.model.CommentModel;
import com.dormevio.network.NetWorkUtil;
import com.dormevio.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsDetialControl extends SyncActivityControl<NewsDetialView>
		implements View.OnClickListener {
	private String itemid;
	private ArrayList<CommentModel> dataList;
	private CommentAdapter adapter;
	private Bundle bundle;
	/**
	 * This holds the user's typed comment, not the article body. The body is read from the
	 * bundle's "content" key.
	 */
	private String content;

	/**
	 * This Handler has no handleMessage. It is used only for post(), so both runnables run on the
	 * looper thread that constructed this control.
	 */
	private Handler handler = new Handler() {
	};

	/**
	 * The list view receives the article's content and thumb through updateView only after its
	 * adapter is set. On failure, the content is not pushed to the view.
	 */
	private Runnable showDataRunnable = new Runnable() {
		@Override
		public void run() {
			DialogUtil.cancelDialog();
			if (dataList != null) {
				adapter = new CommentAdapter(getActivity(), dataList);
				getView().getListView().setAdapter(adapter);
				getView()
						.getListView()
						.updateView(bundle.getString("content"),
								bundle.getString("thumb"));
			} else {
				Toast.makeText(getActivity(), "网络数据获取失败！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private String result;
	private Runnable submitResultRunnable = new Runnable() {
		@Override
		public void run() {
			DialogUtil.cancelDialog();
			if ("1".equals(result)) {
				Toast.makeText(getActivity(), "评论成功！", Toast.LENGTH_SHORT)
						.show();
				getView().getNewsEdit().setText("");
				// The dialog is shown again here because the reload that follows closes it in
				// showDataRunnable.
				DialogUtil.showDialog(getActivity());
				new LoadThread().start();
			} else {
				Toast.makeText(getActivity(), "评论失败！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	public NewsDetialControl(Activity activity, NewsDetialView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		getView().setOnClickListener(this);
		DialogUtil.createDialog(getActivity());
		DialogUtil.showDialog(getActivity());
		new LoadThread().start();
		// Title and time come straight from the extras, so they are set at once without waiting
		// for the comment load.
		updateView();
	}

	public void onResume() {
	}

	@Override
	public void loadResource() {
		bundle = getActivity().getIntent().getExtras();
		itemid = bundle.getString("itemid");
		DialogUtil.createDialog(getActivity());
	}

	private class LoadThread extends Thread {
		@Override
		public void run() {
			dataList = NetWorkUtil.getInstance().getCommentData(getActivity(),
					itemid);
			handler.post(showDataRunnable);
		}
	}

	private void updateView() {
		getView().getTitle().setText(bundle.getString("title"));
		getView().getTime().setText(bundle.getString("time"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newsSubmit:
			content = getView().getNewsEdit().getText().toString().trim();
			// The input is trimmed first, so whitespace-only input becomes "" and gets the prompt
			// toast. The literal text "null" is also rejected.
			if (content != null && !"".equals(content) && !"null".equals(content)) {
				DialogUtil.showDialog(getActivity());
				new SubThread().start();
			} else {
				Toast.makeText(getActivity(), "请输入评论内容！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.newsDetialBack:
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
			break;
		case R.id.newsDetailShare:
			shareShip(getActivity().getString(R.string.app_name), "分享给你个新闻:"
					+ bundle.getString("title") + "\n链接地址:"
					+ bundle.getString("linkurl"));
			break;
		}
	}

	private class SubThread extends Thread {
		@Override
		public void run() {
			result = NetWorkUtil.getInstance().submitComment(itemid, content);
			handler.post(submitResultRunnable);
		}
	}

	/**
	 * This is only valid after showDataRunnable has built the adapter on a successful load. Until
	 * then `adapter` is null.
	 */
	public List<CommentModel> getData() {
		return adapter.getData();
	}

	private void shareShip(String shareTitle, String shareContent) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		// The chooser is titled with the activity's title, and the subject carries the app name.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(
				Intent.createChooser(intent, getActivity().getTitle()));
	}
}
