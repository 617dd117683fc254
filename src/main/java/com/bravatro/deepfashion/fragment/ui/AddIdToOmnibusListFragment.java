/*
 * Lets the user put a picture into one omnibus or take it out of one. initViews reads the
 * arguments, sets up the adapter and starts loadRecentFolders. That method fetches the recent
 * section and then calls loadFolders for the first page of all omnibus; later pages come from
 * load-more, with mStart counting the items received. A tap either cancels a matching favourite or
 * adds the picture with the remark, and a successful add calls showAdded. TagFilterState events
 * with index 2 restart the list, and the bus registration lasts from initViews to onDestroy.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.AddOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * PopFragmentActivity case 2: picks one of my omnibus for the picture "id" (picUrl shows it). The
 * list holds the recent omnibus, then all of them, paged. A tap adds the picture with the remark, or
 * takes it out of an omnibus that already holds it ("dataBean", its favourites). The create row opens
 * OmnibusPopActivity type 1, whose TagFilterState index 2 reloads this list.
 */
public class AddIdToOmnibusListFragment extends BaseFragment {
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Protected so the URL-based subclass can send it. It is also used for the preview, the toast
     * and the create screen.
     */
    protected String picUrl;
    /**
     * The picture id sent with the add request; getInt gives 0 when "id" is absent.
     */
    private int blogId;
    /**
     * The folders that already hold this picture. It is null when the "dataBean" argument is
     * absent, and then every tap adds.
     */
    private ArrayList<PictureBean.FavoriteBean> favoriteFolders;
    private AddOmnibusAdapter adapter;
    /**
     * An offset counted in items received, not in pages.
     */
    private int mStart;
    /**
     * Kept between requests so that each first page can be placed under the recent section.
     */
    private List<AddOmnibusResultBean> recentRows = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_to_omnibus_list;
    }

    @Override
    public void initViews() {
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        picUrl = arguments.getString("picUrl");
        blogId = arguments.getInt("id");
        favoriteFolders = arguments.getParcelableArrayList("dataBean");
        mEtRemark.setText(arguments.getString("omnibusDes"));
        GlideUtils.loadImage(getActivity(), picUrl, mIvPicture);

        adapter = new AddOmnibusAdapter(R.layout.item_add_omnibus);
        adapter.setFavoriteFolders(favoriteFolders);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(mRecyclerview);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more reuses loadFolders with the offset left by the last successful page.
                loadFolders();
            }
        }, mRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AddOmnibusResultBean item = adapter.getData().get(position);
                // Header rows carry no omnibus, so taps on them are ignored.
                if (!item.isHeader) {
                    onOmnibusClicked(item.t);
                }
            }
        });
        loadRecentFolders();
    }

    /**
     * Starts the list again: the recent section, then the first page of all omnibus.
     */
    private void loadRecentFolders() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getRecentFolders(), new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {
                // A failed answer gives an empty recent section with no header.
                recentRows = section(getString(R.string.frags_recent_omnibus), result.isSuccess() ? result.getResult().getResultList() : null);
                // Resetting the offset makes loadFolders replace the whole list instead of
                // appending. On a network failure neither step runs and the old list stays.
                mStart = 0;
                loadFolders();
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }

    private void loadFolders() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getFolderList(mStart + ""), new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {
                // A failed answer counts as an empty page, which ends load-more.
                List<OmnibusResultBean> list = result.isSuccess() ? result.getResult().getResultList() : null;
                // The first page replaces the list, under the recent section; later pages append.
                if (mStart == 0) {
                    List<AddOmnibusResultBean> rows = new ArrayList<>(recentRows);
                    rows.addAll(section(getString(R.string.frags_all_omnibus), list));
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(section(null, list));
                }
                if (list == null || list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    // A first page of 20 items moves mStart to 20, and a later page of 7 moves it
                    // to 27, so the next request asks for "27".
                    mStart += list.size();
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
                // mStart is not advanced on failure, so the retry asks for the same offset.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * The rows for the omnibus list, under a header row when a title is given and the list is not
     * empty.
     */
    private List<AddOmnibusResultBean> section(String title, List<OmnibusResultBean> list) {
        // A title with three omnibus gives four rows, with the header first. A null title gives
        // three rows, and an empty or null list gives none, header included.
        List<AddOmnibusResultBean> rows = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return rows;
        }
        if (title != null) {
            rows.add(new AddOmnibusResultBean(true, title));
        }
        for (OmnibusResultBean omnibus : list) {
            rows.add(new AddOmnibusResultBean(omnibus));
        }
        return rows;
    }

    protected String getRemark() {
        // The trimmed text is sent as the remark by both the add and the URL save.
        return mEtRemark.getText().toString().trim();
    }

    protected void onOmnibusClicked(final OmnibusResultBean omnibus) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Matches the omnibus id against each favourite's folder id; the cancel request needs the
        // favourite's own id.
        final PictureBean.FavoriteBean favorite = findFavorite(omnibus.getId());
        if (favorite != null) {
            RequestHelper.getInstance(getSubscriptions()).request(apiService.cancelFavorite(RequestParams.favoriteFolderParams(favorite.getId() + "", omnibus.getId() + "")), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
                @Override
                protected void onSuccess(BaseResultBean<String> result) {
                    if (result.isSuccess()) {
                        // Removed locally and redrawn, so a second tap on the same omnibus adds
                        // the picture again.
                        favoriteFolders.remove(favorite);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastLongText(result.getErrorDesc());
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.showToastShort(R.string.rhNet_err);
                }
            });
            // Returning here keeps a single tap from both cancelling and adding.
            return;
        }
        RequestHelper.getInstance(getSubscriptions()).request(apiService.addFavorite(RequestParams.favoriteMoveRemarkParams(omnibus.getId() + "", blogId + "", getRemark())), new BaseSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onSuccess(BaseResultBean<String> result) {
                if (result.isSuccess()) {
                    showAdded(omnibus);
                } else {
                    ToastUtils.showToastLongText(result.getErrorDesc());
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastShort(R.string.rhNet_err);
            }
        });
    }

    private PictureBean.FavoriteBean findFavorite(int folderId) {
        // Returns the first match, or null when there is no list or no match.
        if (favoriteFolders != null) {
            for (PictureBean.FavoriteBean favorite : favoriteFolders) {
                if (favorite.getFolderId() == folderId) {
                    return favorite;
                }
            }
        }
        return null;
    }

    /**
     * Shows the toast that opens the omnibus, closes the screen and tells the lists to reload.
     */
    protected void showAdded(OmnibusResultBean omnibus) {
        // The query asks the image service for a copy resized to 180 pixels wide for the toast.
        new ToastUtils().showAddedOmnibusToast(getActivity(), picUrl + "?x-oss-process=image/resize,m_mfit,w_180",
                getString(R.string.frags_collect_success), getString(R.string.frags_added_to, omnibus.getName()), omnibus.getId() + "");
        // Finishing before posting matters: this fragment also receives the event, and its
        // subscriber skips the reload because the activity is already finishing.
        getActivity().finish();
        TagFilterState state = new TagFilterState();
        state.setTagIndex(2);
        EventBus.getDefault().post(state);
    }

    @OnClick({R.id.tv_close, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                getActivity().finish();
                break;
            case R.id.tv_create:
                Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("picUrl", picUrl);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                break;
        }
    }

    /**
     * Index 2 means an omnibus was created or changed; this screen reloads unless it is closing.
     */
    @Subscribe
    public void onEventMainThread(TagFilterState state) {
        // Other indexes are ignored. A finishing screen skips the reload, so no requests start
        // while it closes.
        if (state.getTagIndex() == 2 && !getActivity().isFinishing()) {
            loadRecentFolders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
