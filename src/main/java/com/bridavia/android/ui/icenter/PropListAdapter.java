/*
 * List adapter that shows one icon per item for a mixed list of props and vehicles. Props get a
 * local icon looked up by prop id, while vehicles have their car image loaded from a URL through
 * the image loader. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.bridavia.android.ui.icenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Prop;
import com.bridavia.android.sdk.model.Vehicle;

import java.util.List;

public class PropListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Object> items;
	private ViewHolder holder = new ViewHolder();
	
	public PropListAdapter(Context context, List<Object> array){
		inflater = LayoutInflater.from(context);
		items = array;
	}

	public void setItems(List<Object> array) {
		items = array;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null while no list is set; an index past the end still throws from the list.
		return items == null ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.li_daoju, null);
			holder = new ViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.daoju_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		Object item = items.get(i);
		if(item instanceof Prop){
			// Cancels any image-loader request still bound to this recycled icon, so a late
			// vehicle image cannot overwrite the prop icon.
			ImageLoader.getInstance().cancelDisplayTask(holder.icon);
			holder.icon.setImageResource(LevelIconManager.peekInstance()
					.daojuIconByName(((Prop)item).propid));
		} else if(item instanceof Vehicle){
			ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(((Vehicle)item).carimg), holder.icon);
		}
		
		
		return convertView;
	}
	
	private static class ViewHolder {
		private ImageView icon;
	}
}
