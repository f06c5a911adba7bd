/*
 * Renders one product review as a single HTML line of author, optional score and text in two
 * colours, plus a time line. updateView picks among four layouts by which of name, text and score
 * pass exist().
 */
package com.dormevio.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dormevio.activity.R;
import com.dormevio.model.ProductModel;

public class ProductCommentHolder {

	private TextView commentTitle, commentTime;

	public ProductCommentHolder(View view) {
		commentTitle = (TextView) view.findViewById(R.id.productCommitTitle);
		commentTime = (TextView) view.findViewById(R.id.productCommitTime);
	}

	public void updateView(ProductModel content) {
		if (content != null) {
			String comment_score = content.getScore();// /score
			String comment_name = content.getComuser();// comuser
			String comment_title = content.getContent();// content
			String comment_time = content.getAddtime();// addtime
			String text = "";
			// With no text or time that view is cleared, so the row keeps nothing of its earlier
			// review; with no name the author shows as "匿名用户".
			if (exist(comment_title) && exist(comment_name)) {
				// With name "A", score "5" and text "ok", the line reads A(5分)：ok, with the name
				// part in #59636d and the text in #989899.
				if (exist(comment_score)) {
					text = "<font color=\"#59636d\">" + comment_name + "("
							+ comment_score + "分)：</font><font color=\"#989899\">"
							+ comment_title.replace("\n", "<br/>") + "</font>";
				} else {
					text = "<font color=\"#59636d\">" + comment_name
							+ "：</font><font color=\"#989899\">"
							+ comment_title.replace("\n", "<br/>") + "</font>";
				}
				// Line breaks in the text were turned into <br/>, since Html.fromHtml would
				// otherwise fold them into spaces.
				commentTitle.setText(Html.fromHtml(text));
			} else if(exist(comment_title)){
				if (exist(comment_score)) {
					text = "<font color=\"#59636d\">匿名用户("
							+ comment_score + "分)：</font><font color=\"#989899\">"
							+ comment_title.replace("\n", "<br/>") + "</font>";
				} else {
					text = "<font color=\"#59636d\"  >匿名用户：</font><font color=\"#989899\">"
							+ comment_title.replace("\n", "<br/>") + "</font>";
				}
				commentTitle.setText(Html.fromHtml(text));
			} else {
				commentTitle.setText("");
			}
			if (exist(comment_time)) {
				commentTime.setText(comment_time);
			} else {
				commentTime.setText("");
			}
		}
	}

	/**
	 * True only for non-null text that is neither empty nor the literal "null".
	 */
	private boolean exist(String content) {
		if (content != null && !"".equals(content) && !"null".equals(content))
			return true;
		return false;
	}
}
