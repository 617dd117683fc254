/*
 * Acts in bulk on the checked pictures of a list passed in the intent. initViews shows the
 * pictures in a two-column staggered grid and enables or disables the two action buttons from the
 * current checks. tv_down saves the checked images once the storage permission is held. tv_add
 * opens SelectOmnibusDialog, whose omnibus list pages through loadAlbums using the shared page
 * offset; tapping an omnibus posts the checked ids to it through addToAlbum. Each action closes
 * the screen once it succeeds.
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
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.adapter.BatchShowPictureAdapter;
import com.bravatro.deepfashion.adapter.SelectOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.OmnibusDialog;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.BaseSubscriber;
import com.bravatro.deepfashion.model.network.RequestHelper;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.style.MobileStyle.R;

import java.util.ArrayList;

/**
 * Bulk actions on a show's loaded pictures ("id", "title", "picBean"): download the checked ones,
 * or add them to one of my omnibus (or to a new one through OmnibusPopActivity type 3).
 */
public class ShowBatchActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_show)
    RecyclerView rvShow;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.tv_add)
    TextView tvAdd;

    private BatchShowPictureAdapter pictureAdapter;
    /**
     * SelectOmnibusDialog creates a new adapter here each time it builds its list, and it is null
     * until the first picker opens. loadAlbums and onAlbumPageFailed are reached only from a
     * picker.
     */
    private SelectOmnibusAdapter omnibusAdapter;
    /**
     * Offset of the omnibus page in the picker: 0, 24, 48, ...
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_batch;
    }

    @Override
    public void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        ArrayList<ShowPictureBean> pictures = getIntent().getParcelableArrayListExtra("picBean");
        pictureAdapter = new BatchShowPictureAdapter(this, R.layout.item_batch_blogger);
        rvShow.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvShow.setAdapter(pictureAdapter);
        pictureAdapter.setNewData(pictures);
        // Runs once after the data is set, so both buttons start enabled or disabled to match any
        // checks already present.
        refreshBatchState();
    }

    /**
     * Called by BatchShowPictureAdapter on every check change: the actions work only with at least
     * one picture checked.
     */
    public void refreshBatchState() {
        boolean any = !getCheckedIds().isEmpty();
        tvDown.setEnabled(any);
        tvAdd.setEnabled(any);
    }

    /**
     * Builds the id string sent to batchAddFavorite and to OmnibusPopActivity. It is rebuilt from
     * the adapter's current checks on every call, so it always reflects the latest selection.
     */
    private String getCheckedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ShowPictureBean picture : pictureAdapter.getData()) {
            if (picture.isChecked()) {
                ids.add(picture.getId());
            }
        }
        return KeyboardUtils.join(ids);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the screen closes without an exit animation. Every close
        // path goes through this override, including the ones after a download or a successful
        // add.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.fl_back, R.id.tv_down, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_down:
                // Without the write permission, the click only asks for it under request code 100.
                // No download starts, and the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    return;
                }
                ToastUtils.showToastShortText(getString(R.string.start_download));
                ArrayList<String> urls = new ArrayList<>();
                for (ShowPictureBean picture : pictureAdapter.getData()) {
                    if (picture.isChecked()) {
                        urls.add(picture.getMediaUrl());
                    }
                }
                // Only the URLs of checked pictures are passed, in list order, and the screen
                // closes right after handing them over.
                ImageUtils.saveImages(urls);
                finish();
                break;
            case R.id.tv_add:
                // The picker gets the URL of the first checked picture, or an empty string when
                // none is checked.
                String url = "";
                for (ShowPictureBean picture : pictureAdapter.getData()) {
                    if (picture.isChecked()) {
                        url = picture.getMediaUrl();
                        break;
                    }
                }
                // Reset before the picker is created, so a second opening starts again from offset
                // 0, where loadAlbums replaces the data rather than appending.
                page = 0;
                new SelectOmnibusDialog(this, url).show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a denial of request 100 gets a toast about the storage permission; a grant, or any
        // other request, falls through to the superclass.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            ToastUtils.showToastLongText("请检查读写储存卡权限");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void addToAlbum(int folderId) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Posts the chosen omnibus id with all currently checked picture ids. A successful add
        // closes the screen; otherwise a toast shows the server's message or a network error, and
        // the screen stays open.
        RequestHelper.getInstance(getSubscriptions()).request(
                apiService.batchAddFavorite(RequestParams.postIdsFolderParams(folderId + "", getCheckedIds())),
                new BaseSubscriber<BaseResultBean<String>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            ToastUtils.showToastLongText("添加成功");
                            finish();
                        } else {
                            ToastUtils.showToastLongText(result.getErrorDesc());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastLongText("网络不佳");
                    }
                });
    }

    private void loadAlbums() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        RequestHelper.getInstance(getSubscriptions()).request(apiService.getFolderList(page + ""),
                new BaseSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {
                        if (!result.isSuccess()) {
                            onAlbumPageFailed();
                            return;
                        }
                        // A null or empty list ends paging. A non-empty first page replaces the
                        // picker's data, while later pages are appended and then released for the
                        // next load-more.
                        if (result.getResult().getResultList() != null && result.getResult().getResultList().size() != 0) {
                            if (page == 0) {
                                omnibusAdapter.setNewData(result.getResult().getResultList());
                            } else {
                                omnibusAdapter.addData(result.getResult().getResultList());
                                omnibusAdapter.loadMoreComplete();
                            }
                        } else {
                            omnibusAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(R.string.rhNet_err);
                        onAlbumPageFailed();
                    }
                });
    }

    private void onAlbumPageFailed() {
        // Undoes the 24 added by the load-more listener, e.g. 48 back to 24, so the retry requests
        // the same offset. A failed first page has nothing to undo.
        if (page > 0) {
            page -= 24;
            omnibusAdapter.loadMoreFail();
        }
    }

    /**
     * Omnibus picker: a tap adds the checked pictures there; the create button opens
     * OmnibusPopActivity with the picture ids and type 3 (create, then add).
     */
    public class SelectOmnibusDialog extends OmnibusDialog {

        public SelectOmnibusDialog(@NonNull Context context, String url) {
            super(context, getString(R.string.screens_add_omnibus), url);
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerView) {
            // As an inner class, it replaces the activity's omnibusAdapter field, so loadAlbums
            // and onAlbumPageFailed then act on this dialog's adapter.
            omnibusAdapter = new SelectOmnibusAdapter(null, "");
            recyclerView.setLayoutManager(new GridLayoutManager(ShowBatchActivity.this, 3));
            recyclerView.setAdapter(omnibusAdapter);
            // The first request uses whatever page holds; tv_add sets it to 0 before creating this
            // dialog.
            loadAlbums();
            omnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The picker closes before the request, so the add result appears as a toast
                    // over the activity, which closes on success.
                    dismiss();
                    addToAlbum(omnibusAdapter.getData().get(position).getId());
                }
            });
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances the offset by the same 24 that onAlbumPageFailed subtracts.
                    page += 24;
                    loadAlbums();
                }
            });
        }

        @Override
        public void onClick(View v) {
            dismiss();
            Intent intent = new Intent(ShowBatchActivity.this, OmnibusPopActivity.class);
            // Passes the joined checked ids under "id" with type 3; this batch screen stays open
            // underneath.
            intent.putExtra("id", getCheckedIds());
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }
}
