/*
 * Checks that MemberListAdapter and ServiceListAdapter reset a recycled row instead of keeping
 * what it showed for its previous entry. rebind builds row 0, puts a bitmap on its image view as a
 * finished load would, then passes that same view back as convertView for entry 1, which has no
 * avatar. shown reads the bitmap back out of the image view for the comparison.
 */
package com.bridalia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bridalia.common.entity.PullUser;
import com.bridalia.common.entity.Rate;
import com.bridalia.lianlian.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A list row that the list hands back for another entry shows that entry, not the one before. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a user with a fixed nickname, the given avatar path (null for none) and an empty tag
     * list.
     */
    private static PullUser user(String avatar) {
        PullUser user = new PullUser();
        user.setNickname("小雪");
        user.setAvatar(avatar);
        user.setTags(new ArrayList());
        return user;
    }

    /**
     * Returns null when the image view holds no drawable or a drawable that is not a bitmap, so
     * assertNotSame also passes for a placeholder or an empty view.
     */
    private static Bitmap shown(View row, int avatarId) {
        Object drawable = ((ImageView) row.findViewById(avatarId)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Binds position 0, as if its avatar had loaded, then hands the row to position 1. */
    private static View rebind(BaseAdapter adapter, int avatarId, Bitmap loaded) {
        // A fresh ListView serves only as the parent argument to getView.
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        ((ImageView) row.findViewById(avatarId)).setImageBitmap(loaded);
        return adapter.getView(1, row, parent);
    }

    @Test
    public void aRowRecycledForAMemberOrARateWithoutAvatarOrStarsShowsNoneOfThePrevious() {
        Bitmap loaded = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        View member = rebind(new MemberListAdapter(new ArrayList(Arrays.asList(user("a.png"), user(null))), context),
                R.id.avatar, loaded);
        assertNotSame(loaded, shown(member, R.id.avatar));

        Rate rated = new Rate();
        rated.setPullUser(user("a.png"));
        rated.setStar("4");
        Rate plain = new Rate();
        plain.setPullUser(user(null));
        View rate = rebind(new ServiceListAdapter(new ArrayList(Arrays.asList(rated, plain)), context),
                R.id.iv_image, loaded);
        assertNotSame(loaded, shown(rate, R.id.iv_image));
        // The rate with no star set must bring the rating bar back to 0 instead of keeping the 4
        // from the row's previous entry.
        assertEquals(0f, ((RatingBar) rate.findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}
