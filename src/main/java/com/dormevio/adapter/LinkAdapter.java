/*
 * Lists contact departments with their phone numbers in activity_link_item rows. Each inflated row
 * gets a LinkHolder, stored in its tag, that keeps the two TextViews found once. Binding goes from
 * getView to LinkHolder.updateView.
 */
package com.dormevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenzhihui.mvc.adapter.SyncAdapter;
import com.dormevio.activity.R;
import com.dormevio.model.LinkModel;

import java.util.List;

public class LinkAdapter extends SyncAdapter<LinkModel> {

	public LinkAdapter(Context context, List<LinkModel> mDataList) {
		super(context, mDataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LinkHolder holder;
		if (convertView == null) {
			v = getInflater().inflate(R.layout.activity_link_item, null);
			holder = new LinkHolder(v);
			v.setTag(holder);
		} else {
			holder = (LinkHolder) v.getTag();
		}

		holder.updateView(getData().get(position));

		return v;
	}

	/**
	 * Keeps the title and phone TextViews of one row so that rebinding skips findViewById.
	 */
	class LinkHolder {

		private TextView link_itemtitle;
		private TextView link_itemphone;
		
		public LinkHolder(View v) {
			link_itemtitle = (TextView) v.findViewById(R.id.link_itemtitle);
			link_itemphone = (TextView) v.findViewById(R.id.link_itemphone);
		}

		public void updateView(LinkModel model) {
			// The department fills the title and the tel value fills the phone line.
			String department = model.getDepartment();
			String phone = model.getTel();
			
			// Empty, null or the text "null" clears the text, so a recycled row keeps nothing of the
			// last row's department or phone.
			if(department!=null && !"".equals(department) && !"null".equals(department)) {
				link_itemtitle.setText(department);
			} else {
				link_itemtitle.setText("");
			}
			if(phone!=null && !"".equals(phone) && !"null".equals(phone)) {
				link_itemphone.setText(phone);
			} else {
				link_itemphone.setText("");
			}
		}
	}
}
