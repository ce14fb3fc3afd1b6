/*
 * Renders ConsultationTypeBean.Result entries as rows that show either a user-side section (type
 * 1) or a service-side section (any other type), each with an avatar, a timestamp, text and up to
 * three pictures. Binding splits the entry's comma-separated picture ids into describePicture,
 * which the holder keeps. Each picture address is built from the EasyConfig server host, the id
 * and AppApplication.token. A thumbnail tap rebuilds the address for that slot and passes it to
 * the AlertImg callback given to the constructor.
 */
package com.braravel.huoyun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyConfig;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppAdapter;
import com.braravel.huoyun.app.AppApplication;
import com.braravel.huoyun.http.glide.GlideApp;
import com.braravel.huoyun.http.response.ConsultationTypeBean;

public final class OrderdetailsAdapter extends AppAdapter<ConsultationTypeBean.Result> {

    /**
     * Callback set once at construction and shared by every holder; onClick calls it without a
     * null check.
     */
    private AlertImg alertImg;

    /**
     * 自定义AlertImg
     */
    public interface AlertImg {
        /**
         * Receives the full preview address built in onClick, not only the picture id the
         * parameter name suggests.
         */
        void imgId(String id);
    }

    public OrderdetailsAdapter(@NonNull Context context, AlertImg alertImg) {
        super(context);
        this.alertImg = alertImg;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored. Every row inflates the same layout holding both sections, and
        // onBindView hides the one it does not use.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder implements View.OnClickListener {


        /**
         * Picture ids of the row this holder last bound. onClick indexes it, so a tap always
         * refers to the row currently shown. It is null when that row has no pictures.
         */
        String[] describePicture = null;


        private final AppCompatImageView item_od_serviceimg;
        private final AppCompatTextView item_tv_od_servicecreatetime;
        private final AppCompatTextView item_tv_od_servicedescribes;
        private final AppCompatImageView img_od_serviceimg1;
        private final AppCompatImageView img_od_serviceimg2;
        private final AppCompatImageView img_od_serviceimg3;


        private final AppCompatImageView item_od_img_user;
        private final AppCompatTextView item_od_tv_usercreatetime;
        private final AppCompatTextView item_od_tv_userdescribes;
        private final AppCompatImageView item_od_userimg1;
        private final AppCompatImageView item_od_userimg2;
        private final AppCompatImageView item_od_userimg3;

        private final LinearLayout ll_od_adapter_service;
        private final RelativeLayout rl_od_adapter_user;
        private final LinearLayout ll_userimg;
        private final LinearLayout ll_serviceimg;


        private ViewHolder() {
            super(R.layout.orderdetails_adapter);
            item_od_serviceimg = findViewById(R.id.item_od_serviceimg);
            item_tv_od_servicecreatetime = findViewById(R.id.item_tv_od_servicecreatetime);
            item_tv_od_servicedescribes = findViewById(R.id.item_tv_od_servicedescribes);
            img_od_serviceimg1 = findViewById(R.id.img_od_serviceimg1);
            img_od_serviceimg2 = findViewById(R.id.img_od_serviceimg2);
            img_od_serviceimg3 = findViewById(R.id.img_od_serviceimg3);

            item_od_img_user = findViewById(R.id.item_od_img_user);
            item_od_tv_usercreatetime = findViewById(R.id.item_od_tv_usercreatetime);
            item_od_tv_userdescribes = findViewById(R.id.item_od_tv_userdescribes);
            item_od_userimg1 = findViewById(R.id.item_od_userimg1);
            item_od_userimg2 = findViewById(R.id.item_od_userimg2);
            item_od_userimg3 = findViewById(R.id.item_od_userimg3);

            ll_od_adapter_service = findViewById(R.id.ll_od_adapter_service);
            rl_od_adapter_user = findViewById(R.id.rl_od_adapter_user);
            ll_userimg = findViewById(R.id.ll_userimg);
            ll_serviceimg = findViewById(R.id.ll_serviceimg);


            // All six thumbnails share one listener. Only the visible section can be tapped, so at
            // most three of them are live in any row.
            img_od_serviceimg1.setOnClickListener(this);
            img_od_serviceimg2.setOnClickListener(this);
            img_od_serviceimg3.setOnClickListener(this);
            item_od_userimg1.setOnClickListener(this);
            item_od_userimg2.setOnClickListener(this);
            item_od_userimg3.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            // The service and user thumbnails for the same slot share a case because both show the
            // same index of describePicture. Slot 1 maps to index 0, slot 2 to 1 and slot 3 to 2.
            switch (view.getId()) {
                case R.id.img_od_serviceimg1:
                case R.id.item_od_userimg1:

                    // For an id "abc" this yields host + "freight/file/view/abc?accessToken=" +
                    // token + "&preview=true", the same form loadImg1 uses to draw the thumbnail.
                    String img1 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + describePicture[0] + "?accessToken=" + AppApplication.token + "&preview=true";

                    alertImg.imgId(img1);

                    break;
                case R.id.img_od_serviceimg2:
                case R.id.item_od_userimg2:
                    String img2 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + describePicture[1] + "?accessToken=" + AppApplication.token + "&preview=true";
                    alertImg.imgId(img2);

                    break;
                case R.id.img_od_serviceimg3:
                case R.id.item_od_userimg3:
                    String img3 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + describePicture[2] + "?accessToken=" + AppApplication.token + "&preview=true";
                    alertImg.imgId(img3);
                    break;
            }
        }

        @Override
        public void onBindView(int position) {
            try {


                String picStr = getItem(position).getDescribePicture();
                // Reset before parsing so a recycled holder cannot keep the previous row's ids
                // when this row has none.
                describePicture = null;
                // String.split drops trailing empty strings, so "a,b," gives ["a","b"] and shows
                // two thumbnails, while "a,b,c" gives three.
                if (picStr!=null&&!picStr.equals("")&&!picStr.isEmpty()){
                    describePicture = picStr.split(",");
                }



                // Type 1 goes to the user layout. Any other value, including unexpected ones,
                // falls to the service layout.
                if (getItem(position).getType() == 1) {
                    ll_serviceimg.setVisibility(View.GONE);
                    // Both sections are set explicitly on every bind because holders are recycled.
                    // The helper called next makes its own section visible again.
                    ll_od_adapter_service.setVisibility(View.GONE);
                    ll_userimg.setVisibility(View.VISIBLE);
                    // The thumbnail strip collapses entirely when the row has no pictures, so no
                    // empty space is left under the text.
                    if (describePicture == null || describePicture.length == 0) {
                        ll_userimg.setVisibility(View.GONE);
                    }
                    // The picture array is passed along with the user-side views so one helper can
                    // fill either set of three thumbnails.
                    setUserData(item_od_img_user, item_od_tv_usercreatetime, getItem(position).getCreateTime(), item_od_tv_userdescribes, getItem(position).getDescribes(),describePicture,item_od_userimg1,item_od_userimg2,item_od_userimg3);

                } else {
                    ll_userimg.setVisibility(View.GONE);
                    // Mirrors the user branch. This hides the user section that a previous type-1
                    // row may have left visible.
                    rl_od_adapter_user.setVisibility(View.GONE);
                    ll_serviceimg.setVisibility(View.VISIBLE);
                    if (describePicture == null || describePicture.length == 0) {
                        ll_serviceimg.setVisibility(View.GONE);
                    }
                    setServicveData(item_od_serviceimg, item_tv_od_servicecreatetime, getItem(position).getCreateTime(), item_tv_od_servicedescribes, getItem(position).getDescribes(),describePicture,img_od_serviceimg1,img_od_serviceimg2,img_od_serviceimg3);
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Fills the user section. The avatar comes from AppApplication.info rather than from the
         * item, so every user row shows the same picture.
         */
        private void setUserData(AppCompatImageView userImg, AppCompatTextView createtime, String createTime, AppCompatTextView describes, String descStr, String[] describePicture,AppCompatImageView img1,AppCompatImageView img2,AppCompatImageView img3) {
            rl_od_adapter_user.setVisibility(View.VISIBLE);
            String url = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + AppApplication.info.getAvatar() + "?accessToken=" + AppApplication.token + "&preview=true";

            // CenterCrop fills a square first, then CircleCrop rounds it. The user mipmap covers
            // both the loading and failure states.
            GlideApp.with(getContext())
                    .load(url)
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(userImg);
            // Set outside the try, so the timestamp is shown even if the picture handling below
            // throws.
            createtime.setText(createTime);
            try {
                describes.setText(descStr);
                // All three thumbnails are hidden first, then exactly as many as there are ids are
                // revealed. A count above three leaves all hidden. A null array throws on length,
                // and the catch leaves them hidden.
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                if (describePicture.length == 1) {
                    loadImg1(img1, describePicture[0]);
                    img1.setVisibility(View.VISIBLE);
                } else if (describePicture.length == 2) {
                    loadImg1(img1, describePicture[0]);
                    loadImg2(img2, describePicture[1]);

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);

                } else if (describePicture.length == 3) {
                    loadImg1(img1, describePicture[0]);
                    loadImg2(img2, describePicture[1]);
                    loadImg3(img3, describePicture[2]);

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);

                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Service-side counterpart of setUserData with the same thumbnail logic. Its avatar is a
         * bundled drawable rather than a downloaded image.
         */
        private void setServicveData(AppCompatImageView serviceImg, AppCompatTextView createtime, String createTime, AppCompatTextView describes, String descStr, String[] describePicture,AppCompatImageView img1,AppCompatImageView img2,AppCompatImageView img3) {
            ll_od_adapter_service.setVisibility(View.VISIBLE);

            // Loads a local resource, so the service mipmap placeholder and error images show only
            // briefly or if decoding fails.
            GlideApp.with(getContext())
                    .load(R.drawable.avatar_placeholder_ic)
                    .placeholder(R.mipmap.service)
                    .error(R.mipmap.service)
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(serviceImg);
            createtime.setText(createTime);
            try {
                describes.setText(descStr);
                // Same reset-then-reveal sequence as the user side, keeping stale thumbnails from
                // a recycled row hidden.
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);

                if (describePicture.length == 1) {
                    loadImg1(img1, describePicture[0]);
                    img1.setVisibility(View.VISIBLE);
                } else if (describePicture.length == 2) {
                    loadImg1(img1, describePicture[0]);
                    loadImg2(img2, describePicture[1]);

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);

                } else if (describePicture.length == 3) {
                    loadImg1(img1, describePicture[0]);
                    loadImg2(img2, describePicture[1]);
                    loadImg3(img3, describePicture[2]);

                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);

                }
            } catch (Exception ignored) {

            }

        }


        /**
         * loadImg1, loadImg2 and loadImg3 have identical bodies. Each is separate only in name, so
         * a change to one should be copied to the others.
         */
        private void loadImg1(AppCompatImageView img ,String imgStr) {

            // The token is read at load time, so a token replaced after binding affects only later
            // loads and clicks.
            String url1 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + imgStr + "?accessToken=" + AppApplication.token + "&preview=true";
            // Shows the loading mipmap while fetching and falls back to the avatar placeholder
            // drawable if the request fails.
            GlideApp.with(getContext())
                    .load(url1)
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.avatar_placeholder_ic)
                    .into(img);

        }

        private void loadImg2(AppCompatImageView img ,String imgStr) {

            String url1 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + imgStr + "?accessToken=" + AppApplication.token + "&preview=true";
            GlideApp.with(getContext())
                    .load(url1)
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.avatar_placeholder_ic)
                    .into(img);

        }

        private void loadImg3(AppCompatImageView img ,String imgStr) {

            String url1 = EasyConfig.getInstance().getServer().getHost() + "freight/file/view/" + imgStr + "?accessToken=" + AppApplication.token + "&preview=true";
            GlideApp.with(getContext())
                    .load(url1)
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.avatar_placeholder_ic)
                    .into(img);

        }


    }
}
