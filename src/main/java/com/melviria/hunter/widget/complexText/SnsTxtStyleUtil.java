/*
 * Builds the styled title for a social-circle post and installs it on a TextViewFixTouchConsume.
 * Every public entry goes through the private getStyle. That method prefixes marker characters for
 * top, good and typed posts and parses the string with Html.fromHtml. It then rebuilds the result:
 * http and bh links become icon links with a label, #topic# runs become MyURLSpan links, and image
 * spans cover the top and good markers. The view gets text twice, first the parsed HTML and then
 * the finished builder, which is also returned.
 */
package com.melviria.hunter.widget.complexText;

import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.R;
import com.youth.xframe.utils.XOutdatedUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述: 社交圈帖子处理样式
 */

public class SnsTxtStyleUtil {
    /**
     * Post source types checked by SOURCETYPE_TYPE; any value above TYPE_NONE makes getStyle
     * prefix the vote marker.
     */
    public static final int TYPE_NONE = 100;
    public static final int TYPE_VOTE = 101;
    public static final int TYPE_PK = 102;
    public static final int TYPE_ACTIVE = 103;
    public static final int TYPE_SHARE = 104;
    public static final int TYPE_ASK = 105;
    /**
     * Placeholder characters prefixed to the title so later regex passes can find them by offset;
     * the top and good markers are then covered by icon spans.
     */
    public static final String TOPREXGSTRING = "☆";
    public static final String GOODREXGSTRING = "★";
    public static final String VOTEREXGSTRING = "△";


