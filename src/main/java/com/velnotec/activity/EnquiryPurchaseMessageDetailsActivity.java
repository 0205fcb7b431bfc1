/*
 * Shows one enquiry record fetched from a server and lets the user browse its images full screen
 * and call its contact. The chain onCreate, initView, initData and assignViews binds every view
 * before getEnquiryPurchaseMessageDetailsData posts the request, because the Volley response
 * listener writes straight into those view fields. The response is parsed into a bean, and the
 * thumbnail pager and several text fields are filled by splitting comma- and colon-delimited
 * strings. Tapping a thumbnail opens an overlay pager with dot indicators that animates out from
 * the tapped image. Back or a tap on the overlay animates it closed and moves the thumbnail pager
 * to the same page.
 */
package com.velnotec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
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
import com.velnotec.view.svprogresshud.AlertView;
import com.velnotec.view.svprogresshud.OnItemClickListener;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class EnquiryPurchaseMessageDetailsActivity extends BaseActivity implements View.OnClickListener{


    private RelativeLayout relativeLayout1;
    private LinearLayout llText1;
    private LinearLayout llText2;
    private TextView llText3;
    private TextView llText4;
    private TextView llText5;
    private TextView llText6;
    private TextView llText7;
    private LinearLayout llText8;
    private RelativeLayout relativeLayout2;
    private LinearLayout relativeLayout3;
    private RelativeLayout relativeLayout4;
    private RelativeLayout relativeLayout5;
    private ImageView ivEnquiryPurchaseImg;
    private TextView tvEnquiryPurchaseTitle;
    private TextView tvEnquiryPurchaseExpireDate;
    private TextView tvProductCategory;
    private TextView tvPurchaseNumber;
    private TextView tvPurchaseType;
    private TextView tvAddress;
    private TextView tvAreaId;
    private TextView tvSample;
    private TextView tvEnduting;
    private TextView tvContent;
    private TextView tvLinkman;
    private TextView tvContactNumber;
    /**
     * Record id taken from the launching intent and appended to the request URL; when the extra is
     * missing, string concatenation puts the text "null" into the URL.
     */
    String id;
    private TextView tvContactPhoneNumber;
    /**
     * Filled only when a successful response arrives, so before that dial() does nothing.
     */
    String phoneNumber;
    /**
     * Rebuilt by each response that carries images; both pager adapters read its size, and they
     * are attached only after it has been filled.
     */
    private ArrayList<String> imageUrls;
    /**
     * Overwritten by every page the overlay adapter creates, so it holds the most recently built
     * page, not necessarily the one on screen.
     */
    public PhotoView p;
    private Activity context;
    private View view;
    public ViewPager  mViewPager,mDetailViewPager;
    private LinearLayout ll_roll_dot;
    /**
     * Thumbnail geometry captured when a thumbnail is tapped; every overlay page animates out of
     * it and back into it.
     */
    public Info mInfo;
    /**
     * Fades for showing and hiding the overlay; both durations are set to 300 ms in assignViews.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    public AlphaAnimation out = new AlphaAnimation(1, 0);
    public RelativeLayout mDetailRelativeLayout;
    /**
     * Holds the overlay's page dots; they are built once and then only re-tinted on later
     * openings.
     */
    private LinearLayout mDetailLinearLayout;
    private AlertView mAlertView;
    private TextView tvImageNum;
    private BadgeView badgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getIntent().getStringExtra("EnquiryPurchaseMessageDetails_id");
        // The root is inflated by hand and kept in view so that assignViews can look up the
        // overlay widgets through it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_enquiry_purchase_message_details,null);
        setContentView(view);
        // Must be set before initView, because initView runs straight through to the request,
        // which shows the progress HUD with this context.
        context=this;
        initView();
    }
    /**
     * Kept after parsing so that onClick can copy its fields into intent extras.
     */
    IReleasePurchaseDetailsBean iReleasePurchaseDetailsBean;
    @Override
    public void initView() {
        findViewById(R.id.common_title).setVisibility(View.VISIBLE);
        TextView imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.GONE);//隐藏
        tv_title.setText("询盘大厅");
        // initView ends by calling initData, so title setup, view binding and the request all run
        // inside onCreate.
        initData();
    }

    @Override
    public void initData() {
        // Views must be bound before the request is queued, since the response listener writes
        // into these fields.
        assignViews();
        String url = "http://api.example/inquiry/getInquiryQuotationDetail?&id="+id;
        LogUtils.e(url);
        getEnquiryPurchaseMessageDetailsData(url);
    }
    @Override
    public void onBackPressed() {
        // While the image overlay is open, back closes it instead of leaving the activity.
        if (mDetailRelativeLayout.getVisibility() == View.VISIBLE) {
            mDetailRelativeLayout.startAnimation(out);
            // The page on screen is found by its tag, which DetailPagerAdapter sets to its
            // position; the field p cannot be used because ViewPager also builds neighbouring
            // pages. animaTo then shrinks it back to mInfo.
            mDetailRelativeLayout.setVisibility(View.GONE);
            ((PhotoView) mDetailViewPager.findViewWithTag(mDetailViewPager.getCurrentItem())).animaTo(mInfo, new Runnable() {
                @Override
                public void run() {
                }
            });
            // Keeps the thumbnail pager on the image the user last viewed full screen.
            mViewPager.setCurrentItem(mDetailViewPager.getCurrentItem());
        } else
            super.onBackPressed();
    }

    /**
     * Shows a blocking HUD and posts the request on the shared queue. Volley delivers both
     * callbacks on the main thread, which is why they can touch views directly.
     */
    private void getEnquiryPurchaseMessageDetailsData(String url) {
        SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
        RequestQueue mQueue = MyApplication.getHttpQueue();
        StringRequest stringRequest =new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // Dismissed first so the HUD closes on every outcome, including the early
                        // returns below.
                        SVProgressHUD.dismiss(context);
                        // An empty body or an unparsable one leaves the screen with its layout
                        // defaults and shows no message.
                        if (TextUtils.isEmpty(result))
                            return;
                        iReleasePurchaseDetailsBean = GsonUtils.changeGsonToBean(result, IReleasePurchaseDetailsBean.class);
                        if (iReleasePurchaseDetailsBean == null)
                            return;
                        // Success requires the status field to be the exact string "true";
                        // anything else shows the network-error toast.
                        if(!iReleasePurchaseDetailsBean.getStatus().equals("true")){
                            Toast.makeText(EnquiryPurchaseMessageDetailsActivity.this,"网络错误",Toast.LENGTH_LONG).show();
                            return;
                        }

                        //绑定数据
                        String ImgUrl = iReleasePurchaseDetailsBean.getData().getImgUrl();
                        // Example: `[{"/a.jpg":"x"},{"/b.jpg":"y"}]` loses its outer brackets,
                        // splits into `{"/a.jpg":"x"}` and `{"/b.jpg":"y"}`, and each item loses
                        // its braces, giving `"/a.jpg":"x"`. The part before the colon then loses
                        // its quotes and becomes `/a.jpg`, which is prefixed with the image host.
                        // Paths must not contain commas or colons, because both act as separators
                        // here.
                        if(!TextUtils.isEmpty(ImgUrl)){
                            //去掉首尾括号后按逗号拆分，每项取冒号前的图片路径
                            String[] tempImgArray = ImgUrl.substring(1, ImgUrl.length()-1).split(",");
                            // A fresh list per response, so the pager never shows images from an
                            // earlier load.
                            imageUrls = new ArrayList<String>();
                            for (int i = 0; i <tempImgArray.length ; i++) {
                                String temp="";
                                temp+=tempImgArray[i];
                                temp=temp.substring(1, temp.length()-1);
                                String[] tempImg = temp.split(":");
                                LogUtil.Debug("XXXXXXXXXXssssssssssssss"+tempImg[0]+":"+tempImg[1]);

                                String imageUrl=tempImg[0];
                                imageUrl = imageUrl.substring(1, imageUrl.length()-1);
                                LogUtil.Debug("XXXXXXXXXXssssssssssssss"+"imageUrl"+imageUrl);
                                imageUrls.add("http://images.example"+imageUrl);
                            }

                            // The adapter is attached only after imageUrls is complete; tvImageNum
                            // shows the count, e.g. "2" for the example above.
                            mViewPager.setVisibility(View.VISIBLE);
                            mViewPager.setAdapter(new SamplePagerAdapter());
                            tvImageNum.setVisibility(View.VISIBLE);
                            tvImageNum.setText(imageUrls.size()+"");



                        }else{
                            // With no image string, both the pager and its counter are hidden.
                            mViewPager.setVisibility(View.GONE);
                            tvImageNum.setVisibility(View.GONE);
                        }

                        // Comma-separated "id:name" pairs keep only the names. For example,
                        // "3:Steel,7:Copper" displays as "Steel  Copper  ", with a two-space gap
                        // after every name, including the last. The same loop is used for address
                        // and areaId below.
                        String str = iReleasePurchaseDetailsBean.getData().getProductCategory();//id:类型
                        if(!TextUtils.isEmpty(str)){
                            String TempCategory = "";
                            String[] splitCategory = str.split(",");
                            for (int i = 0; i <splitCategory.length ; i++) {
                                String[] splitTempCategory = splitCategory[i].split(":");
                                TempCategory+=splitTempCategory[1]+"  ";
                            }
                            tvProductCategory.setText(TempCategory);
                        }

                        tvEnquiryPurchaseTitle.setText(iReleasePurchaseDetailsBean.getData().getInquiryName());
                        tvEnquiryPurchaseExpireDate.setText("截止日期："+iReleasePurchaseDetailsBean.getData().getExpireDate());
                        // Quantity and unit are joined with no separator, e.g. 100 and "kg" give
                        // "100kg".
                        tvPurchaseNumber.setText(iReleasePurchaseDetailsBean.getData().getPurchaseNumber()+iReleasePurchaseDetailsBean.getData().getPurchaseUnits());
                        String purchaseType = iReleasePurchaseDetailsBean.getData().getPurchaseType();

                        if(!TextUtils.isEmpty(purchaseType)){
                            // A single "id:name" pair, of which only the name is shown.
                            tvPurchaseType.setText(purchaseType.split(":")[1]);
                        }
                        String address = iReleasePurchaseDetailsBean.getData().getAddress();
                        if(!TextUtils.isEmpty(address)){
                            String TempCategory = "";
                            String[] splitCategory = address.split(",");
                            for (int i = 0; i <splitCategory.length ; i++) {
                                String[] splitTempCategory = splitCategory[i].split(":");
                                TempCategory+=splitTempCategory[1]+"  ";
                            }
                            tvAddress.setText(TempCategory);

                        }
                        String areaId = iReleasePurchaseDetailsBean.getData().getAreaId();
                        if(!TextUtils.isEmpty(areaId)){
                            String TempCategory = "";
                            String[] splitCategory = areaId.split(",");
                            for (int i = 0; i <splitCategory.length ; i++) {
                                String[] splitTempCategory = splitCategory[i].split(":");
                                TempCategory+=splitTempCategory[1]+"  ";
                            }
                            tvAreaId.setText(TempCategory);

                        }
                        int sample = iReleasePurchaseDetailsBean.getData().getSample();
                        // 0 selects the first label; any other value selects the second. enduting
                        // below follows the same rule.
                        if(sample==0){
                            tvSample.setText("不提供");
                        }else {
                            tvSample.setText("提供");
                        }


                        int enduting = iReleasePurchaseDetailsBean.getData().getEnduting();
                        if(enduting==0){
                            tvEnduting.setText("否");
                        }else {
                            tvEnduting.setText("是");
                        }
                        String content = iReleasePurchaseDetailsBean.getData().getContent();
                        // Without content, the whole section holding it is hidden rather than left
                        // empty.
                        if(!TextUtils.isEmpty(content)){
                            tvContent.setText(content);
                        }else {
                            relativeLayout4.setVisibility(View.GONE);
                        }

                        // Prefixing with "" makes a null contact or phone number display as the
                        // text "null".
                        tvLinkman.setText(""+iReleasePurchaseDetailsBean.getData().getContact());
                        // Stored for dial(), which uses it only when it is non-null.
                        phoneNumber = iReleasePurchaseDetailsBean.getData().getPhoneNumber();
                        tvContactNumber.setText(""+iReleasePurchaseDetailsBean.getData().getPhoneNumber());

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport failures also dismiss the HUD and show the same toast as a false
                // status.
                SVProgressHUD.dismiss(context);
                Toast.makeText(EnquiryPurchaseMessageDetailsActivity.this,"网络错误",Toast.LENGTH_LONG).show();
            }
        });
        // Queuing starts the request; nothing on screen is filled until a callback runs.
        mQueue.add(stringRequest);

    }


    /**
     * Backs the inline thumbnail pager; each page is a tappable PhotoView that opens the
     * full-screen overlay.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Loaded through the application-wide image loader with the display options and
            // first-load listener available to this activity.
            PhotoView iv = new PhotoView(context);
            MyApplication.imageLoader.displayImage(imageUrls.get(position), iv,
                    getOptions(), animateFirstListener);

            // FIT_XY stretches each image to fill its page, ignoring aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(iv);
            // Thumbnails are left disabled, while overlay pages call enable().
            iv.disenable();
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captured before the overlay adapter is set, because each overlay page calls
                    // animaFrom(mInfo) when it is created.
                    mInfo = ((PhotoView) view).getInfo();
                    // A new adapter on each opening rebuilds the pages, so they animate from the
                    // thumbnail just tapped.
                    mDetailViewPager.setAdapter(new DetailPagerAdapter());
                    mDetailViewPager.setCurrentItem(mViewPager.getCurrentItem());
                    mDetailRelativeLayout.startAnimation(in);
                    mDetailRelativeLayout.setVisibility(View.VISIBLE);
                    // Dots are created only on the first opening. With a single image none are
                    // made and the row is hidden, so this branch runs again on each opening but
                    // only hides the row.
                    if (mDetailLinearLayout.getChildCount() == 0) {
                        if(imageUrls.size()==1){
                            mDetailLinearLayout.setVisibility(View.INVISIBLE);
                        }else {
                            mDetailLinearLayout.setVisibility(View.VISIBLE);
                            for (int j = 0; j < imageUrls.size(); j++) {
                                ImageView iv = new ImageView(context);
                                iv.setImageResource(R.mipmap.dot_normal);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Later dots are spaced 20 px apart; the loop below focuses the
                                // dot of the page the overlay opens on.
                                if (j != 0)
                                    param.leftMargin = 20;
                                else
                                    iv.setImageResource(R.mipmap.dot_focus);
                                // The first dot starts focused, and every later one gets a 20 px
                                // left margin.
                                mDetailLinearLayout.addView(iv, param);

                            }
                        }

                    }
                    // Needed because the dots persist between openings. Opening on page 2 of 4,
                    // for example, focuses child 2 and resets children 0, 1 and 3.
                    for (int j = 0; j < mDetailLinearLayout.getChildCount(); j++) {
                        ((ImageView) mDetailLinearLayout.getChildAt(j)).setImageResource(j == mDetailViewPager.getCurrentItem() ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                    }

                    // Set again on each opening, replacing the previous listener on the same
                    // pager.
                    mDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Example: selecting page 1 of 3 focuses child 1 and resets children 0
                            // and 2.
                            for (int j = 0; j < mDetailLinearLayout.getChildCount(); j++) {
                                ImageView iv = (ImageView) mDetailLinearLayout.getChildAt(j);
                                iv.setImageResource(position == j ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            });

            return iv;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the views themselves, so removal is all the cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view as its key, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Backs the full-screen overlay pager. Its pages zoom, carry their position as a tag, and
     * close the overlay when tapped.
     */
    class DetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // ViewPager also instantiates neighbouring pages, so this field ends up holding the
            // latest built page, not necessarily the visible one.
            p = new PhotoView(context);
            p.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Initializes the global ImageLoader with a default configuration only if nothing has
            // initialized it yet.
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
                imageLoader.init(config);
            }
            imageLoader.displayImage(imageUrls.get(position), p);
            p.enable();
            // The tag is the page index; onBackPressed finds the visible page by this value.
            p.setTag(position);
            container.addView(p);
            // Each page created, including off-screen neighbours, animates from the same
            // tapped-thumbnail geometry.
            p.animaFrom(mInfo);
            p.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The thumbnail pager is synced before the overlay hides, so the closing
                    // animation returns to the matching thumbnail.
                    mViewPager.setCurrentItem(mDetailViewPager.getCurrentItem());
                    mDetailRelativeLayout.startAnimation(out);
                    mDetailRelativeLayout.setVisibility(View.GONE);
                    ((PhotoView) view).animaTo(mInfo, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

            return p;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Binds every view field. The overlay widgets are found through the inflated root, which is
     * the same tree set as the content view.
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

        mDetailRelativeLayout = (RelativeLayout) view.findViewById(R.id.showdetail);
        mDetailViewPager = (ViewPager) view.findViewById(R.id.showdetail_viewpager);
        mDetailLinearLayout= (LinearLayout) view.findViewById(R.id.showdetail_linearlayout);
        tvContactPhoneNumber = (TextView) view.findViewById(R.id.tv_contact_phoneNumber);
        // Taps on the phone number reach the activity's onClick, which opens the dial dialog.
        tvContactPhoneNumber.setOnClickListener(this);
        // Both fades last 300 ms, and they are used for every overlay opening and closing.
        in.setDuration(300);
        out.setDuration(300);
    }

    /**
     * Dispatches taps on views that use the activity as their listener, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_top_right://询价
                // Copies the loaded record into string extras. Prefixing with "" turns numbers and
                // nulls into text, e.g. sample 0 becomes "0".
                Intent intent = new Intent(this, Inquiry_MainActivity.class);
                intent.putExtra("InquiryName",""+iReleasePurchaseDetailsBean.getData().getInquiryName());
                intent.putExtra("ExpireDate",""+iReleasePurchaseDetailsBean.getData().getExpireDate());
                intent.putExtra("ProductCategory",""+iReleasePurchaseDetailsBean.getData().getProductCategory());
                intent.putExtra("PurchaseNumber",""+iReleasePurchaseDetailsBean.getData().getPurchaseNumber());
                intent.putExtra("PurchaseUnits",""+iReleasePurchaseDetailsBean.getData().getPurchaseUnits());
                intent.putExtra("Contact",""+iReleasePurchaseDetailsBean.getData().getContact());
                intent.putExtra("PhoneNumber",""+iReleasePurchaseDetailsBean.getData().getPhoneNumber());
                intent.putExtra("PurchaseType",""+iReleasePurchaseDetailsBean.getData().getPurchaseType());
                intent.putExtra("areaId",""+iReleasePurchaseDetailsBean.getData().getAreaId());
                intent.putExtra("address",""+iReleasePurchaseDetailsBean.getData().getAddress());
                intent.putExtra("sample",""+iReleasePurchaseDetailsBean.getData().getSample());
                intent.putExtra("enduting",""+iReleasePurchaseDetailsBean.getData().getEnduting());
                startActivity(intent);
                break;

            case R.id.tv_contact_phoneNumber:
                dial();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a response has set phoneNumber.
     */
    private void dial() {
        if(phoneNumber!=null){
            // Button index 0 dismisses the dialog and index 1 places the call; onItemClick
            // branches on that index.
            mAlertView = new AlertView("联系对方", phoneNumber, null, new String[]{"取消", "呼叫"}, null,context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        mAlertView.dismiss();
                    } else if (position == 1) {
                        // A blank or whitespace-only number skips the call. ACTION_CALL dials
                        // directly rather than opening the dialer, which Android allows only with
                        // the CALL_PHONE permission.
                        if (phoneNumber.trim().length() != 0) {
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" +phoneNumber));
                            context.startActivity(phoneIntent);
                        }
                    }
                }
            });
            // The dialog is kept in mAlertView so the cancel button can dismiss it.
            mAlertView.show();
        }


    }
}
