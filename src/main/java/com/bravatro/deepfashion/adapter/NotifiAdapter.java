/*
 * Binds notification rows and pulls a link's query parameters out of the notification text.
 * bindItem shows the unread dot for status 1, loads the sender avatar, and when the content holds
 * a '<' shows only the text outside the span from the first '<' to the last '>' while filling a
 * fresh params map from that span. The arrow appears only when eventId ends up as 1, 2, 3, 4 or
 * html, and a row tap hands the holder, bean and that row's map to the OnNotifiClickListener.
 */
package com.bravatro.deepfashion.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.bean.NotifiBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import java.util.HashMap;

public class NotifiAdapter extends BaseQuickAdapter {
    /**
     * Called directly on every row tap with the params parsed at bind time, so it has to be set
     * before any row is tapped.
     */
    private OnNotifiClickListener listener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (NotifiBean) o);
    }

    protected void bindItem(final BaseViewHolder holder, final NotifiBean bean) {
        final HashMap<String, String> params = new HashMap<>();
        // setGone(id, true) makes a view VISIBLE and false makes it GONE, so the red dot appears
        // only for status 1.
        holder.setGone(R.id.view_red, bean.getStatus() == 1);
        String content = bean.getContent();
        String imgUrl = bean.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_120";
        bean.getSendTime();
        ImageView iv = holder.getView(R.id.iv_head);
        GlideUtils.loadImageWithTransform(mContext, imgUrl, iv, R.mipmap.logo_notifi_head);
        // Text before the first '<' and after the last '>' becomes the shown text. For "Hi <a
        // href='x/invite/77?eventId=2'>go</a> now" that is "Hi  now", and link runs from '<' to
        // the end. With no '>' at all, linkEnd is 0 and the whole content is appended after the
        // prefix.
        final int linkStart = content.indexOf("<");
        if (linkStart >= 0) {
            String subString = content.substring(0, linkStart);
            int linkEnd = content.lastIndexOf(">") + 1;
            if (linkEnd < content.length()) {
                subString += content.substring(linkEnd, content.length());
            }
            content.substring(0, linkStart);
            String link = content.substring(linkStart, content.length());
            String[] arrays = link.split("\\?");
            // Without a '?' the link has no query, so each quote-delimited piece starting with
            // "http" becomes the html target; if several do, the last wins.
            if (arrays.length < 2) {
                String[] htmlLinks = link.split("'");
                for (String htmlLink : htmlLinks) {
                    if (htmlLink.startsWith("http")) {
                        params.put("eventId", "html");
                        params.put("html", htmlLink);
                    }
                }
            } else {
                // The query ends at the first single quote and splits on '&', then '='; the
                // example gives eventId=2. A later duplicate key overwrites an earlier one, and a
                // value containing '=' keeps only the part before it.
                String[] values = arrays[1].split("'")[0].split("&");
                for (String value : values) {
                    String[] vs = value.split("=");
                    if (vs.length < 2) {
                        // A pair without '=' is skipped, so the text, arrow and click listener are
                        // still set.
                        continue;
                    }
                    params.put(vs[0], vs[1]);
                }
                if ("2".equals(params.get("eventId"))) {
                    // For eventId 2 the last path segment before the '?' becomes inviteId, 77 in
                    // the example.
                    String[] mvs = arrays[0].split("/");
                    params.put("inviteId", mvs[mvs.length - 1]);
                } else if (!"1".equals(params.get("eventId"))
                        && !"3".equals(params.get("eventId"))
                        && !"4".equals(params.get("eventId"))) {
                    // Any eventId other than 1 to 4, including none, falls back to the http-piece
                    // scan; if no piece starts with "http", eventId keeps its parsed value and the
                    // arrow stays hidden.
                    String[] htmlLinks = link.split("'");
                    for (String htmlLink : htmlLinks) {
                        if (htmlLink.startsWith("http")) {
                            params.put("eventId", "html");
                            params.put("html", htmlLink);
                        }
                    }
                }
            }
            String type = params.get("eventId");
            holder.setText(R.id.tv_content, subString);
            if ("1".equals(type)
                    || "2".equals(type)
                    || "3".equals(type)
                    || "4".equals(type)
                    || "html".equals(type)) {
                holder.setGone(R.id.iv_right, true);
            } else {
                holder.setGone(R.id.iv_right, false);
            }
        } else {
            holder.setText(R.id.tv_content, content);
            holder.setGone(R.id.iv_right, false);
        }
        // params is created per bind and captured here, so a tap always reports the map built for
        // the bean currently bound to this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onItemClick(holder, bean, params);
            }
        });
    }

    protected NotifiAdapter() {
        super(0);
    }

    public interface OnNotifiClickListener {
        void onItemClick(BaseViewHolder holder, NotifiBean bean, HashMap<String, String> map);
    }
}
