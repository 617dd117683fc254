/*
 * Builds its whole content in code: a vertical page of search bar, tag row and tag grid inside a
 * NestedScrollView, which becomes the frame's content under the classic header. A pull is checked
 * on each attempt against the network, the canPull flag and whether the scroll view is at its top.
 * Only then does onRefreshBegin forward to the callback. Callers reach the child views through the
 * getters and fill them themselves; the frame keeps no list data of its own.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.request.NetworkUtils;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The pull-to-refresh page of the picture tab. Its scroll view (getSv) holds, top to bottom, the
 * search bar (getClSearch, with its tappable background getViewBg), the horizontal tag row
 * (getRvhTag) and the tag grid (getRvSort). A pull calls the OnRefreshCallback while setCanPull
 * allows it; refreshComplete closes the header.
 */
public class FindPicturePullToRefresh extends PtrFrameLayout {

    private final NestedScrollView sv;
    private final ConstraintLayout clSearch;
    private final View viewBg;
    private final RecyclerViewHRv rvhTag;
    private final RecyclerView rvSort;
    private boolean canPull = true;
    private OnRefreshCallback onRefreshCallback;

    public FindPicturePullToRefresh(Context context) {
        this(context, null);
    }

    public FindPicturePullToRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindPicturePullToRefresh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and truncated to pixels; at density 3 this margin is 45 px.
        int margin = (int) (15 * density);

        clSearch = new ConstraintLayout(context);
        viewBg = new View(context);
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setColor(Color.parseColor("#F2F2F2"));
        searchBg.setCornerRadius(18 * density);
        viewBg.setBackground(searchBg);
        // The rounded background fills the bar's width at 36 dp tall, and the 18 dp corner radius,
        // half that height, makes its ends semicircles.
        clSearch.addView(viewBg, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full margin at the sides and half above and below; at density 3 that is 45 px and 22 px.
        searchParams.setMargins(margin, margin / 2, margin, margin / 2);

        rvhTag = new RecyclerViewHRv(context);
        rvSort = new RecyclerView(context);
        // The grid scrolls with the page, not by itself.
        rvSort.setNestedScrollingEnabled(false);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(clSearch, searchParams);
        page.addView(rvhTag, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(rvSort, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sv = new NestedScrollView(context);
        sv.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(sv);
        // mContent is the PtrFrameLayout field for the content view, so the pull logic works on
        // the scroll view built here rather than on one it would look for among the children.
        mContent = sv;

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        // The header is both the header view and a UI handler, so it also receives the pull and
        // refresh progress it displays.
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Offline, the pull is refused before any other check, so the header never opens.
                if (!NetworkUtils.isNetworkAvailable(RhApp.getInstance())) {
                    return false;
                }
                // checkContentCanBePulledDown holds only when the scroll view cannot scroll
                // further up, so a pull in the middle of the page scrolls it instead of
                // refreshing.
                return canPull && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh begun before a callback is set does nothing, and the header stays open
                // until the caller ends the refresh.
                if (onRefreshCallback != null) {
                    onRefreshCallback.onRefresh();
                }
            }
        });
    }

    public NestedScrollView getSv() {
        return sv;
    }

    public ConstraintLayout getClSearch() {
        return clSearch;
    }

    public View getViewBg() {
        return viewBg;
    }

    public RecyclerViewHRv getRvhTag() {
        return rvhTag;
    }

    public RecyclerView getRvSort() {
        return rvSort;
    }

    /**
     * Read on every pull check, so a change takes effect on the next pull without rebuilding
     * anything.
     */
    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        this.onRefreshCallback = onRefreshCallback;
    }

    public interface OnRefreshCallback {
        void onRefresh();
    }
}
