/*
 * Holds the content and time views of one comment row, found once in the constructor, and fills
 * them from a CommentModel, parsing the content as HTML.
 */
package com.dormevio.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dormevio.activity.R;
import com.dormevio.model.CommentModel;

public class CommentHolder {

	private TextView commentContent, commentTime;

	public CommentHolder(View view) {
		commentContent = (TextView) view.findViewById(R.id.comment_content);
		commentTime = (TextView) view.findViewById(R.id.comment_time);
	}

	public void updateView(CommentModel content) {
		if (content != null) {
			String comment_content = content.getContent();
			String comment_time = content.getAddtime();
			// A null, empty or "null" value skips its setText, leaving any earlier text in the
			// view.
			if (comment_content != null && !"".equals(comment_content)
					&& !"null".equals(comment_content))
				commentContent.setText(Html.fromHtml(comment_content));
			if (comment_time != null && !"".equals(comment_time)
					&& !"null".equals(comment_time))
				commentTime.setText(comment_time);
		}
	}

}
