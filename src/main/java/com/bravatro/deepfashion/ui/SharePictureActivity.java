/*
 * Shows one picture post from the intent's dataBean extra, with its blogger's avatar and name, and
 * lets the user go back, save the composed card or share it. Save and share both take
 * mRlSaveView's drawing cache, so the bitmap stored or sent is the rendered layout rather than the
 * raw image. Both actions first need write-storage permission and ask for it with request code
 * 100. Each action reports a tracking event built from post, and onActivityResult clears the
 * stored QQ share picture before passing results to the Tencent SDK.
 */
package com.bravatro.deepfashion.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.PictureDetailsBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.utils.GlideUtils;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareHelper;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackReporter;
import com.bravatro.deepfashion.utils.ImageLoadUtils;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.style.MobileStyle.R;
import com.tencent.tauth.Tencent;

import java.io.File;

public class SharePictureActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pv_p_new)
    ImageView pvPNew;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_s_head)
    TextView tvHead;
    @Bind(R.id.rl_save_view)
    RelativeLayout mRlSaveView;
    /**
     * Set only in initViews, and it stays null when the intent carries no dataBean extra.
     */
    private PictureDetailsBean.PostBean post;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_picture;
    }


    @Override
    public void initViews() {
        post = getIntent().getParcelableExtra("dataBean");
        // A missing extra returns before any text or image is set, so the views keep their layout
        // defaults and post stays null for the click handlers.
        if (post == null)
            return;
        //图片头像动态加载
        // Platform 2 shows a text avatar tinted with the post's average hue instead of a loaded
        // image.
        if (post.getBlogger() != null && post.getBlogger().getPlatformId() != 2) {
            // Appends a resize query asking for a 72-pixel-wide image, so head.jpg becomes
            // head.jpg followed by the query ending in w_72, and the blog_avager mipmap serves as
            // the placeholder.
            GlideUtils.loadImageWithTransform(this, post.getBlogger().getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_" + 72, ivHead, R.mipmap.blog_avager);
        } else {
            // Reached for platform 2 and also when the post has no blogger, and in both cases the
            // text avatar replaces the image view.
            tvHead.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            String hueColor = post.getAverageHue();
            // The hue string goes through normalizeColor before Color.parseColor, which throws on
            // a string it cannot parse, and the cast below requires tvHead's background to be a
            // GradientDrawable.
            hueColor = ScreenUtils.normalizeColor(hueColor);
            GradientDrawable background = (GradientDrawable) tvHead.getBackground();
            background.setColor(Color.parseColor(hueColor));
            // A post without a blogger gives an empty nickname, so the avatar circle shows only
            // the hue with no text.
            String nickname = post.getBlogger() == null ? "" : post.getBlogger().getNickname();
            //- 昵称称 显示两个字符（例如 王小明，显示 王小）
            if (nickname.length() > 2) {
                tvHead.setText(nickname.substring(0, 2));
            } else {
                tvHead.setText(nickname);
            }
        }
        tvTitle.setText("分享图片");
        tvName.setText(post.getBlogger() == null ? "" : post.getBlogger().getNickname());
        int screenWidth = ScreenUtils.getActivityScreenWidth(this);
        // The average hue is passed here without normalizeColor, unlike the avatar path, together
        // with the post's width, height and the activity's screen width.
        ImageLoadUtils.loadImage(this, pvPNew, post.getMediaUrl(), post.getAverageHue(), post.getWidth(), post.getHeight(), screenWidth);
    }

    @OnClick({R.id.fl_back, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_save:
                // Without the permission nothing is saved, and onRequestPermissionsResult only
                // shows a toast on denial, so after granting the user has to tap save again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // Enabling the drawing cache makes getDrawingCache build a bitmap of
                    // mRlSaveView as currently drawn, so the saved picture includes the avatar and
                    // name around the image.
                    mRlSaveView.setDrawingCacheEnabled(true);
                    ImageUtils.saveBitmapToGallery(this, mRlSaveView.getDrawingCache());
                    trackPicSave();
                }

                break;
            case R.id.tv_share:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    // Platform 2 bloggers are reported under show_id and all others under
                    // blogger_id, and pic_type carries the platform id as text; with no blogger
                    // only source_page is set.
                    TrackPictureBean bean = new TrackPictureBean();
                    bean.setSource_page("pic_detail");
                    if (post != null && post.getBlogger() != null) {
                        if (post.getBlogger().getPlatformId() == 2) {
                            bean.setShow_id(post.getBloggerId() + "");
                        } else {
                            bean.setBlogger_id(post.getBloggerId() + "");
                        }
                        bean.setPic_id(post.getId() + "");
                        bean.setPic_type(post.getBlogger().getPlatformId() + "");
                    }
                    TrackReporter.create(this).trackPicture("2100003", bean);
                    mRlSaveView.setDrawingCacheEnabled(true);
                    // Shares the same layout snapshot that save uses, with the post id passed as a
                    // string.
                    ShareHelper.getInstance().showPictureShareDialog(this, mRlSaveView.getDrawingCache(), post.getId() + "");
                }
                break;
        }
    }

    /**
     * Unlike the share event, this one also records source_type "main_pic" and a quantity of 1.
     */
    private void trackPicSave() {
        TrackPictureBean bean = new TrackPictureBean();
        bean.setSource_page("pic_detail");
        bean.setSource_type("main_pic");
        bean.setPic_qty("1");
        if (post != null && post.getBlogger() != null) {
            if (post.getBlogger().getPlatformId() == 2) {
                bean.setShow_id(post.getBloggerId() + "");
            } else {
                bean.setBlogger_id(post.getBloggerId() + "");
            }
            bean.setPic_id(post.getId() + "");
            bean.setPic_type(post.getBlogger().getPlatformId() + "");
        }
        TrackReporter.create(this).trackPicture("2100004", bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The created instance is used only as a null check, and the QQ share picture file is
        // deleted on every activity result, whatever the request code, before the result goes to
        // the SDK with a BaseUIListener.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if(tencent!=null){
            File file=new File(RhApp.getInstance().getShareQQPictureFile());
            if(file.exists()){
                file.delete();
            }
            Tencent.onActivityResultData(requestCode, resultCode, intent, new BaseUIListener(this));
        }
        // Runs whether or not the SDK instance was created, so the base activity still receives
        // every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only the first result is read because both requests ask for a single permission,
                // and a grant shows nothing and starts no save or share.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        ToastUtils.showToastLongText("请检查读写储存卡权限");
                    }
                    break;
                }
                // empty results fall through to the default handling
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
