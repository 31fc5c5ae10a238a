package com.belvavik.clinic.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: sizing lists that sit inside scroll views to their full content,
 * a patient's age from the birth date, and clickable links in chat text.
 */
public class Utils {

    /**
     * A web address: "http://", "https://" or "www." followed by the ASCII characters a URL may
     * hold, so Chinese text right after an address is not taken into it.
     */
    private static final Pattern URL_PATTERN =
            Pattern.compile("(?i)(?:https?://|www\\.)[a-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    private Utils() {
    }

    /**
     * Sets the ListView's height to the sum of all its rows, the dividers between them and its
     * vertical padding, so a list inside a ScrollView shows every row without scrolling itself.
     * It measures the rows the adapter holds now, so call it after the adapter has been refilled.
     * A list without adapter is left as it is.
     */
    public static void setListViewHeight(ListView listView) {
        setListHeight(listView, 0);
    }

    /**
     * Like setListViewHeight, plus extraDp density-independent pixels below the last row; e.g.
     * 30 leaves 30dp of room under the rows.
     */
    public static void setListViewHeightBasedOnChildrenMore(Context context, ListView listView, int extraDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        setListHeight(listView, (int) (extraDp * scale + 0.5f));
    }

    /**
     * Sets the GridView's height to fit all its rows: rows are counted from the item count and the
     * number of columns, each row as tall as its tallest item, plus the vertical spacing between
     * rows, the padding and extraPx pixels. An empty grid gets its padding plus extraPx, so
     * callers pass 0 to collapse it and e.g. 20 to leave some room under the items.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int extraPx) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int columns = gridView.getNumColumns();
        int hSpacing = gridView.getHorizontalSpacing();
        int innerWidth = innerWidth(gridView);
        if (columns <= 0) {
            // Auto-fit is only resolved at layout time: work it out from the column width.
            int columnWidth = gridView.getColumnWidth();
            columns = columnWidth > 0 ? Math.max(1, (innerWidth + hSpacing) / (columnWidth + hSpacing)) : 1;
        }
        int itemWidth = gridView.getColumnWidth();
        if (itemWidth <= 0) {
            itemWidth = Math.max(0, (innerWidth - hSpacing * (columns - 1)) / columns);
        }
        int widthSpec = itemWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int rows = (count + columns - 1) / columns;
        int total = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int c = 0; c < columns; c++) {
                int position = row * columns + c;
                if (position >= count) {
                    break;
                }
                View item = adapter.getView(position, null, gridView);
                item.measure(widthSpec, heightSpec);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            total += rowHeight;
        }
        if (rows > 1) {
            total += gridView.getVerticalSpacing() * (rows - 1);
        }
        total += gridView.getPaddingTop() + gridView.getPaddingBottom() + extraPx;
        applyHeight(gridView, total);
    }

    private static void setListHeight(ListView listView, int extraPx) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int innerWidth = innerWidth(listView);
        int widthSpec = innerWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(innerWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int total = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            total += item.getMeasuredHeight();
        }
        if (count > 1) {
            total += listView.getDividerHeight() * (count - 1);
        }
        total += listView.getPaddingTop() + listView.getPaddingBottom() + extraPx;
        applyHeight(listView, total);
    }

    /**
     * Width available to the rows: the view's own width once laid out, else its parent's, else the
     * screen's, less the view's horizontal padding.
     */
    private static int innerWidth(View view) {
        int width = view.getWidth();
        if (width <= 0 && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(0, width - view.getPaddingLeft() - view.getPaddingRight());
    }

    private static void applyHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Age in whole years on today's date for a birth date "yyyy-MM-dd": the year difference, less
     * one while this year's birthday has not come yet. E.g. born 1990-06-15 gives 33 on
     * 2024-06-14 and 34 on 2024-06-15. A date that does not parse, or lies in the future, gives 0.
     */
    public static int getOldAge(String birth) {
        if (birth == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        Date birthDate;
        try {
            birthDate = format.parse(birth.trim());
        } catch (ParseException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthDate);
        if (born.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int bornMonth = born.get(Calendar.MONTH);
        if (nowMonth < bornMonth
                || (nowMonth == bornMonth && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The text with every web address in it (starting with http://, https:// or www.) made into a
     * clickable span that opens the address in a browser; "www." addresses are opened as http://.
     * Punctuation that ends a sentence right after an address (".", ",", ")" ...) is not part of
     * it. Text without addresses comes back unchanged, and null gives "". The spans react to taps
     * only where the TextView has a LinkMovementMethod.
     */
    public static CharSequence getTextUrlSpannable(String text, final Context context) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            int end = matcher.end();
            while (url.length() > 0 && ".,;:!?)'".indexOf(url.charAt(url.length() - 1)) >= 0) {
                url = url.substring(0, url.length() - 1);
                end--;
            }
            // The prefix alone ("http://", "www.") is no address.
            if (!url.matches("(?i)(?:https?://|www\\.)[a-z0-9].*")) {
                continue;
            }
            final String target = url.toLowerCase(Locale.ROOT).startsWith("www.") ? "http://" + url : url;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    if (!(context instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
