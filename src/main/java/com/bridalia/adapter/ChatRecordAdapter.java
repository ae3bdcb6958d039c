/*
 * Fills each row of a conversation list from Conversation records. getView binds the partner's
 * nickname with a duration tag picked from the record's hours, then the avatar, the last stored
 * message with face codes turned into image spans, an unread badge and a status label.
 * buildSpannable attaches an animated GifSpan when a matching GIF asset can be read, and otherwise
 * a static ImageSpan from the PNG asset. Each GIF decoder gets a ViewRedrawCallback so its frames
 * repaint the row's TextView. Rows are reused through a ChatRecordViewHolder kept in the view's
 * tag, and callers change data with setRecords followed by refresh.
 */
package com.bridalia.adapter;

import com.bridalia.common.util.ServerUrl;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.am;
import com.easemob.chat.l;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Conversation;
import com.bridalia.common.gif.GifDecoder;
import com.bridalia.common.gif.GifSpan;
import com.bridalia.common.data.user.UserManager;
import com.bridalia.lianlian.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getRecordAt and getView cast to Conversation, so any other element
	 * type fails there with ClassCastException; setRecords keeps it non-null.
	 */
	private ArrayList records;
	private Context context;
	
	public ChatRecordAdapter(ArrayList records, Context context) {
		setRecords(records);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns a builder over the whole text in which each face code like
	 * #[face/png/f_static_NNN.png]#, with exactly three digits, is covered by a span; all other
	 * text is left as it is, and text with no codes comes back with no spans.
	 */
	private SpannableStringBuilder buildSpannable(TextView view, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Pattern pattern = Pattern.compile("(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            InputStream gif = null;
            try {
                // Worked example: the key #[face/png/f_static_012.png]# loses its 20-character
                // prefix and 6-character suffix, which leaves 012, so the asset path becomes
                // face/gif/f012.gif.
                String path = "face/gif/f" + 
                        key.substring("#[face/png/f_static_".length(), key.length() - ".png]#".length()) + ".gif";
                gif = context.getAssets().open(path);
                GifDecoder decoder = new GifDecoder(gif, new ViewRedrawCallback(this, view));
                builder.setSpan(new GifSpan(decoder), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                gif.close();
            } catch (Exception e) {
                // Any failure on the GIF route, such as a missing asset, lands here; stripping #[
                // and ]# gives the PNG asset path, so the example key becomes
                // face/png/f_static_012.png.
                String path = key.substring("#[".length(), key.length() - "]#".length());
                try {
                    if (gif != null) {
                        gif.close();
                    }
                    InputStream png = context.getAssets().open(path);
                    Bitmap bitmap = BitmapFactory.decodeStream(png);
                    png.close();
                    builder.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    // If the PNG cannot be read either, the code text stays in the message with no
                    // span over it.
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return builder;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for positions outside 0 to getCount()-1.
	 */
	public Conversation getRecordAt(int position) {
		return (Conversation) records.get(position);
	}
		
	/**
	 * Only notifies observers, so it must be called after setRecords or after the list is changed
	 * for the list view to redraw.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list object itself, so later edits to that list appear after refresh;
	 * null becomes an empty list and getCount then returns 0.
	 */
	public void setRecords(ArrayList records) {
		if(records != null) {
			this.records = records;
		} else {
			this.records = new ArrayList(); 
		}
	}

	@Override
	public int getCount() {
		return (records == null) ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecordAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the records.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; the holder's constructor puts
		// itself into the view's tag, which the next line reads back.
		if(view == null) {
			view = inflater.inflate(R.layout.conversation_item, null);
			new ChatRecordViewHolder(this, view);
		}
		ChatRecordViewHolder holder = (ChatRecordViewHolder) view.getTag();
		
		Conversation record = (Conversation) records.get(position);
		
		// 显示不同恋爱时长
		String duration = "";
    	// Hours are compared as strings: 0.5 gives the free trial text, and 1, 24 and 168 append
    	// the record name with an hour, day or week label; any other value leaves the nickname
    	// with no tag.
    	if ("0.5".equals(record.getHours())) {// 免费体验
    		duration = "(免费体验30分钟)";
    	} else if ("1".equals(record.getHours())) {// 一小时
    		duration = "(" + record.getName() + "一小时)";
    	} else if ("24".equals(record.getHours())) {// 一天
    		duration = "(" + record.getName() + "一天)";
    	} else if ("168".equals(record.getHours())) {// 一周
    		duration = "(" + record.getName() + "一周)";
    	}
    		
		holder.nameView.setText(record.getPullUser().getNickname() + duration);
		// The avatar is requested only when the user has one, using the string from ServerUrl.of
		// followed by the stored avatar value.
		if(record.getPullUser().getAvatar() != null) {
		    ImageLoader.getInstance().displayImage(ServerUrl.of("http://www.chatapp.example/") + record.getPullUser().getAvatar(), holder.avatar);
		}
		
		String message = UserManager.getInstance().getLastMessage(context, record.getGroupId());
		
		// The picture and voice placeholder texts are shown as plain text; every other message
		// goes through buildSpannable.
		if("[图片]".equals(message) || "[语音]".equals(message)){
			holder.messageView.setText(message);
		} else {
			SpannableStringBuilder builder = buildSpannable(holder.messageView, message);
		    holder.messageView.setText(builder, TextView.BufferType.SPANNABLE);
		}
		
		// When the lookup throws, the exception is logged and conversation stays null, so the
		// badge is not set in the block below.
		am conversation = null;
		try {
			conversation = l.c().b(record.getGroupId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (conversation != null) {
			// When a() is above zero the badge is shown with that number as its text; otherwise
			// the badge is hidden.
			if (conversation.a() > 0) {
				holder.unreadBadge.setVisibility(View.VISIBLE);
				holder.unreadCount.setText(String.valueOf(conversation.a()));
			} else {
				holder.unreadBadge.setVisibility(View.GONE);
			}
		}
		// States 0 and 3 show the ended label in deadspace_256 and also hide the badge, which
		// overrides the unread check above. States 1 and 2 use color_f, and any other value leaves
		// the status view as it was.
		if ("0".equals(record.getIsActive()) || "3".equals(record.getIsActive())) {
			holder.statusView.setText("已经结束");
			holder.unreadBadge.setVisibility(View.GONE);
			holder.statusView.setTextColor(context.getResources().getColor(R.color.deadspace_256));
		} else if ("1".equals(record.getIsActive())) {
			holder.statusView.setText("正在恋爱");
			holder.statusView.setTextColor(context.getResources().getColor(R.color.color_f));
		} else if ("2".equals(record.getIsActive())) {
			holder.statusView.setText("等待客服确认");
			holder.statusView.setTextColor(context.getResources().getColor(R.color.color_f));
		}
		
		return view;
	}
}
