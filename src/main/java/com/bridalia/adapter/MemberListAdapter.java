/*
 * Fills list rows with member profiles: nickname, service type, an avatar loaded from the server,
 * a gender icon, a rank icon chosen by service grade, a like summary and up to three tags. Rows
 * are reused through MemberViewHolder, so each bind sets or hides the views that a previous member
 * may have changed.
 */
package com.bridalia.adapter;

import com.bridalia.common.util.ServerUrl;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.PullUser;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter 
{
  private ArrayList items;
  private LayoutInflater inflater;
  private Context context;

  public MemberListAdapter(ArrayList items_, Context context_)
  {
    setItems(items_);
    context = context_;
    inflater = LayoutInflater.from(context_);
  }

  public PullUser getEntity(int position)
  {
    return (PullUser)items.get(position);
  }

  /**
   * Keeps a reference to the given list rather than a copy, and turns null into an empty list so
   * that getCount returns 0.
   */
  public void setItems(ArrayList items_)
  {
    if (items_ != null)
    {
    	items = items_;
    }
    else
    {
      items = new ArrayList();
    }
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getEntity(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
    	convertView = inflater.inflate(R.layout.list_item_layout, null);
    	// the holder registers itself as the view's tag
    	new MemberViewHolder(this, convertView);
    }

    // Both fresh and recycled rows read the holder back from the tag.
    MemberViewHolder holder = (MemberViewHolder)convertView.getTag();
    PullUser member = (PullUser)items.get(position);
    holder.name.setText(member.getNickname());
    holder.subtitle.setText(member.getServiceType());
    // With no avatar, the empty-uri image replaces what the recycled view last showed.
    if (member.getAvatar() != null)
    {
    // The avatar value is appended to the server base address to form the image URL.
    ImageLoader.getInstance().displayImage(ServerUrl.of("http://www.dating-app.example/") + member.getAvatar(), holder.avatar);	
    }
    else
    {
    	ImageLoader.getInstance().displayImage(null, holder.avatar);
    }
    
    // Only the string "0" selects the male icon, and any other gender value, including null, shows
    // the female icon.
    if ("0".equals(member.getGender()))
    {
    	holder.genderIcon.setImageResource(R.drawable.male_icon);
    }
    else
    {
    	holder.genderIcon.setImageResource(R.drawable.female_icon);
    }
    
    // Made visible first because a recycled row may have had it hidden when its member had no
    // tags.
    holder.tagsLayout.setVisibility(View.VISIBLE);
    // Each of the five known grade strings picks its own rank drawable.
    if ("头牌恋人".equals(member.getServiceGrade()))
    {
    	holder.rankIcon.setImageResource(R.drawable.top_level);
    }
    else if ("金牌恋人".equals(member.getServiceGrade()))
    {
    	holder.rankIcon.setImageResource(R.drawable.jinpai_icon);
    }
    else if ("专属恋人".equals(member.getServiceGrade()))
    {
    	holder.rankIcon.setImageResource(R.drawable.zhuanshu_icon);
    }
    else if ("中等恋人".equals(member.getServiceGrade()))
    {
    	holder.rankIcon.setImageResource(R.drawable.zhongdeng_icon);
    }
    else if ("普通恋人".equals(member.getServiceGrade()))
    {
    	holder.rankIcon.setImageResource(R.drawable.ordinary_level);
    }
    
    holder.summary.setText(member.getLikeCount());
    // Three or more tags show only the first three; for example, five tags fill the three slots
    // from indices 0 to 2.
    if (member.getTags().size() > 2)
    {
    	holder.tagFirst.setText(member.getTags().get(0));
        holder.tagSecond.setText(member.getTags().get(1));
        holder.tagThird.setText(member.getTags().get(2));
        holder.tagFirst.setVisibility(View.VISIBLE);
        holder.tagThird.setVisibility(View.VISIBLE);
        holder.tagSecond.setVisibility(View.VISIBLE);
    }
    else if(member.getTags().size() == 1)
    {
    	// With one tag, the second and third slots are hidden, because a recycled row may still
    	// show them.
    	holder.tagFirst.setText(member.getTags().get(0));
        holder.tagFirst.setVisibility(View.VISIBLE);
        holder.tagSecond.setVisibility(View.GONE);
        holder.tagThird.setVisibility(View.GONE);
    }
    else if(member.getTags().size() == 2)
    {
    	holder.tagFirst.setVisibility(View.VISIBLE);
        holder.tagSecond.setVisibility(View.VISIBLE);
    	holder.tagFirst.setText(member.getTags().get(0));
        holder.tagSecond.setText(member.getTags().get(1));
        holder.tagThird.setVisibility(View.GONE);
    }else
    {
    	// With no tags, the whole tag row is hidden.
    	holder.tagsLayout.setVisibility(View.GONE);
    }
    return convertView;
  }

}
