package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of SearchPictureDetailDialogFragment: the large picture of its "dataBean" result. A tap
 * on the picture closes the pager (event 23); the add button saves the picture by URL into an
 * omnibus (PopFragmentActivity case 1).
 */
public class SearchPictureDetailFrament extends BaseFragment {
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    private String picUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_picture_detail;
    }

    @Override
    public void initViews() {
        SearchPictureBean.ResultListBean bean = getArguments().getParcelable("dataBean");
        // Prefers the OSS copy, as SearchPictureAdapter does; otherwise the large image on the server.
        picUrl = TextUtils.isEmpty(bean.getOssUrl()) ? ServerUrls.getBaseUrl() + bean.getBigUrl() : bean.getOssUrl();
        GlideUtils.loadImage(getActivity(), picUrl, mIvPicture);
    }

    @OnClick({R.id.iv_picture, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                EventBus.getDefault().post(new BaseEventBus(23));
                break;
            case R.id.tv_add:
                Intent intent = new Intent(getActivity(), PopFragmentActivity.class);
                intent.putExtra("fragmentId", 1);
                intent.putExtra("picUrl", picUrl);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                break;
        }
    }
}
