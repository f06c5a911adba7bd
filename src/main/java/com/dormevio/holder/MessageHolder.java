/*
 * Fills a push-message row from a PushModel. The first view gets the title and the second gets the
 * time value, each only when it is non-null, non-empty and not the text "null"; otherwise the view
 * is left as it was.
 */
package com.dormevio.holder;

import android.view.View;
import android.widget.TextView;

import com.chenzhihui.mvc.holder.AbsHolder;
import com.dormevio.activity.R;
import com.dormevio.model.PushModel;

public class MessageHolder extends AbsHolder<PushModel> {
	private TextView titletext, contenttext;
	private String title, content;

	public MessageHolder(View layout) {
		super(layout);
	}

	@Override
	public void initView(View layout) {
		titletext = (TextView) layout.findViewById(R.id.message_title);
		contenttext = (TextView) layout.findViewById(R.id.message_content);
	}

	@Override
	public void updateView(PushModel model) {
		if (model != null) {
			title = model.getTitle();
			content = model.getTime();
			if (title != null && !"".equals(title) && !"null".equals(title))
				titletext.setText(title);
			if (content != null && !"".equals(content) && !"null".equals(content))
				contenttext.setText(content);
		}
	}

}