    /**
     * 处理非置顶，好贴，提问，个人写的， 帖子的标题显示样式
     */
    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String linkStr) {
        return getStyle(strTv, linkStr, false, false, TYPE_NONE, false);
    }

    /**
     * 个人写的， 帖子的标题显示样式
     */
    public static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String linkStr, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type) {
        return getStyle(strTv, linkStr, isTop, isGood, type, false);
    }

    /**
     * 好帖， 帖子的标题显示样式
     */
    public static SpannableStringBuilder getStyleGood(TextViewFixTouchConsume strTv, String linkStr) {
        return getStyle(strTv, linkStr, false, true, TYPE_NONE, false);
    }

    /**
     * 官方投票帖
     */
    public static SpannableStringBuilder getStyleVote(TextViewFixTouchConsume strTv, String linkStr, boolean isOffical) {
        // Styles the post as TYPE_PK, so the vote marker is prefixed; the isOffical argument is
        // not passed on.
        return getStyle(strTv, linkStr, false, false, TYPE_PK, false);
    }


    /**
     * Passes isFormLayout as true, so the flags still reach setTopGood but no marker characters
     * are prefixed.
     */
    public static SpannableStringBuilder getStyleFromOnLayout(TextViewFixTouchConsume strTv, String linkStr, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type) {
        return getStyle(strTv, linkStr, isTop, isGood, type, true);
    }

    /**
     * 个人写的， 帖子的标题显示样式，所有入口通过该方法统一显示
     */
    private static SpannableStringBuilder getStyle(TextViewFixTouchConsume strTv, String linkStr, boolean isTop, boolean isGood, @SOURCETYPE_TYPE int type, boolean isFormLayout) {
        try {
            // The trailing space becomes &nbsp; below, so Html.fromHtml keeps it instead of
            // collapsing it.
            linkStr += " ";
            // The view receives the flags before any text is set, even in the layout path where no
            // markers are added.
            strTv.setTopGood(isTop, isGood, type);

            // Prefixes stack outward, so a top, good, typed post reads "☆ ★ △ title ": the top
            // marker is at offset 0 and the good marker at offset 2.
            if (type > TYPE_NONE && !isFormLayout) {
                linkStr = VOTEREXGSTRING + " " + linkStr;
            }
            if (isGood && !isFormLayout) {
                linkStr = GOODREXGSTRING + " " + linkStr;
            }
            if (isTop && !isFormLayout) {
                linkStr = TOPREXGSTRING + " " + linkStr;
            }
            linkStr = linkStr.replace("\n", "<br>");
            linkStr = linkStr.replace(" ", "&nbsp;");
            // Undoes the space replacement inside anchor openings so <a href=...> tags still parse
            // as links.
            linkStr = linkStr.replace("<a&nbsp;", "<a ");
            Spanned text = Html.fromHtml(linkStr);

            int linkstart = 0;

            int linkEnd = linkstart + text.length();

            strTv.setText(text);

            strTv.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            strTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

            // Reads the view's text back as a Spannable; if the view holds a non-spannable type
            // the cast throws and the catch returns null.
            Spannable sp = (Spannable) strTv.getText();
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.clearSpans();
            // Plain character copy of the parsed text; the result is rebuilt from slices of it, so
            // spans from fromHtml are not carried into style.
            StringBuffer sb = new StringBuffer(text);
            //处理网址
            int indexurl = 0;
            // Group one matches an optional scheme or www, a host ending in one of the listed
            // domains, then every following non-CJK, non-space character. Group two matches the
            // app's own bh scheme.
            Pattern patternurl = Pattern
                    .compile("((http://|ftp://|https://|www){0,1}[\\w\\-_\\.]*?\\.(com|net|cn|me|tw|fr)[^\u4E00-\u9Fa5\\s\u00a0]*)|(bh://*?[^\u4E00-\u9Fa5\\s\u00a0]*)");
            Matcher matcherurl = patternurl.matcher(sp);

            while (matcherurl.find()) {
                URLSpan span = new URLSpan(matcherurl.group(0));
                String urlStr = span.getURL();
                int start = matcherurl.start();
                int urlEnd = matcherurl.end();
                style.append(sb.subSequence(indexurl, start));
                if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().startsWith("http")) {
                    MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
                    SpannableString spanableInfo2 = new SpannableString("网页链接");
                    Drawable drawable = XOutdatedUtils.getDrawable(R.drawable.ic_lianjie_nor);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spanableInfo2.setSpan(new VerticalImageSpan(drawable), 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo2.setSpan(myURLSpan, 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2);
                    style.append(" ");
                    indexurl = urlEnd;
                } else if (!TextUtils.isEmpty(urlStr) && urlStr.toLowerCase().startsWith("bh")) {
                    MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
                    SpannableString spanableInfo2 = new SpannableString("查看详情");
                    Drawable drawable = XOutdatedUtils.getDrawable(R.drawable.btn_chakanxq_nor);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spanableInfo2.setSpan(new VerticalImageSpan(drawable), 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo2.setSpan(myURLSpan, 0, spanableInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.append(spanableInfo2);
                    style.append(" ");
                    indexurl = urlEnd;
                }
            }
            // Appends whatever follows the last replaced link, or the whole text when none was
            // replaced.
            style.append(sb.subSequence(indexurl, sb.length()));
            //话题
            Pattern pattern_topic = Pattern.compile("#(([^\\s\\*@#\\^]){3,10})#");
            Matcher matcher_topic = pattern_topic.matcher(style);
            while (matcher_topic.find()) {
                String group = matcher_topic.group(0);
                MyURLSpan myURLSpan = new MyURLSpan(group);
                // Each occurrence gets its own span. Offsets come from style, after links were
                // replaced.
                style.setSpan(myURLSpan, matcher_topic.start(), matcher_topic.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //投票
            Pattern pattern_vote = Pattern.compile(VOTEREXGSTRING);
            Matcher matcher_vote = pattern_vote.matcher(text);
            if (matcher_vote.find()) {
                VerticalImageSpan imageSpan = null;
                if (imageSpan != null) {
                    style.setSpan(imageSpan, matcher_vote.start(), matcher_vote.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            //好帖
            Pattern pattern = Pattern.compile(GOODREXGSTRING);
            // Offsets come from text but are applied to style; they agree because the markers sit
            // at the very start, before any replaced link.
            Matcher matcher = pattern.matcher(text);
            if (isGood && matcher.find()) {
                VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.img_jing_dl);
                style.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //置顶
            Pattern pattern1 = Pattern.compile(TOPREXGSTRING);
            Matcher matcher1 = pattern1.matcher(text);
            if (isTop && matcher1.find()) {
                VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.ic_ding_nor);
                style.setSpan(imageSpan, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            strTv.setText(style);
            return style;
        } catch (Exception e) {
            // Any failure, including a null view, yields null; by then the view may already show
            // the intermediate HTML text.
            return null;
        }
    }

    /**
     * Lint-level restriction of the type parameters to the six constants above.
     */
    @IntDef({TYPE_NONE, TYPE_VOTE, TYPE_PK, TYPE_ACTIVE, TYPE_SHARE, TYPE_ASK})
    public @interface SOURCETYPE_TYPE {

    }

}
