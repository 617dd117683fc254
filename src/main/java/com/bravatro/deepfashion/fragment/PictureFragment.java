/*
 * Shows a picture-tag page inside a pull-to-refresh container: a horizontal row of up to eight
 * editor tags on top, and a three-column grid of tag groups below. initViews wires both
 * RecyclerViews and their click handlers, then fires both network loads; each pull fires them
 * again. The bottom-tag request also stores the raw tag list in editorTags, and both click
 * handlers need that list before they open PictureScreenResultActivity with it. Pulling is allowed
 * only while the enclosing NestedScrollView sits at its top, and tapping the search background
 * opens SearchActivity.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.adapter.PictureBottomTagAdapter;
import com.bravatro.deepfashion.adapter.PictureTopTagAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EditorTagBean;
import com.bravatro.deepfashion.bean.PictureTagBottomBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.ui.PictureScreenResultActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.FindPicturePullToRefresh;
import com.bravatro.widget.RecyclerViewHRv;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PictureFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.ptr_find_picture)
    FindPicturePullToRefresh mPtrFindPicture;

    private ConstraintLayout clSearch;
    private RecyclerViewHRv tagRecycler;
    private RecyclerView sortRecycler;
    private NestedScrollView scrollView;
    PictureTopTagAdapter topTagAdapter;
    PictureBottomTagAdapter bottomTagAdapter;
    private View mViewBg;
    /**
     * Raw tag list from the latest bottom-tag response, assigned inside the response mapping. It
     * is null until that first response arrives, and while it is null or empty, clicks in both
     * adapters do nothing.
     */
    private List<EditorTagBean> editorTags;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture;
    }

    @Override
    public void initViews() {
        // recyclerView 和头部view
        clSearch = mPtrFindPicture.getClSearch();
        // Every child view used below comes from the pull-to-refresh widget, so mPtrFindPicture
        // must already be bound when initViews runs.
        tagRecycler = mPtrFindPicture.getRvhTag();
        sortRecycler = mPtrFindPicture.getRvSort();
        mViewBg = mPtrFindPicture.getViewBg();
        scrollView = mPtrFindPicture.getSv();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A pull may start only at scrollY 0; any other position, such as 1, disables
                // pulling until the content returns to the very top.
                if (scrollView.getScrollY() == 0){
                    mPtrFindPicture.setCanPull(true);
                }else {
                    mPtrFindPicture.setCanPull(false);
                }
            }
        });
        // PTR 刷新监听
        mPtrFindPicture.setOnRefreshCallback(new FindPicturePullToRefresh.OnRefreshCallback() {
            @Override
            public void onRefresh() {
                //下拉刷新（重新加载上下两部分内容）
                loadTopTags();
                // Both halves reload on every pull. Only the bottom-tag callbacks call
                // refreshComplete, so the indicator closes when that request ends, whatever
                // happens to the top request.
                loadBottomTags();
            }
        });

        // 点击搜索背景跳转搜索页
        mViewBg.setOnClickListener(this);

        // 顶部导航标签
        topTagAdapter = new PictureTopTagAdapter(R.layout.item_picture_tag);
        // 水平recycler
        tagRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // 设置适配器
        tagRecycler.setAdapter(topTagAdapter);
        // 设置嵌套的父滚动布局
        tagRecycler.setNestParent(scrollView);
        // A top-row click passes the tapped tag's first and second level, plus the whole cached
        // editorTags list rather than only the up to eight entries shown here.
        topTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断editorTags 缓存数据是否为空
                if (editorTags == null || editorTags.size() == 0) {
                    // The screening page gets editorTags as its tag list, so a tap before the
                    // first bottom-tag response is ignored.
                    return;
                }
                EditorTagBean bean = (EditorTagBean) adapter.getData().get(position);
                String firstLevelTag = bean.getFirstLevel();
                String secondLevelTag = bean.getSecondLevel();

                Intent intent = new Intent(getActivity(), PictureScreenResultActivity.class);
                intent.putExtra("selectedSecondTag", secondLevelTag);
                intent.putExtra("selectedFirstTag", firstLevelTag);
                intent.putParcelableArrayListExtra("tagList", (ArrayList<? extends Parcelable>) editorTags);
                startActivity(intent);
            }
        });

        // 底部标签
        bottomTagAdapter = new PictureBottomTagAdapter(null);
        // 跳转筛选界面
        bottomTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断editorTags 缓存数据是否为空
                if (editorTags == null || editorTags.size() == 0) {
                    return;
                }

                List<PictureTagBottomBean> data = adapter.getData();
                Intent intent = new Intent(getActivity(), PictureScreenResultActivity.class);
                String tag = data.get(position).getTag();
                // An item view type of 1 sends the tag as selectedSecondTag, and any other type
                // sends it as selectedFirstTag. Both go with the same cached tag list.
                int itemType = adapter.getItemViewType(position);
                // 大标签或小标签跳转不同分类
                if (itemType == 1) {// 小标签
                    intent.putExtra("selectedSecondTag", tag);
                } else {
                    intent.putExtra("selectedFirstTag", tag);
                }

                intent.putParcelableArrayListExtra("tagList", (ArrayList<? extends Parcelable>) editorTags);
                startActivity(intent);
            }
        });

        // The three columns match the span lookup installed after each successful load, where a
        // full-width entry takes 3 spans and every other entry takes 1.
        sortRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        sortRecycler.setAdapter(bottomTagAdapter);

        //初次请求（请求上下两部分内容）
        loadTopTags();
        loadBottomTags();
    }

    /**
     * -----------------------------------顶部编辑标签--------------------------------
     */
    private void loadTopTags() {
        // Each load creates a new ApiService proxy through Retrofit.create, and the request goes
        // through RequestHelper with the fragment's subscriptions.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(apiService.getEditorTagList(),
                new BaseSubscriber<BaseResultListBean<EditorTagBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResultListBean<EditorTagBean> result) {
                        handleResult(result);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure only logs and toasts; closing the refresh indicator is left to
                        // the bottom-tag request.
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void handleResult(BaseResultListBean<EditorTagBean> result) {
                        // The row is capped at eight: with 12 tags it shows subList(0, 8), and
                        // with 5 it shows all 5. subList is a view backed by the response list,
                        // not a copy.
                        if (result.isSuccess()) {
                            // 判断只显示八个分类的内容
                            topTagAdapter.setNewData(result.getResult().size() > 8 ? result.getResult().subList(0, 8) : result.getResult());

                        } else {
                            // On an unsuccessful result the previous row stays and the server's
                            // error text is toasted.
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * -------------------------获取底部标签，并将返回的数据封装到List<PictureTagBottomBean>----------------------
     */
    private void loadBottomTags() {
        /**
         * 重点：
         *  1、返回的数据转化成List<PictureTagBottomBean> data，给bottomTagAdapter添加数据
         *  2、获取editorTags缓存数据
         */
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The gallery response is mapped before it reaches the subscriber, so the subscriber only
        // sees flattened PictureTagBottomBean entries, and editorTags is filled as a side effect
        // of the mapping.
        Observable<BaseResultListBean<PictureTagBottomBean>> gallery = apiService.getGalleryTags()
                .map(new Func1<BaseResultListBean<EditorTagBean>, BaseResultListBean<PictureTagBottomBean>>() {

                    @Override
                    public BaseResultListBean<PictureTagBottomBean> call(BaseResultListBean<EditorTagBean> datas) {
                        return convert(datas);  // 执行json数据转换
                    }

                    // json数据转换
                    public BaseResultListBean<PictureTagBottomBean> convert(BaseResultListBean<EditorTagBean> result) {
                        // The new wrapper keeps the success flag and error text, but its payload
                        // is replaced by a flat list built for the grid.
                        BaseResultListBean<PictureTagBottomBean> listBean = new BaseResultListBean<>();
                        // 获取editorTag 给editorTags缓存
                        editorTags = result.getResult();

                        listBean.setSuccess(result.isSuccess());
                        listBean.setErrorDesc(result.getErrorDesc());
                        List<PictureTagBottomBean> tagLists = new ArrayList<>();
                        // 遍历result每一个item带的数据，封装成List<PictureTagBottomBean>
                        for (int i = 0; i < result.getResult().size(); i++) {
                            // Tag i first yields a header of type 0 with its first-level name,
                            // media URL and index i, then its children. For example, tag A with 12
                            // display names and tag B with none give A, 9 children of A, B and one
                            // child named B, 12 entries in all.
                            PictureTagBottomBean pictureHeaderBean = new PictureTagBottomBean();
                            pictureHeaderBean.setType(0);
                            pictureHeaderBean.setTag(result.getResult().get(i).getFirstLevel());
                            pictureHeaderBean.setTagMediaUrl(result.getResult().get(i).getTagMediaUrl());
                            pictureHeaderBean.setIndex(i);
                            tagLists.add(pictureHeaderBean);

                            List<String> list = result.getResult().get(i).getDisplayNameList();
                            if (list != null && list.size() != 0) {
                                // The j < 9 bound caps each group at nine children, which fill
                                // three rows of the three-column grid.
                                for (int j = 0; j < list.size() && j < 9; j++) {
                                    PictureTagBottomBean pictureBean = new PictureTagBottomBean();
                                    pictureBean.setTag(result.getResult().get(i).getDisplayNameList().get(j));
                                    pictureBean.setType(1);
                                    tagLists.add(pictureBean);
                                }
                            } else {
                                // With a null or empty display-name list the group still gets one
                                // type-1 child carrying the first-level name, so every header has
                                // at least one tappable entry beneath it.
                                PictureTagBottomBean pictureBean = new PictureTagBottomBean();
                                pictureBean.setTag(result.getResult().get(i).getFirstLevel());
                                pictureBean.setType(1);
                                tagLists.add(pictureBean);
                            }
                        }
                        listBean.setResult(tagLists);
                        return listBean;
                    }
                });
        // The mapped observable is sent like any list request, and both of its callbacks close the
        // refresh indicator.
        RequestHelper.getInstance(getSubscriptions()).requestList(gallery, new BaseSubscriber<BaseResultListBean<PictureTagBottomBean>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultListBean<PictureTagBottomBean> result) {
                handleResult(result);
            }

            @Override
            protected void onFailure(Throwable e) {
                mPtrFindPicture.refreshComplete();
                e.printStackTrace();
                ToastUtils.showToastLongText("网络不佳");
            }

            protected void handleResult(final BaseResultListBean<PictureTagBottomBean> listBean) {
                // refreshComplete runs before the success check, so the indicator also closes when
                // the server reports an error.
                mPtrFindPicture.refreshComplete();
                if (listBean.isSuccess()) {
                    // 给适配器设置数据
                    bottomTagAdapter.setNewData(listBean.getResult());
                    //单一item的子控件分割width
                    bottomTagAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                            if (listBean.getResult().get(position).getItemType() == 0) { // 大标题
                                return 3;
                            }
                            return 1;
                        }
                    });

                } else {
                    ToastUtils.showToastLongText(listBean.getErrorDesc());
                }
            }
        });
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // VdsAgent.onClick records the click before the normal handling runs.
        VdsAgent.onClick(this, v);
        // Only mViewBg registers this listener, so every click that reaches here opens the search
        // page.
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }
}
