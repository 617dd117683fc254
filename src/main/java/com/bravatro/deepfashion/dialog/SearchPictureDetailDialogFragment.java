/*
 * A full-screen, frameless dialog that pages through search results, one child fragment per
 * result, and opens on a chosen index. It reports a tracking event for the first picture shown and
 * another on each later page change, each with a URL built from the base server URL plus the
 * result's small URL. While it exists it is registered on the default EventBus, and an event with
 * code 23 closes it.
 */
package com.bravatro.deepfashion.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bravatro.deepfashion.adapter.FragmentListPagerAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.fragment.ui.SearchPictureDetailFrament;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class SearchPictureDetailDialogFragment extends DialogFragment {

    private FragmentListPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Filled in onCreateView in the same order as resultList, so pager index i shows result i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mPosition;
    private ArrayList<SearchPictureBean.ResultListBean> resultList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments holding a "dataBean" list and a "position";
        // without them, getArguments() returns null and this line throws.
        resultList = getArguments().getParcelableArrayList("dataBean");
        mPosition = getArguments().getInt("position");
        viewPager = (ViewPager) inflater.inflate(R.layout.dialog_search_picture, container, false);
        // The no-title feature is requested here, before the dialog receives this view as its
        // content, because window features cannot be changed afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        for (SearchPictureBean.ResultListBean bean : resultList) {
            SearchPictureDetailFrament fragment = new SearchPictureDetailFrament();
            Bundle bundle = new Bundle();
            // Each page gets its own result under the same "dataBean" key that this dialog reads
            // for the whole list.
            bundle.putParcelable("dataBean", bean);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The child fragment manager ties the page fragments to this dialog's lifecycle, not the
        // activity's.
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // Up to five pages on each side of the current one stay alive, so swiping nearby does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(5);
        // The pager is moved to the start index before the listener is added, so this jump does
        // not fire onPageSelected. The first picture is reported separately by
        // trackInitialPicture.
        viewPager.setCurrentItem(mPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trackPageSwitch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // mPosition must be a valid index into resultList, because this reads it directly. The
        // pager clamps an out-of-range index, but the list lookup does not.
        trackInitialPicture();
        return viewPager;
    }

    /**
     * Only swipes that select a page reach this method. The source is marked as the next picture
     * on the detail page.
     */
    private void trackPageSwitch(int position) {
        TrackPictureBean bean = new TrackPictureBean();
        bean.setPic_url(ServerUrls.getBaseUrl() + resultList.get(position).getSmallUrl());
        bean.setSource_type("next_pic");
        bean.setSource_page("pic_detail");
        bean.setPic_type("6");
        // The hosting activity must be a BaseActivity, or this cast fails.
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2100001", bean);
    }

    /**
     * It differs from trackPageSwitch only in using the opening index and marking the source as
     * the search result page.
     */
    private void trackInitialPicture() {
        TrackPictureBean bean = new TrackPictureBean();
        bean.setPic_url(ServerUrls.getBaseUrl() + resultList.get(mPosition).getSmallUrl());
        bean.setSource_type("search_result");
        bean.setSource_page("pic_search_result");
        bean.setPic_type("6");
        TrackReporter.create((BaseActivity) getActivity()).trackPicture("2100001", bean);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second registration when the view is recreated while this instance
        // still exists. Unregistration waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog and its window exist by then. A transparent
        // background with MATCH_PARENT in both directions makes the pager fill the screen edge to
        // edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Subscribe
    public void onEventMainThread(BaseEventBus bus) {
        // Code 23 from any poster closes this dialog.
        if (bus.getCode() == 23) {
            dismiss();
        } else if (bus.getCode() == 24) {
            SearchPictureBean.ResultListBean dataBean = (SearchPictureBean.ResultListBean) bus.getBody();
            for (SearchPictureBean.ResultListBean bean : resultList) {
                if (bean.getSmallUrl().equals(dataBean.getSmallUrl())) {

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onViewCreated, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
