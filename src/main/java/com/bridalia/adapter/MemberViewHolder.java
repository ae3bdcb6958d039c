/*
 * Looks up each view that a member row binds and stores itself as the view's tag, which
 * MemberListAdapter reads back for both new and recycled rows.
 */
package com.bridalia.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.view.CircleImageView;

class MemberViewHolder
{
  final MemberListAdapter adapter;
  TextView name;
  TextView tagFirst;
  TextView tagSecond;
  TextView tagThird;
  TextView summary;
  TextView subtitle;
  FrameLayout container;
  CircleImageView avatar;
  ImageView genderIcon;
  ImageView rankIcon;
  LinearLayout tagsLayout;
  

  public MemberViewHolder(MemberListAdapter adapter, View view)
  {
    this.adapter = adapter;
    name = (TextView)view.findViewById(R.id.name);
    // The three tag slots map to the ids job, like and location, and summary maps to like_count,
    // in the order the adapter fills them.
    tagFirst = (TextView)view.findViewById(R.id.job);
    tagSecond = (TextView)view.findViewById(R.id.like);
    tagThird = (TextView)view.findViewById(R.id.location);
    summary = (TextView)view.findViewById(R.id.like_count);
    subtitle = (TextView)view.findViewById(R.id.subtitle);
    container = (FrameLayout)view.findViewById(R.id.container);
    avatar = (CircleImageView)view.findViewById(R.id.avatar);
    genderIcon = (ImageView) view.findViewById(R.id.gender_icon);
    rankIcon = (ImageView) view.findViewById(R.id.rank_icon);
    tagsLayout = (LinearLayout)view.findViewById(R.id.tags_layout);
    // The adapter relies on this tag to find the holder again.
    view.setTag(this);
  }
}
