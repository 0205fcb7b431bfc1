/*
 * Shows the details of one purchase inquiry that the user published, loaded by id from the server.
 * onCreate reads the id and state extras and inflates the layout. initView sets up the title bar,
 * and initData binds the views before it sends one request; the response listener parses the JSON
 * reply and fills the fields. Image entries become one URL list that two pagers share: a thumbnail
 * pager on the page, and a full-screen overlay pager that a thumbnail tap opens and a tap or Back
 * closes. The edit button passes the loaded values as extras to an editor screen.
 */
package com.velnotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseActivity;
import com.velnotec.bean.IReleasePurchaseDetailsBean;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtil;
import com.velnotec.util.LogUtils;
import com.velnotec.view.BadgeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class IReleasePurchaseDetailsActivity extends BaseActivity implements OnClickListener {
    /**
     * Every open and close of the image overlay reuses these two animations. Their 300 ms
     * durations are set in assignViews, not here.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    public AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * id picks the inquiry in the request URL and is passed on to the editor. state decides
     * whether the edit button is shown. A missing id extra makes the URL end in the text null.
     */
    String id, state;
    private TextView tvEnquiryPurchaseTitle, tvPurchaseNumber, tvPurchaseType,
            tvAddress, tvSample, tvEnduting, tvContent, tvEnquiryPurchaseExpireDate, tvProductCategory, tvAreaId, tvLinkman, tvContactNumber;
    private TextView tvImageNum;
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout5, relativeLayout4;
    private LinearLayout ll_roll_dot, relativeLayout3;
    private ImageView ivEnquiryPurchaseImg;
    private LinearLayout llText1, llText2, llText8;
    private TextView llText3, llText4, llText5, llText6, llText7;
    /**
     * The inflated root is kept so that assignViews can look up the overlay views through it.
     */
    private View view;
    /**
     * Holds the position and size of the thumbnail tapped last, read from its PhotoView. Overlay
     * pages animate out of it on open and back into it on close.
     */
    public Info mInfo;
    public ViewPager mViewPager;
    public ViewPager mDetailViewPager;
    private LinearLayout mDetailLinearLayout;
    public RelativeLayout mDetailRelativeLayout;
    /**
     * Each successful response with images builds this list again. Both pager adapters read it by
     * position, so neither adapter can be set before it exists. A null slot marks an image entry
     * that had no ':'.
     */
    private ArrayList<String> imageUrls;
    /**
     * The adapters and click listeners use this to create views, because inside them this refers
     * to the adapter or listener, not the activity.
     */
    private Activity context;
    public PhotoView p;
    private BadgeView badgeView;
    IReleasePurchaseDetailsBean iReleasePurchaseDetailsBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        state = intent.getStringExtra("state");

        // The layout is inflated into a kept root rather than passed to setContentView by id, so
        // the overlay views can later be found through view.
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_i_release_purchase_details, null);
        setContentView(view);
        // Set before initView, so any adapter built after the response has it.
        context = this;
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        TextView imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        // Only the states Y, N and R offer editing; the button then reads 修改 (edit) and goes to
        // onClick. Any other value, including a missing extra, hides the button.
        if ("Y".equals(state) || "N".equals(state) || "R".equals(state)) {
            tv_top_right.setVisibility(View.VISIBLE);
            tv_top_right.setText("修改");
            tv_top_right.setOnClickListener(this);
        } else {
            tv_top_right.setVisibility(View.GONE);
        }

        // 详情 means details.
        tv_title.setText("详情");

        initData();
    }

    @Override
    public void initData() {
        // Views are looked up before the request is queued, so the response listener finds its
        // target fields already assigned.
        assignViews();
        // The id is sent in the query string; the request built below is a POST with no body
        // parameters.
        String url = "http://api.example/inquiry/getInquiryQuotationDetail?&id=" + id;
        LogUtils.e(url);
        getEnquiryPurchaseMessageDetailsData(url);
    }

    @Override
    public void onBackPressed() {
        // While the full-screen overlay is up, Back only closes it. The overlay fades out, the
        // page on screen shrinks back toward the tapped thumbnail, and the thumbnail pager jumps
        // to the same index so the two stay in step. Otherwise Back behaves as usual and leaves
        // the screen.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            mDetailRelativeLayout.setVisibility(View.GONE);

            ((PhotoView) mDetailViewPager.findViewWithTag(mDetailViewPager.getCurrentItem())).animaTo(mInfo, new Runnable() {
                @Override
                public void run() {
                }
            });
            mViewPager.setCurrentItem(mDetailViewPager.getCurrentItem());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends one request through the app-wide Volley queue. Volley delivers the callbacks on the
     * main thread, so the listener updates views directly. An empty body, or a null bean from
     * GsonUtils, leaves the screen unchanged. A status other than "true", or any transport error,
     * shows a 网络错误 (network error) toast.
     */
    private void getEnquiryPurchaseMessageDetailsData(String url) {
        RequestQueue mQueue = MyApplication.getHttpQueue();
        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        LogUtils.e(result);
                        if (!TextUtils.isEmpty(result)) {
                            iReleasePurchaseDetailsBean = GsonUtils.changeGsonToBean(result, IReleasePurchaseDetailsBean.class);
                            if (iReleasePurchaseDetailsBean != null) {
                                if (iReleasePurchaseDetailsBean.getStatus().equals("true")) {
                                    String ImgUrl = iReleasePurchaseDetailsBean.getData().getImgUrl();
                                    if (!TextUtils.isEmpty(ImgUrl)) {
                                        // Strip the enclosing brackets, then take the quoted path before ':' of each entry
                                        String[] tempImgArray = ImgUrl.substring(1, ImgUrl.length() - 1).split(",");
                                        // Example for the ImgUrl value
                                        // [{"/a.jpg":"1"},{"/b.jpg":"2"}]. The outer strip and the
                                        // comma split give two entries, and each entry loses its
                                        // braces to become "/a.jpg":"1". The colon split keeps
                                        // "/a.jpg", and dropping its quotes leaves /a.jpg, which
                                        // is appended to the fixed image base string.
                                        imageUrls = new ArrayList<>();
                                        for (int i = 0; i < tempImgArray.length; i++) {
                                            String temp = "";
                                            temp = temp + tempImgArray[i];
                                            temp = temp.substring(1, temp.length() - 1);
                                            String[] tempImg = temp.split(":");

                                            // An entry with no ':' still adds a slot, a null, so
                                            // positions match the entries. The thumbnail pager
                                            // shows the nophoto image in that slot.
                                            if (tempImg.length >= 2) {
                                                String imageUrl = tempImg[0];
                                                imageUrl = imageUrl.substring(1, imageUrl.length() - 1);
                                                imageUrls.add("http://img.example" + imageUrl);
                                            } else {
                                                imageUrls.add(null);
                                            }
                                        }
                                        // Each response sets a new adapter. tvImageNum shows the
                                        // number of entries, nulls included; three entries show 3.
                                        mViewPager.setVisibility(View.VISIBLE);
                                        mViewPager.setAdapter(new SamplePagerAdapter());

                                        tvImageNum.setVisibility(View.VISIBLE);
                                        tvImageNum.setText(imageUrls.size() + "");
                                    } else {
                                        mViewPager.setVisibility(View.GONE);
                                        tvImageNum.setVisibility(View.GONE);
                                    }
                                    // productCategory, address and areaId share one format:
                                    // key:label pairs separated by commas. Only the labels are
                                    // kept, each followed by two spaces, so 1:Steel,2:Wood shows
                                    // as "Steel  Wood  ". Each pair needs text after its ':' so
                                    // that index 1 exists.
                                    String str = iReleasePurchaseDetailsBean.getData().getProductCategory();
                                    if (!TextUtils.isEmpty(str)) {
                                        String TempCategory = "";
                                        String[] splitCategory = str.split(",");
                                        for (int i = 0; i < splitCategory.length; i++) {
                                            String[] splitTempCategory = splitCategory[i].split(":");
                                            TempCategory = TempCategory + splitTempCategory[1] + "  ";
                                        }
                                        tvProductCategory.setText(TempCategory);
                                    }
                                    tvEnquiryPurchaseTitle.setText(iReleasePurchaseDetailsBean.getData().getInquiryName());
                                    // 截止日期 means deadline.
                                    tvEnquiryPurchaseExpireDate.setText("截止日期：" + iReleasePurchaseDetailsBean.getData().getExpireDate());
                                    // Number and units are joined with no separator; the values
                                    // 100 and kg give 100kg.
                                    tvPurchaseNumber.setText(iReleasePurchaseDetailsBean.getData().getPurchaseNumber() + iReleasePurchaseDetailsBean.getData().getPurchaseUnits());
                                    String purchaseType = iReleasePurchaseDetailsBean.getData().getPurchaseType();
                                    if (!TextUtils.isEmpty(purchaseType)) {
                                        // Shows the part between the first ':' and any second one,
                                        // so 2:Retail shows Retail. The value must contain a ':'
                                        // with text after it.
                                        tvPurchaseType.setText(purchaseType.split(":")[1]);
                                    }
                                    String address = iReleasePurchaseDetailsBean.getData().getAddress();
                                    // Same key:label parsing as the category above.
                                    if (!TextUtils.isEmpty(address)) {
                                        String TempCategory = "";
                                        String[] splitCategory = address.split(",");
                                        for (int i = 0; i < splitCategory.length; i++) {
                                            String[] splitTempCategory = splitCategory[i].split(":");
                                            TempCategory = TempCategory + splitTempCategory[1] + "  ";
                                        }
                                        tvAddress.setText(TempCategory);
                                    }
                                    String areaId = iReleasePurchaseDetailsBean.getData().getAreaId();
                                    // Same key:label parsing as the category above.
                                    if (!TextUtils.isEmpty(areaId)) {
                                        String TempCategory = "";
                                        String[] splitCategory = areaId.split(",");
                                        for (int i = 0; i < splitCategory.length; i++) {
                                            String[] splitTempCategory = splitCategory[i].split(":");
                                            TempCategory = TempCategory + splitTempCategory[1] + "  ";
                                        }
                                        tvAreaId.setText(TempCategory);
                                    }
                                    int sample = iReleasePurchaseDetailsBean.getData().getSample();
                                    // Zero shows 不提供 (not provided); any other value, negative
                                    // ones included, shows 提供 (provided).
                                    if (sample == 0) {
                                        tvSample.setText("不提供");
                                    } else {
                                        tvSample.setText("提供");
                                    }
                                    int enduting = iReleasePurchaseDetailsBean.getData().getEnduting();
                                    // Zero shows 否 (no); any other value shows 是 (yes).
                                    if (enduting == 0) {
                                        tvEnduting.setText("否");
                                    } else {
                                        tvEnduting.setText("是");
                                    }

                                    String content = iReleasePurchaseDetailsBean.getData().getContent();
                                    // With no content, the whole content block relativeLayout4 is
                                    // hidden rather than left showing empty text.
                                    if (!TextUtils.isEmpty(content)) {
                                        tvContent.setText(content);
                                    } else {
                                        relativeLayout4.setVisibility(View.GONE);
                                    }
                                    // Appending "" turns whatever the getter returns into a
                                    // String, so a null shows as the text null.
                                    tvLinkman.setText(iReleasePurchaseDetailsBean.getData().getContact() + "");
                                    tvContactNumber.setText(iReleasePurchaseDetailsBean.getData().getPhoneNumber() + "");
                                } else {
                                    Toast.makeText(IReleasePurchaseDetailsActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(IReleasePurchaseDetailsActivity.this, "网络错误", Toast.LENGTH_LONG).show();
            }
        });
        // Adding the request to the queue is what starts it; the response arrives later, after
        // initView has returned.
        mQueue.add(stringRequest);
    }

    /**
     * Binds each field view once. The overlay views are found through the inflated root, and the
     * shared animations get their 300 ms durations here. onBackPressed and both pagers depend on
     * this having run.
     */
    private void assignViews() {
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);

        mViewPager = (ViewPager) findViewById(R.id.iv_enquiry_purchase_img);
        tvImageNum = (TextView) findViewById(R.id.tv_image_num);
        relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
        tvEnquiryPurchaseTitle = (TextView) findViewById(R.id.tv_enquiry_purchase_title);
        tvEnquiryPurchaseExpireDate = (TextView) findViewById(R.id.tv_enquiry_purchase_expire_date);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);

        llText1 = (LinearLayout) findViewById(R.id.ll_text1);
        tvProductCategory = (TextView) findViewById(R.id.tv_productCategory);

        llText2 = (LinearLayout) findViewById(R.id.ll_text2);
        tvPurchaseNumber = (TextView) findViewById(R.id.tv_purchaseNumber);

        relativeLayout3 = (LinearLayout) findViewById(R.id.relativeLayout3);
        llText3 = (TextView) findViewById(R.id.ll_text3);
        tvPurchaseType = (TextView) findViewById(R.id.tv_purchaseType);

        llText4 = (TextView) findViewById(R.id.ll_text4);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        llText5 = (TextView) findViewById(R.id.ll_text5);
        tvAreaId = (TextView) findViewById(R.id.tv_areaId);

        llText6 = (TextView) findViewById(R.id.ll_text6);
        tvSample = (TextView) findViewById(R.id.tv_sample);

        llText7 = (TextView) findViewById(R.id.ll_text7);
        tvEnduting = (TextView) findViewById(R.id.tv_enduting);

        relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
        llText8 = (LinearLayout) findViewById(R.id.ll_text8);
        tvContent = (TextView) findViewById(R.id.tv_content);

        tvLinkman = (TextView) findViewById(R.id.tv_linkman);
        tvContactNumber = (TextView) findViewById(R.id.tv_contactNumber);

        // These three views make up the full-screen overlay, which stays hidden until a thumbnail
        // is tapped.
        mDetailRelativeLayout = (RelativeLayout) view.findViewById(R.id.showdetail);
        mDetailViewPager = (ViewPager) view.findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout = (LinearLayout) view
                .findViewById(R.id.showdetail_linearlayout);
        fadeIn.setDuration(300);
        out.setDuration(300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_right:
                Intent intent = new Intent(IReleasePurchaseDetailsActivity.this, Inquiry_MainActivity.class);
                intent.putExtra("ImgUrl", "" + iReleasePurchaseDetailsBean.getData().getImgUrl());
                intent.putExtra("InquiryName", "" + iReleasePurchaseDetailsBean.getData().getInquiryName());
                intent.putExtra("ExpireDate", "" + iReleasePurchaseDetailsBean.getData().getExpireDate());
                intent.putExtra("ProductCategory", "" + iReleasePurchaseDetailsBean.getData().getProductCategory());
                intent.putExtra("PurchaseNumber", "" + iReleasePurchaseDetailsBean.getData().getPurchaseNumber());
                intent.putExtra("PurchaseUnits", "" + iReleasePurchaseDetailsBean.getData().getPurchaseUnits());
                intent.putExtra("Contact", "" + iReleasePurchaseDetailsBean.getData().getContact());
                intent.putExtra("content", "" + iReleasePurchaseDetailsBean.getData().getContent());
                intent.putExtra("PhoneNumber", "" + iReleasePurchaseDetailsBean.getData().getPhoneNumber());
                intent.putExtra("PurchaseType", "" + iReleasePurchaseDetailsBean.getData().getPurchaseType());
                intent.putExtra("areaId", "" + iReleasePurchaseDetailsBean.getData().getAreaId());
                intent.putExtra("address", "" + iReleasePurchaseDetailsBean.getData().getAddress());
                intent.putExtra("sample", "" + iReleasePurchaseDetailsBean.getData().getSample());
                intent.putExtra("enduting", "" + iReleasePurchaseDetailsBean.getData().getEnduting());
                intent.putExtra("id", "" + id);

                // Request code 0 is sent, but onActivityResult only looks at the result code.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.Error("Test", "IReleasePurchaseDetailsActivity");
        // Result code 1 from the editor makes this screen return result 1 to its own caller (which
        // then reloads its list) and close. The request code is not checked.
        if (resultCode == 1) {
            setResult(1, getIntent());
            finish();
        }
    }

    /**
     * Thumbnail pager over imageUrls. Each page is a PhotoView filled through the app's shared
     * loader, or the nophoto image for a null slot. Tapping a page opens the overlay on the same
     * index.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            PhotoView iv = new PhotoView(context);
            if (imageUrls.get(position) != null) {
                MyApplication.imageLoader.displayImage(imageUrls.get(position), iv, getOptions(), animateFirstListener);
            } else {
                iv.setImageResource(R.mipmap.nophoto);
            }
            // FIT_XY stretches each thumbnail to fill the page, whatever its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            container.addView(iv);
            iv.disenable();
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view's Info is captured before the overlay adapter is built,
                    // because each overlay page animates out of mInfo when it is created.
                    mInfo = ((PhotoView) view).getInfo();
                    // A fresh adapter on each tap rebuilds the overlay pages, so they animate from
                    // the thumbnail just captured.
                    mDetailViewPager.setAdapter(new DetailPagerAdapter());
                    mDetailViewPager.setCurrentItem(mViewPager.getCurrentItem());
                    mDetailRelativeLayout.startAnimation(fadeIn);
                    mDetailRelativeLayout.setVisibility(View.VISIBLE);

                    // The dot row is built only on the first open, when it has no children; later
                    // opens reuse it. With one image no dots are added, and INVISIBLE hides the
                    // row while it keeps its space.
                    if (mDetailLinearLayout.getChildCount() == 0) {
                        if (imageUrls.size() == 1) {
                            mDetailLinearLayout.setVisibility(View.INVISIBLE);
                        } else {
                            mDetailLinearLayout.setVisibility(View.VISIBLE);
                            for (int j = 0; j < imageUrls.size(); j++) {
                                ImageView iv = new ImageView(context);
                                iv.setImageResource(R.mipmap.dot_normal);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                if (j != 0) {
                                    // Each dot after the first gets a left margin of 20 pixels.
                                    param.leftMargin = 20;
                                } else {
                                    // The first dot starts focused; the loop below then moves
                                    // the focus to the page the overlay opens on.
                                    iv.setImageResource(R.mipmap.dot_focus);
                                }
                                mDetailLinearLayout.addView(iv, param);
                            }
                        }
                    }
                    // Marks the dot for the opening page. With 3 images opened at index 2, dots 0
                    // and 1 get dot_normal and dot 2 gets dot_focus. With no dots the loop does
                    // nothing.
                    for (int m = 0; m < mDetailLinearLayout.getChildCount(); m++) {
                        ((ImageView) mDetailLinearLayout.getChildAt(m)).setImageResource(m == mDetailViewPager.getCurrentItem() ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                    }

                    // Each open replaces the listener, which keeps the dots in step with swipes
                    // inside the overlay.
                    mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position,
                                                   float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {

                            for (int m = 0; m < mDetailLinearLayout
                                    .getChildCount(); m++) {
                                ((ImageView) mDetailLinearLayout.getChildAt(m))
                                        .setImageResource(position == m ? R.mipmap.dot_focus
                                                : R.mipmap.dot_normal);
                            }
                        }
                    });
                }
            });
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, since isViewFromObject treats that
            // view as its own key.
            container.removeView((View) object);
        }

    }

    /**
     * Full-screen overlay pager over the same imageUrls. Its pages load through the ImageLoader
     * singleton, grow out of the tapped thumbnail and close the overlay when tapped.
     */
    class DetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // p always points to the page this adapter created most recently. Each page is tagged
            // with its position, so the close animations run on the page shown.
            p = new PhotoView(context);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // On first use the singleton gets a default configuration if nothing has set one up
            // yet; later calls skip this step.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
                ImageLoader.getInstance().init(config);
            }
            ImageLoader.getInstance().displayImage(imageUrls.get(position), p);

            p.enable();
            p.setTag(position);
            container.addView(p);
            // Every page the pager creates starts from the thumbnail bounds in mInfo, including
            // neighbours that ViewPager builds off screen.
            p.animaFrom(mInfo);
            p.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap closes the overlay the same way as onBackPressed: the thumbnail pager
                    // follows the overlay's page, the overlay fades out and the page shrinks
                    // toward mInfo.
                    mViewPager.setCurrentItem(mDetailViewPager.getCurrentItem());
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);

                    ((PhotoView) v).animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
            return p;
        }
    }
}
