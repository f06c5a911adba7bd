/*
 * Shows one stored push message, chosen by the "id" extra in the launching intent. initOperate
 * reads that id and wires the clicks. updateView then loads the record through PushDao on the
 * calling thread and fills the title, content and time views. If no record matches, the views keep
 * whatever text they already had.
 */
package com.dormevio.activity.control;

import android.app.Activity;
import android.view.View;

import com.chenzhihui.mvc.control.SyncActivityControl;
import com.dormevio.activity.R;
import com.dormevio.activity.view.MessageDetialView;
import com.dormevio.dao.PushDao;
import com.dormevio.model.PushModel;

public class MessageDetialControl extends SyncActivityControl<MessageDetialView>
		implements View.OnClickListener {

	private String itemid;
	private String title;
	private String content;
	private String time;
	private PushModel model;

	public MessageDetialControl(Activity activity, MessageDetialView view) {
		super(activity, view);
	}

	@Override
	public void initOperate() {
		// getStringExtra returns null when the extra is missing, and that null is then passed to
		// queryById.
		itemid = getActivity().getIntent().getStringExtra("id");

		getView().getMessageBack().setOnClickListener(this);
		// The message text is also given this listener, but onClick acts only on the back button,
		// so a tap on the text does nothing.
		getView().getMessageItemMessage().setOnClickListener(this);
		updateView();
	}

	/**
	 * 更新View
	 */
	public void updateView() {
		PushDao dao = new PushDao(getActivity());
		dao.open();
		model = dao.queryById(itemid);
		dao.close();

		if (model != null) {
			title = model.getTitle();
			content = model.getContent();
			time = model.getTime();

			getView().getMessageItemTitle().setText(title);
			getView().getMessageItemMessage().setText(content);
			getView().getMessageItemTime().setText(time);
		}
	}

	@Override
	public void loadResource() {

	}

	@Override
	public void onClick(View v) {
		if (v == getView().getMessageBack()) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
	}
}
