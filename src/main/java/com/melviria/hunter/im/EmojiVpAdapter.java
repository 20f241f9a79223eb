/*
 * Splits a fixed table of code points into pages of PER_PAGE emoji. When the ViewPager asks for a
 * page, it builds a seven-column GridView of that page's emoji followed by one delete cell. Taps
 * reach the one OnEmojiClickListener as the emoji text or DELETE. setupWithPagerPoint reads
 * getCount, so its dots match the pages built in the constructor, and it recolors them as the
 * pager reports page changes.
 */
package com.melviria.hunter.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel of the chat screen: pages of COLUMNS x ROWS cells, the last cell of every page being
 * the delete key. A tap on an emoji hands its Unicode string to the listener; the delete key hands
 * "del".
 */
public class EmojiVpAdapter extends PagerAdapter {

    public static final String DELETE = "del";

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /**
     * One of the 21 cells is kept for the delete key, so each page carries 20 emoji; the 80 code
     * points below fill exactly 4 pages.
     */
    private static final int PER_PAGE = COLUMNS * ROWS - 1;
    /** Smileys and gestures, as Unicode code points. */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x263A, 0x1F642, 0x1F917, 0x1F914,
            0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F,
            0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614,
            0x1F615, 0x1F643, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D,
            0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621,
            0x1F620, 0x1F637, 0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F91D, 0x1F339,
            0x2764, 0x1F494, 0x1F389, 0x1F381, 0x1F697, 0x1F4B0, 0x2615, 0x1F37A, 0x1F31E, 0x1F319
    };

    private final Context mContext;
    private final List<List<String>> mPages = new ArrayList<>();
    private OnEmojiClickListener mListener;

    public EmojiVpAdapter(Context context) {
        mContext = context;
        List<String> page = null;
        // A new page starts on the first code point and whenever the current page holds PER_PAGE
        // entries; an empty table would leave mPages empty and the pager with no pages.
        for (int codePoint : EMOJI) {
            if (page == null || page.size() == PER_PAGE) {
                page = new ArrayList<>();
                mPages.add(page);
            }
            // toChars gives a surrogate pair for code points above 0xFFFF and a single char for
            // those below, so each cell's string is one or two chars long.
            page.add(new String(Character.toChars(codePoint)));
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    /**
     * Fills indicator with one dot per page and keeps the dot of viewPager's current page
     * highlighted.
     */
    public void setupWithPagerPoint(ViewPager viewPager, final LinearLayout indicator) {
        indicator.removeAllViews();
        indicator.setGravity(Gravity.CENTER);
        // Each dot is 6dp across, with 3dp of margin on each side, so neighbouring dots sit 6dp
        // apart.
        int size = dp(6);
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        // Highlights the current page at once, since the listener below fires only on later page
        // changes.
        selectPoint(indicator, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(indicator, position);
            }
        });
    }

    private void selectPoint(LinearLayout indicator, int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Every dot gets a fresh oval drawable on each change; an index outside the dots, such
            // as -1, leaves all of them light grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the grid itself as the page key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Copies the page before appending DELETE so mPages holds only emoji; appending to the
        // stored list would add another delete cell each time the pager rebuilds this page.
        final List<String> cells = new ArrayList<>(mPages.get(position));
        cells.add(DELETE);
        GridView grid = new GridView(mContext);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        // Layout id 0 is never inflated, because getView below builds or reuses the TextView
        // itself.
        grid.setAdapter(new ArrayAdapter<String>(mContext, 0, cells) {
            @NonNull
            @Override
            public View getView(int pos, View convertView, @NonNull ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, dp(8), 0, dp(8));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                String item = getItem(pos);
                // The delete key shows an erase-left sign.
                cell.setText(DELETE.equals(item) ? "\u232B" : item);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the same cells list that the adapter shows, so the last position
                // yields DELETE.
                mListener.onClick(cells.get(pos));
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private int dp(int dp) {
        // Rounds dp times the screen density; for example, 6dp at density 2.75 is 16.5, which
        // rounds to 17 pixels.
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    public interface OnEmojiClickListener {
        /** @param emoji the emoji's Unicode string, or "del" for the delete key */
        void onClick(String emoji);
    }
}
