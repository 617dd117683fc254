/*
 * Lets the user act on a batch of pictures from one album: select some or all, then download,
 * move, copy, add or remove them. initViews takes the album id, title, ownership flag and first
 * pictures from the launching intent, shows them in a two-column grid under a select-all header,
 * and hides actions that do not fit the flag. Each action reads the checked flags on the adapter's
 * data; move, copy and add first pick a target album in SelectAllDialog, which pages albums
 * through loadAlbums. Successful server actions post a TagFilterState on EventBus and finish.
 */
package com.bravatro.deepfashion.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.AllSelectPictureAdapter;
import com.bravatro.deepfashion.adapter.SelectOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.dialog.BottomPicDialog;
import com.bravatro.deepfashion.dialog.OmnibusDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.SpacingItemDecoration2;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.style.MobileStyle.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusBatchActivity extends BaseLayoutActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_omnibus)
    PullToRefresh rvOmnibus;
    @Bind(R.id.ll_down)
    LinearLayout llDown;
    @Bind(R.id.ll_move)
    LinearLayout llMove;
    @Bind(R.id.ll_copy)
    LinearLayout llCopy;
    @Bind(R.id.ll_detele)
    LinearLayout llDetele;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.iv_move)
    ImageView ivMove;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_copy)
    ImageView ivCopy;
    @Bind(R.id.iv_detele)
    ImageView ivDetele;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.tv_move)
    TextView tvMove;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.tv_delete)
    TextView tvDelete;

    /**
     * The inner list of rvOmnibus; the adapter and layout manager are set on it, not on the
     * pull-to-refresh wrapper.
     */
    private RecyclerViewImage recyclerView;
    private AllSelectPictureAdapter pictureAdapter;
    /**
     * Pictures handed over in the intent under "picBean"; they are shown on open without a network
     * call, until a refresh replaces or a load-more extends the adapter data.
     */
    private ArrayList<PictureBean> pictures;
    /**
     * Number of checked pictures counted by the latest call to getCheckedIds,
     * getCheckedFavoriteIds or removeFromAlbum; download tracking and the copy, move and add
     * success handlers read it.
     */
    private int mCount;
    private String mId;
    private String mTitle;
    /**
     * 0, also the default when the intent lacks the extra, keeps only download and add visible;
     * any other value keeps download, move, copy and delete.
     */
    private int isMine;
    private CheckBox selectAllBox;
    /**
     * Created anew each time a SelectAllDialog builds its list; loadAlbums writes into whichever
     * adapter is current.
     */
    private SelectOmnibusAdapter omnibusAdapter;
    /**
     * Offset of the picture page to request; it steps by pageSize, so pages start at 0, 24, 48.
     */
    private int mStart = 0;
    private int pageSize = 24;
    /**
     * Offset for the album list in the dialog, reset to 0 before each dialog opens and raised by
     * pageStep on load-more: 0, 24, 48.
     */
    private int page = 0;
    private int pageStep = 24;


    /**
     * Uses the bound view fields right away, so the views must already be bound when this runs.
     */
    @Override
    public void initViews() {

        // Registered here and unregistered in onDestroy, so TagFilterState events can close this
        // screen for as long as it exists.
        EventBus.getDefault().register(OmnibusBatchActivity.this);
        Intent intent = getIntent();
        rvOmnibus.setNeedDetectCanPull(false);
        pictures = intent.getParcelableArrayListExtra("picBean");
        mId = intent.getStringExtra("id");
        isMine = intent.getIntExtra("isMine", 0);
        mTitle = intent.getStringExtra("title");


        // Inflated without a parent and added as the adapter's header, so the select-all row
        // scrolls with the grid above the first picture.
        View header = LayoutInflater.from(OmnibusBatchActivity.this).inflate(R.layout.header_select_all, null);
        selectAllBox = (CheckBox) header.findViewById(R.id.cb_batch);
        // The whole header row toggles the box; the actual selecting happens in the checkbox
        // listener set below, so tapping the row and tapping the box itself end in the same code.
        header.findViewById(R.id.rl_all_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全选按钮点击
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("精选集ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The analytics event carries the album id and is sent before the toggle.
                ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集详情页-全选按钮", jsonObject);
                selectAllBox.setChecked(!selectAllBox.isChecked());
            }
        });

        recyclerView = rvOmnibus.getRecyclerView();
        pictureAdapter = new AllSelectPictureAdapter(OmnibusBatchActivity.this, R.layout.item_picture_all_select);
        // Two vertical columns; the header added next spans above them.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        pictureAdapter.addHeaderView(header);
        recyclerView.setAdapter(pictureAdapter);

        pictureAdapter.setNewData(pictures);

        // Runs after the intent's pictures are in the adapter, so the actions start disabled
        // unless some of them arrive already checked.
        updateButtons();

        //根据是否为自己的精选集显示对应的操作
        if (isMine == 0) {
            llMove.setVisibility(View.GONE);
            llDetele.setVisibility(View.GONE);
            llCopy.setVisibility(View.GONE);
        } else {
            llAdd.setVisibility(View.GONE);
        }

        // Select-all writes the same flag to every loaded picture, then updates the buttons and
        // redraws all rows so each checkbox shows the new state; pictures fetched later by
        // load-more keep whatever flag they arrive with.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (PictureBean picture : pictureAdapter.getData()) {
                    picture.setChecked(isChecked);
                }
                updateButtons();

                pictureAdapter.notifyDataSetChanged();

            }
        });

        rvOmnibus.setCanPull(true);
        rvOmnibus.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {

            @Override
            public void onRefresh() {
                // A pull resets the offset to 0 so loadPictures replaces the list instead of
                // appending.
                mStart = 0;
                loadPictures();
            }
        });

        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is raised before the request; if it fails, endFailedLoad lowers it
                // again so the next load-more asks for the same page.
                mStart += pageSize;
                loadPictures();
            }
        });
    }

    /**
     * Counts checked pictures and switches all five action rows, with their icons and labels, on
     * or off together: zero checked disables everything, one or more enables everything. It reads
     * only the adapter's data, so it has to be called again after any change to the checked flags.
     */
    public void updateButtons() {
        int count = 0;
        for (PictureBean picture : pictureAdapter.getData()) {
            if (picture.isChecked()) {
                count++;
            }
        }
        if (count == 0) {
            ivCopy.setEnabled(false);
            llCopy.setEnabled(false);
            tvCopy.setEnabled(false);

            llDetele.setEnabled(false);
            ivDetele.setEnabled(false);
            tvDelete.setEnabled(false);

            llDown.setEnabled(false);
            ivDown.setEnabled(false);
            tvDown.setEnabled(false);

            llMove.setEnabled(false);
            ivMove.setEnabled(false);
            tvMove.setEnabled(false);

            llAdd.setEnabled(false);
            ivAdd.setEnabled(false);
            tvAdd.setEnabled(false);
        } else {
            llMove.setEnabled(true);
            ivMove.setEnabled(true);
            tvMove.setEnabled(true);

            llDown.setEnabled(true);
            ivDown.setEnabled(true);
            tvDown.setEnabled(true);

            llCopy.setEnabled(true);
            ivCopy.setEnabled(true);
            tvCopy.setEnabled(true);

            llDetele.setEnabled(true);
            ivDetele.setEnabled(true);
            tvDelete.setEnabled(true);

            llAdd.setEnabled(true);
            ivAdd.setEnabled(true);
            tvAdd.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_omnibus_batch;
    }

    /**
     * Unregisters after super.onDestroy, pairing the register in initViews, so EventBus no longer
     * holds this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the exit transition for every path that closes this screen,
        // including the EventBus and success handlers.
        overridePendingTransition(0, 0);
    }

    /**
     * One handler for all eight clickable views; the binder routes each debounced click here and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.fl_back, R.id.tv_confirm, R.id.fl_share, R.id.ll_down, R.id.ll_move, R.id.ll_copy, R.id.ll_detele, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Back posts a TagFilterState with tag count 4 before closing; confirm below only
                // closes.
                TagFilterState tag = new TagFilterState();
                tag.setTagCount(4);
                EventBus.getDefault().post(tag);
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.fl_share:
                break;
            case R.id.ll_down:
                // Download needs write access to external storage; without it the code only asks
                // for it under request code 100, so after granting the user has to tap download
                // again.
                int hasPermission = ContextCompat.checkSelfPermission(OmnibusBatchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OmnibusBatchActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // Collects the media urls of checked pictures in adapter order, hands them to
                    // ImageUtils.saveImages and closes the screen right away.
                    ToastUtils.showToastShortText(getString(R.string.start_download));
                    ArrayList<String> urls = new ArrayList<>();
                    for (PictureBean picture : pictureAdapter.getData()) {
                        if (picture.isChecked()) {
                            urls.add(picture.getMediaUrl());
                        }
                    }
                    ImageUtils.saveImages(urls);
                    // getCheckedIds is evaluated before mCount is read, since Java evaluates
                    // arguments left to right, so the quantity matches the ids: three checked
                    // pictures give qty "3".
                    this.trackDownload(this.getCheckedIds(), mCount + "");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选集ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集详情页-批量下载的点击", jsonObject);

                    finish();
                }
                break;
            case R.id.ll_move:
                // Move, copy and add take the media url of the first checked picture for the
                // dialog and reset page so the album list starts at offset 0.
                String url1 = "";
                for (PictureBean picture : pictureAdapter.getData()) {
                    if (picture.isChecked()) {
                        url1 = picture.getMediaUrl();
                        break;
                    }
                }
                page = 0;
                // The last argument picks the action in handleTargetAlbum and the ids passed on in
                // SelectAllDialog.onClick: 1 move, 2 copy, 3 add.
                SelectAllDialog selectAllDialog = new SelectAllDialog(this, "移动到精选集", url1, 1);
                selectAllDialog.show();
                break;
            case R.id.ll_copy:
                String url2 = "";
                for (PictureBean picture : pictureAdapter.getData()) {
                    if (picture.isChecked()) {
                        url2 = picture.getMediaUrl();
                        break;
                    }
                }
                page = 0;
                SelectAllDialog selectAllDialog2 = new SelectAllDialog(this, "复制到精选集", url2, 2);
                selectAllDialog2.show();
                break;
            case R.id.ll_detele:
                // Removal asks first; only onConfirm calls removeFromAlbum, after dismissing the
                // dialog, while cancel just dismisses.
                BottomPicDialog bottomPicDialog = new BottomPicDialog(this, "从精选集中移除该图片？", "移除后，你可以从最近的足迹中再次精选这些图片") {
                    @Override
                    protected void onConfirm(BottomPicDialog dialog) {
                        dismiss();
                        removeFromAlbum();
                    }

                    @Override
                    protected void onCancel(BottomPicDialog dialog) {
                        dismiss();
                    }
                };
                bottomPicDialog.show();
                break;
            case R.id.ll_add:
                String url3 = "";
                for (PictureBean picture : pictureAdapter.getData()) {
                    if (picture.isChecked()) {
                        url3 = picture.getMediaUrl();
                        break;
                    }
                }
                page = 0;
                ZhugeSDK.getInstance().track(this, "精选集详情页-设为精选的点击");
                SelectAllDialog selectAllDialog3 = new SelectAllDialog(this, "批量添加到精选集", url3, 3);
                selectAllDialog3.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request code 100 with a non-empty result: a denial shows a toast and a
        // grant does nothing further. Other codes and an empty result array go to the superclass.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToastLongText("请检查读写储存卡权限");
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    /*------------------删除精选集图片-----------*/
    private void removeFromAlbum() {
        // Sends the favorite ids, not the picture ids, of all checked pictures in one batch
        // request and counts them into mCount. A success result tracks the event, posts a
        // TagFilterState with index 4 and a BaseEventBus built from 52 and 0, then closes; a
        // failed result shows the server's error text and leaves the screen and selection as they
        // are.
        mCount = 0;
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (PictureBean picture : pictureAdapter.getData()) {
            if (picture.isChecked()) {
                arrayList.add(picture.getFavoriteId());
                mCount++;
            }
        }
        // KeyboardUtils.join turns the id list into the single string the batch request is built
        // from.
        String ids = KeyboardUtils.join(arrayList);


        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.cancelFavoriteBatch(ids),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void bindResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集详情页-批量取消精选的点击");
                            TagFilterState tag = new TagFilterState();
                            tag.setTagIndex(4);
                            EventBus.getDefault().post(tag);
                            EventBus.getDefault().post(new BaseEventBus<>(52, 0));
                            finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                });
    }


    /*-----------------获取精选集图片列表-------------------*/
    private void loadPictures() {
        // Requests one page of this album at offset mStart. A non-empty page replaces the list
        // when mStart is 0 and is appended otherwise; an empty or missing page ends both refresh
        // and load-more, keeping what is already shown. Network errors and failed results both go
        // through endFailedLoad.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.getFolderImages(RequestParams.folderBlogParams(mStart, mId, "1")),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        endFailedLoad();
                    }

                    protected void bindResult(BaseResultBean<BaseResultPageBean<PictureBean>> result) {
                        if (result.isSuccess()) {
                            if (result.getResult() != null && result.getResult().getResultList() != null && result.getResult().getResultList().size() > 0) {
                                rvOmnibus.setVisibility(View.VISIBLE);
                                // Loads at offset 0 come only from a pull-to-refresh, so
                                // setNewData also replaces the pictures the user had checked.
                                if (mStart == 0) {
                                    pictureAdapter.setNewData(result.getResult().getResultList());
                                    rvOmnibus.finishRefresh();
                                } else {
                                    pictureAdapter.addData(result.getResult().getResultList());
                                }
                                pictureAdapter.loadMoreComplete();
                            } else {
                                rvOmnibus.finishRefresh();
                                pictureAdapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.showToastShort(R.string.rhServerError);
                            endFailedLoad();
                        }
                    }

                });
    }

    /**
     * Rolls back the offset raised by load-more so the retry repeats the failed page: a failure at
     * 48 sets mStart back to 24, and the next load-more asks for 48 again. At 0 there is nothing
     * to roll back; finishRefresh runs in every case to stop the refresh indicator.
     */
    private void endFailedLoad() {
        if (mStart > 0) {
            mStart -= pageSize;
            pictureAdapter.loadMoreFail();
        }
        rvOmnibus.finishRefresh();
    }

    /**
     * Joins the picture ids of checked pictures, in adapter order, into one string; it also resets
     * and refills mCount, so callers read mCount only after calling it.
     */
    private String getCheckedIds() {
        mCount = 0;
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (PictureBean picture : pictureAdapter.getData()) {
            if (picture.isChecked()) {
                arrayList.add(picture.getId());
                mCount++;
            }
        }
        return KeyboardUtils.join(arrayList);
    }

    /**
     * Same walk as getCheckedIds but collects favorite ids, the form the move request and the ids
     * for a type 1 pop screen use; it rewrites mCount with the same count.
     */
    private String getCheckedFavoriteIds() {
        mCount = 0;
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (PictureBean picture : pictureAdapter.getData()) {
            if (picture.isChecked()) {
                arrayList.add(picture.getFavoriteId());
                mCount++;
            }
        }
        return KeyboardUtils.join(arrayList);
    }


    /*-------------------处理移动，复制，添加动作------------------*/
    private void handleTargetAlbum(OmnibusResultBean omnibusResultBean, int type) {
        // Starts the move, copy or add request for the chosen album according to the dialog's
        // type; any other type starts nothing. The tracking call runs as soon as the request is
        // started, not when it succeeds, and its getCheckedIds call sets mCount again to the same
        // number.
        if (type == 1) {
            moveToAlbum(omnibusResultBean.getId());
        } else if (type == 2) {
            copyToAlbum(omnibusResultBean.getId());
        } else if (type == 3) {
            addToAlbum(omnibusResultBean.getId());
        }

        this.trackRemove(getCheckedIds());
    }

    /*------------------track下载--------------*/
    private void trackDownload(String ids, String qty) {
        // Reports a download event through TrackReporter with the picture ids, their count as text
        // and this album's id; the event code and the source values are fixed strings.
        TrackPictureBean entity = new TrackPictureBean();
        entity.setPic_id(ids);
        entity.setPic_qty(qty);
        entity.setAlbum_id(mId);
        entity.setSource_page("album_detail");
        entity.setSource_type("main_pic");
        TrackReporter.create(this).trackPicture("2100004", entity);
    }

    /**
     * Same reporter with a different event code and no quantity; handleTargetAlbum calls it for
     * move, copy and add alike.
     */
    private void trackRemove(String ids) {
        TrackPictureBean entity = new TrackPictureBean();
        entity.setAlbum_id(mId);
        entity.setPic_id(ids);
        entity.setSource_page("album_detail");
        TrackReporter.create(this).trackPicture("2100002", entity);
    }


    /*------------------复制精选集照片------------*/
    private void copyToAlbum(int id) {
        // Sends the checked picture ids with the target album id. On success it logs the count and
        // both album ids, shows a toast, posts TagFilterState index 4 and closes; a failed result
        // keeps the screen open with the server's message. requestList is used, so the reply
        // arrives as a BaseResultListBean.
        String ids = this.getCheckedIds();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(
                apiService.copyFavorite(
                        RequestParams.blogIdsFolderParams(id + "", ids)),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultListBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void bindResult(BaseResultListBean<PictureBean.FavoriteBean> result) {
                        if (result.isSuccess()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("复制数量", mCount);
                                jsonObject.put("原精选集ID", mId);
                                jsonObject.put("移动到精选集ID", id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-复制到", jsonObject);

                            ToastUtils.showToastLongText("复制成功");
                            TagFilterState tag = new TagFilterState();
                            tag.setTagIndex(4);
                            EventBus.getDefault().post(tag);
                            finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                });
    }

    /*----------------添加精选集图片--------------------*/
    private void addToAlbum(int id) {
        // Same flow as copyToAlbum but through request with a plain BaseResultBean, and its
        // analytics event carries only the count.
        String ids = this.getCheckedIds();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.batchAddFavorite(
                        RequestParams.postIdsFolderParams(id + "", ids)),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void bindResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("添加数量", mCount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-添加", jsonObject);

                            ToastUtils.showToastLongText("添加成功");
                            TagFilterState tag = new TagFilterState();
                            tag.setTagIndex(4);
                            EventBus.getDefault().post(tag);
                            finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                });
    }

    /*-------------------移动精选集图片------------------*/
    private void moveToAlbum(int id) {
        // Unlike copy and add it sends favorite ids; the rest of the flow, from success logging to
        // posting index 4 and closing, matches copyToAlbum.
        String ids = this.getCheckedFavoriteIds();
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).requestList(
                apiService.moveFavorite(
                        RequestParams.idFolderParams(id + "", ids)),
                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultListBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }

                    protected void bindResult(BaseResultListBean<PictureBean.FavoriteBean> result) {
                        if (result.isSuccess()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("复制数量", mCount);
                                jsonObject.put("原精选集ID", mId);
                                jsonObject.put("移动到精选集ID", id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-移动到", jsonObject);

                            ToastUtils.showToastLongText("移动成功");
                            TagFilterState tag = new TagFilterState();
                            tag.setTagIndex(4);
                            EventBus.getDefault().post(tag);
                            finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                });
    }

    /*--------------------Dialog中精选集加载数据--------------------*/
    private void loadAlbums() {
        // Fetches one page of albums at offset page; the reply writes to omnibusAdapter, which
        // initRecyclerView creates right after starting the first request.
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.getFolderList(page + ""),

                new BaseSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        bindResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                    }

                    protected void bindResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {
                        // A failed result leaves the list as it is without ending load-more.
                        if (!result.isSuccess()) {
                            return;
                        }
                        if (result.getResult().getResultList() != null && result.getResult().getResultList().size() != 0) {
                            List<OmnibusResultBean> list = result.getResult().getResultList();
                            // Page 0 replaces the list; later pages append and re-arm load-more.
                            // An empty page calls loadMoreEnd, so no further pages are requested
                            // for this dialog.
                            if (page == 0) {
                                omnibusAdapter.setNewData(list);
                            } else {
                                omnibusAdapter.addData(list);
                                omnibusAdapter.loadMoreComplete();
                            }
                        } else {
                            omnibusAdapter.loadMoreEnd();
                        }
                    }

                });
    }


    /*--------------------接收EventBus-----------------*/
    @Subscribe
    public void onEventMainThread(TagFilterState tag) {
        // Index 2 or 4 closes this screen; the success handlers here post index 4 themselves, so
        // while registered this activity also receives its own event.
        if (tag.getTagIndex() == 2 || tag.getTagIndex() == 4) {
            finish();
        }

    }

    /**
     * Album picker shown before move, copy or add. As an inner class it reads and writes the
     * activity's omnibusAdapter, page and mTitle, so only one picker's list is live at a time.
     */
    public class SelectAllDialog extends OmnibusDialog {

        /**
         * 1 move, 2 copy, 3 add; decides both the request made when an album is tapped and which
         * ids onClick passes on.
         */
        private final int mType;

        public SelectAllDialog(@NonNull Context context, String header, String url, int type) {
            super(context, header, url);
            mType = type;
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerView) {
            // Starts the first album request, then builds a fresh adapter, spacing and
            // three-column grid for this dialog's list.
            loadAlbums();
            omnibusAdapter = new SelectOmnibusAdapter(null, mTitle);
            HashMap<String, Integer> map = new HashMap<>();
            // Spacing map read by SpacingItemDecoration2; top is 15 dp and the sides 5 dp, each
            // converted to pixels for the current screen.
            map.put("top_decoration", ScreenUtils.dpToPx(OmnibusBatchActivity.this, 15.0f));
            map.put("bottom_decoration", 17);
            map.put("left_decoration", ScreenUtils.dpToPx(OmnibusBatchActivity.this, 5.0f));
            map.put("right_decoration", ScreenUtils.dpToPx(OmnibusBatchActivity.this, 5.0f));
            recyclerView.addItemDecoration(new SpacingItemDecoration2(map));

            recyclerView.setLayoutManager(new GridLayoutManager(OmnibusBatchActivity.this, 3));
            recyclerView.setAdapter(omnibusAdapter);
            omnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OmnibusResultBean omnibusResultBean1 = omnibusAdapter.getData().get(position);
                    // An album whose name equals this album's title is ignored and the dialog
                    // stays open; any other album dismisses it and starts the action for mType.
                    if (mTitle.equals(omnibusResultBean1.getName())) {
                        return;
                    }
                    dismiss();
                    OmnibusResultBean omnibusResultBean = (OmnibusResultBean) adapter.getData().get(position);
                    handleTargetAlbum(omnibusResultBean, mType);
                }
            });
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Album paging steps by pageStep: 0, then 24, then 48.
                    page += pageStep;
                    loadAlbums();
                }
            });
        }

        /**
         * Closes the picker and opens OmnibusPopActivity with the action type and the checked ids,
         * using the pop open and stay animations in place of the default transition.
         */
        @Override
        public void onClick(View v) {
            dismiss();
            getCheckedIds();
            Intent intent = new Intent(OmnibusBatchActivity.this, OmnibusPopActivity.class);
            // Type 1 passes favorite ids, as moveToAlbum does; copy and add pass picture ids.
            intent.putExtra("id", mType == 1 ? getCheckedFavoriteIds() : getCheckedIds());
            intent.putExtra("type", mType);
            OmnibusBatchActivity.this.startActivity(intent);
            OmnibusBatchActivity.this.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);//自定义动画
        }
    }
}
