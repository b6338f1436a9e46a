/*
 * Shows favorited customers. Each row fills in the customer's wanted price, room and area ranges
 * with the business area, the name, the latest follow-up, an optional private note and a call
 * icon. Taps on the call area go to the listener given to the constructor, along with the row's
 * position and item. Each view is either set or hidden on every branch, so recycled rows don't
 * keep old text or icons.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.bean.CustomerFavoriteListBean;
import com.torneza.bean.CustomerInfo;
import com.torneza.bean.SecretRemark;
import com.torneza.bo.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.util.TimeUtils;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class CustomerFavoriteListAdapter extends BaseListAdapter<CustomerFavoriteListBean> {
	
	public CustomerFavoriteListAdapter(Context context, OnItemClickListener<CustomerFavoriteListBean> onItemClickListener) {
		super(context, onItemClickListener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemHolder itemHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_collection2, parent, false);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		
		CustomerFavoriteListBean vo = getItem(position);
		// customer_info and secret_remark may each be null; both are checked before use below.
		CustomerInfo customer = vo.customer_info;
		SecretRemark remark = vo.secret_remark;
		// The click handler is bound again on each call so a recycled row reports its new position
		// and item.
		setOnClickInItemListener(position, vo,itemHolder.fl_call );
		if (customer != null) {
			// Equal min and max room counts use the shorter format with one room value, six
			// arguments instead of seven.
			if(customer.min_room == customer.max_room){
				itemHolder.tv_houseinfo.setText(Tools.getReleaseString(UIUtils
						.getString(R.string.customer_favorite_tab), new Object[] {
						Tools.trimInteger(customer.min_price),
						Tools.trimInteger(customer.max_price),
						Tools.trimInteger(customer.min_room),
						Tools.trimInteger(customer.min_area),
						Tools.trimInteger(customer.max_area),
						Tools.trim(customer.bizcircle_name) }));
			}else{
				itemHolder.tv_houseinfo.setText(Tools.getReleaseString(UIUtils
						.getString(R.string.customer_respool_houseinfo), new Object[] {
						Tools.trimInteger(customer.min_price),
						Tools.trimInteger(customer.max_price),
						Tools.trimInteger(customer.min_room),
						Tools.trimInteger(customer.max_room),
						Tools.trimInteger(customer.min_area),
						Tools.trimInteger(customer.max_area),
						Tools.trim(customer.bizcircle_name) }));
			}
			itemHolder.tv_name.setText(customer.name);
		}else{
			itemHolder.tv_houseinfo.setText(R.string.customer_no_content);
			itemHolder.tv_name.setText(R.string.customer_no_content);
		}
		
		if(vo.follow_info != null && vo.follow_info.list != null && !vo.follow_info.list.isEmpty()){
			// Only the first follow-up entry is shown: with tag 0 its remark text is used, and any
			// other tag is passed to Tools.getTagSimple(2, tag) for the text.
			if(vo.follow_info.list.get(0).tag == 0){
				itemHolder.tv_latest_info.setText(Tools.trim(vo.follow_info.list.get(0).remark));
			}else{
				itemHolder.tv_latest_info.setText(Tools.getTagSimple(2,vo.follow_info.list.get(0).tag));
			}
		}else{
			itemHolder.tv_latest_info.setText(R.string.no_follow_record);
		}

		if (remark != null &&!Tools.isEmpty(remark.content)) {
			itemHolder.fl_info_note.setVisibility(View.VISIBLE);
			// The note line is the formatted remark time, a space and a full-width colon, then the
			// content.
			itemHolder.tv_info_note.setText(TimeUtils.getStrTime4(String.valueOf(remark.time))+" "+"："+remark.content);
		}else{
			itemHolder.fl_info_note.setVisibility(View.GONE);
		}
		
		// call_status 1 shows the normal icon, 2 the red one, and any other value the gray one.
		switch (vo.call_status) {
		case 1:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call);
			break;
		case 2:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_red);
			break;
		default:
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
			break;
		}
		// 没有电话号码时显示灰色图标
		if(vo.customer_info == null || vo.customer_info.phone_info_list == null || vo.customer_info.phone_info_list.isEmpty()){
			itemHolder.iv_call.setImageResource(R.drawable.icon_call_gray);
		}
		
		return  convertView;
	}
	
	private static class ItemHolder{
		
		public TextView  tv_houseinfo;
		public TextView  tv_name;
		public TextView  tv_latest_info;
		public FrameLayout fl_info_note;
		public TextView  tv_info_note;
		public ImageView iv_call;
		public FrameLayout fl_call;
		
		public ItemHolder(View view){
			
			tv_houseinfo = (TextView)view.findViewById(R.id.tv_houseinfo);
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_latest_info = (TextView)view.findViewById(R.id.tv_latest_info);
			fl_info_note = (FrameLayout)view.findViewById(R.id.fl_info_note);
			tv_info_note = (TextView)view.findViewById(R.id.tv_info_note);
			fl_call = (FrameLayout)view.findViewById(R.id.fl_call);
			iv_call = (ImageView) view.findViewById(R.id.iv_call);
			
		}
	}
	

	

}
