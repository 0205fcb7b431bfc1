/*
 * Loads one product by id and lets the user add it to the cart, buy it now or open its shop.
 * onCreateView wires the views, then getProductData posts the id. processProductData flattens the
 * answer into productMap, fills the text and the color and size spinners, and builds two
 * index-aligned image pagers through setImages. The cart, buy-now and shop actions do nothing
 * until productMap is set; cart and buy-now also require a session and a positive quantity.
 */
package com.velnotec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnotec.MainActivity;
import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.activity.CompanyDetailsActivity;
import com.velnotec.activity.ConfirmOrderActivity;
import com.velnotec.activity.LoginActivity;
import com.velnotec.base.BaseFragment;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.util.SerializableMap;
import com.velnotec.util.ToastShow;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情：图片、标题、价格、厂商和介绍；加入购物车、立即购买（交给 ConfirmOrderActivity）、进入店铺。
 * 点击图片时全屏大图层 mDetailRelativeLayout 盖在上面，ProductDetailsActivity 的返回键把它收起。
 * 参数 "QRScan" 是商品 id；详情的 data 与 ProductInfoBean 同形，商品字段在 data.productDtoExt 中。
 */
public class ProductDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated only on the first onCreateView and reused afterwards; assignViews still runs on
     * every call and rebinds all fields to it.
     */
    private View view;
    /** 全屏大图层 */
    public RelativeLayout mDetailRelativeLayout;
    /** 大图层收起时的动画 */
    public Animation out;
    private Animation in;
    /** 大图层里当前显示的图片 */
    public PhotoView photoView;
    /** 被点击的小图在屏幕上的位置，大图从这里放大、收回这里 */
    public Info mInfo;
    /** 商品图片 */
    public ViewPager mViewPager;
    /** 大图层的图片 */
    public ViewPager mDetailViewPager;
    /**
     * Counters read "position/total", for example "2/4", with a 1-based position over the size of
     * imageUrls.
     */
    private TextView tvImageNum;
    private TextView tvDetailImageNum;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvCompanyName;
    private TextView tvContent;
    private EditText etBuyNumber;
    /**
     * Rows that setChoices hides when the product has no colors or no sizes.
     */
    private View colorRow;
    private Spinner spColor;
    private View sizeRow;
    private Spinner spSize;
    private TextView tvShop;
    private TextView tvAddCart;
    private TextView tvBuyNow;

    /**
     * Taken from the "QRScan" argument; when it is null or empty no request is sent and the screen
     * stays unfilled.
     */
    private String productId;
    /** 商品数据（data 中的字段，值都转成字符串），立即购买时原样交给确认订单 */
    private Map<String, Object> productMap;
    /**
     * Full image URLs built from pic1 to pic4; their count drives both pagers and both counters.
     */
    private List<String> imageUrls = new ArrayList<String>();
    /**
     * Large views, index-aligned with imageUrls and the small pager, so position i in either pager
     * is the same image.
     */
    private List<PhotoView> detailPhotoViews = new ArrayList<PhotoView>();
    /** 可选颜色、尺寸（color_style、size_property），没有时为空 */
    private List<String> colors = new ArrayList<String>();
    private List<String> sizes = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_product_details, container, false);
        }
        // Runs before the request so that every view field exists when the response arrives.
        assignViews();
        productId = getArguments() == null ? null : getArguments().getString("QRScan");
        // Fires on every view creation, so coming back to the fragment loads the product again.
        getProductData();
        return view;
    }

    private void assignViews() {
        ImageButton btnBack = (ImageButton) view.findViewById(R.id.product_back);
        btnBack.setOnClickListener(this);
        view.findViewById(R.id.product_cart).setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.product_img_pager);
        tvImageNum = (TextView) view.findViewById(R.id.product_img_num);
        tvTitle = (TextView) view.findViewById(R.id.product_title);
        tvPrice = (TextView) view.findViewById(R.id.product_price);
        tvCompanyName = (TextView) view.findViewById(R.id.product_company_name);
        tvCompanyName.setOnClickListener(this);
        tvContent = (TextView) view.findViewById(R.id.product_content_text);
        etBuyNumber = (EditText) view.findViewById(R.id.product_buy_number);
        colorRow = view.findViewById(R.id.product_color_row);
        spColor = (Spinner) view.findViewById(R.id.product_color);
        sizeRow = view.findViewById(R.id.product_size_row);
        spSize = (Spinner) view.findViewById(R.id.product_size);
        tvShop = (TextView) view.findViewById(R.id.product_shop);
        tvShop.setOnClickListener(this);
        tvAddCart = (TextView) view.findViewById(R.id.product_add_cart);
        tvAddCart.setOnClickListener(this);
        tvBuyNow = (TextView) view.findViewById(R.id.product_buy_now);
        tvBuyNow.setOnClickListener(this);
        mDetailRelativeLayout = (RelativeLayout) view.findViewById(R.id.product_detail_layout);
        mDetailViewPager = (ViewPager) view.findViewById(R.id.product_detail_pager);
        tvDetailImageNum = (TextView) view.findViewById(R.id.product_detail_num);
        in = new AlphaAnimation(0, 1);
        // Both fades last 300 ms. The layer's visibility is changed right after each one starts,
        // so the fade covers the change.
        in.setDuration(300);
        out = new AlphaAnimation(1, 0);
        out.setDuration(300);
        // Keeps the small counter in step with swiping.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvImageNum.setText((position + 1) + "/" + imageUrls.size());
            }
        });
        // Also moves photoView to the page now shown, so closing shrinks the image the user swiped
        // to rather than the one first tapped.
        mDetailViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvDetailImageNum.setText((position + 1) + "/" + imageUrls.size());
                photoView = detailPhotoViews.get(position);
            }
        });
    }

    /**
     * 按商品 id 取商品详情
     */
    private void getProductData() {
        // No id means no request at all; the views keep their layout defaults.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // The id goes into the query string, and params is null, so the POST carries no form
        // fields.
        String url = "http://mall.example//product/productIdByProductDetails?productId=" + productId;
        LogUtils.i(url);
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows a progress overlay with a black mask; both onFailure and onSuccess dismiss
                // it before doing anything else.
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
                ToastShow.toastShow(context, "网络链接异常，请检查网络 或稍后再试！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                LogUtils.i(responseInfo.result);
                processProductData(responseInfo.result);
            }
        });
    }

    private void processProductData(String result) {
        Map<String, Object> maps = GsonUtils.changeGsonToMaps(result);
        // status must equal the string "true" and data must be an object; any other status value,
        // including a non-string one, takes the error path.
        if (maps == null || !"true".equals(maps.get("status")) || !(maps.get("data") instanceof Map)) {
            // Shows the server's msg when there is one; a null map or a missing msg gives the
            // default text.
            ToastShow.toastShow(context, maps == null || maps.get("msg") == null ? "商品不存在或已下架" : "" + maps.get("msg"));
            return;
        }
        Map<String, Object> data = (Map<String, Object>) maps.get("data");
        Object productDtoExt = data.get("productDtoExt");
        // Uses data.productDtoExt when it is an object and otherwise treats data itself as the
        // product.
        Map<String, Object> product = productDtoExt instanceof Map ? (Map<String, Object>) productDtoExt : data;
        // Rebuilt on every load, so no field from an earlier answer survives.
        productMap = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : product.entrySet()) {
            // Keeps only scalar values and drops lists and nested objects, which is why
            // color_style and size_property are read from product below rather than from
            // productMap. Each value goes through asString, so 12.0 is stored as "12".
            if (!(entry.getValue() instanceof List) && !(entry.getValue() instanceof Map)) {
                productMap.put(entry.getKey(), asString(entry.getValue()));
            }
        }
        colors = toStringList(product.get("color_style"));
        sizes = toStringList(product.get("size_property"));
        setChoices(colorRow, spColor, colors);
        setChoices(sizeRow, spSize, sizes);
        // Guarantees an id for the cart request and for buy-now: when the answer has no id, or a
        // null one, the requested productId is used.
        if (productMap.get("id") == null) {
            productMap.put("id", productId);
        }
        tvTitle.setText(getValue("title"));
        String unitsVale = getValue("unitsVale");
        // For example, price "25" with unitsVale "kg" shows "¥ 25/kg", and an empty unitsVale
        // shows "¥ 25".
        tvPrice.setText("¥ " + getValue("price") + (TextUtils.isEmpty(unitsVale) ? "" : "/" + unitsVale));
        tvCompanyName.setText(getValue("companyName"));
        tvContent.setText(getValue("content"));
        imageUrls.clear();
        // Checks pic1 to pic4 in order and skips empty ones, so a product with only pic1 and pic3
        // gets two images, counted "1/2" and "2/2".
        for (int i = 1; i <= 4; i++) {
            String pic = getValue("pic" + i);
            if (!TextUtils.isEmpty(pic)) {
                imageUrls.add("http://img.mall.example/" + pic);
            }
        }
        setImages();
    }

    // Gson 把数字读成 Double，整数去掉 ".0"，其余原样转成字符串
    private static String asString(Object value) {
        // Null stays null, so the caller's map holds no "null" text.
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            // A whole double becomes a long string (3.0 gives "3"), while 2.5 gives "2.5".
            // Infinity fails the check and prints as "Infinity". NaN never equals itself, so it
            // gives "NaN".
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return value.toString();
    }

    private static List<String> toStringList(Object value) {
        List<String> list = new ArrayList<String>();
        // Anything that is not a list yields an empty list, which setChoices treats as "no
        // choices".
        if (value instanceof List) {
            for (Object item : (List<Object>) value) {
                // Skips null items and items that turn into empty text; numbers are turned into
                // text through asString, so 40.0 becomes "40".
                if (item != null && !TextUtils.isEmpty(asString(item))) {
                    list.add(asString(item));
                }
            }
        }
        return list;
    }

    private void setChoices(View row, Spinner spinner, List<String> choices) {
        // An empty list only hides the row. getColor and getSize check the list, not the spinner,
        // so they report null.
        if (choices.size() == 0) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        // The adapter shows the same list object that getColor and getSize check.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, choices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // 选中的颜色、尺寸，商品没有这一项时为 null
    private String getColor() {
        // Without colors this returns null instead of reading the spinner. Otherwise it returns
        // the spinner's current item, which is its first entry until the user picks another.
        return colors.size() == 0 ? null : (String) spColor.getSelectedItem();
    }

    private String getSize() {
        return sizes.size() == 0 ? null : (String) spSize.getSelectedItem();
    }

    private String getValue(String key) {
        // Never returns null: a missing key or a missing productMap gives "", so the text views
        // never show "null".
        Object value = productMap == null ? null : productMap.get(key);
        return value == null ? "" : value.toString();
    }

    private void setImages() {
        final List<PhotoView> photoViews = new ArrayList<PhotoView>();
        // Cleared so that a repeated load does not append to the previous large views.
        detailPhotoViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            // Copied into a final so that each click listener keeps its own index.
            final int position = i;
            final PhotoView smallView = new PhotoView(context);
            smallView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A separate small PhotoView is needed because a view can have only one parent. Zoom
            // is off here so a tap opens the layer; the large twin below has it on.
            smallView.disenable();
            MyApplication.imageLoader.displayImage(imageUrls.get(i), smallView, getOptions(), animateFirstListener);
            smallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the small view so the large image can grow out of its on-screen
                    // position.
                    showDetailImage(smallView, position);
                }
            });
            photoViews.add(smallView);
            PhotoView bigView = new PhotoView(context);
            bigView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bigView.enable();
            MyApplication.imageLoader.displayImage(imageUrls.get(i), bigView, getOptions(), animateFirstListener);
            bigView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a large image closes the layer, just as the back key does.
                    hideDetailImage();
                }
            });
            detailPhotoViews.add(bigView);
        }
        // New adapters replace the old ones; both cover the same number of pages.
        mViewPager.setAdapter(new ImagePagerAdapter(photoViews));
        mDetailViewPager.setAdapter(new ImagePagerAdapter(detailPhotoViews));
        // A new adapter starts at page 0, so the counter starts at "1/n". With no images the
        // counter is hidden.
        if (imageUrls.size() > 0) {
            tvImageNum.setVisibility(View.VISIBLE);
            tvImageNum.setText("1/" + imageUrls.size());
        } else {
            tvImageNum.setVisibility(View.GONE);
        }
    }

    // 打开大图层，大图从被点击的小图位置放大
    private void showDetailImage(PhotoView smallView, int position) {
        // mInfo is recorded before the layer opens. hideDetailImage animates back to it, and the
        // layer can open only through this method.
        mInfo = smallView.getInfo();
        // Jumps without scrolling so that the tapped image shows at once.
        mDetailViewPager.setCurrentItem(position, false);
        tvDetailImageNum.setText((position + 1) + "/" + imageUrls.size());
        photoView = detailPhotoViews.get(position);
        // Starts the fade before making the layer visible so the fade covers the change.
        mDetailRelativeLayout.startAnimation(in);
        mDetailRelativeLayout.setVisibility(View.VISIBLE);
        // Grows the large image from the tapped small image's position.
        photoView.animaFrom(mInfo);
    }

    // 收起大图层（与返回键相同）
    private void hideDetailImage() {
        // Fades out and hides at once; the layer no longer takes taps.
        mDetailRelativeLayout.startAnimation(out);
        mDetailRelativeLayout.setVisibility(View.GONE);
        // Shrinks the current large image back to mInfo; nothing else runs when the shrink ends.
        photoView.animaTo(mInfo, new Runnable() {
            @Override
            public void run() {
            }
        });
        // Moves the small pager to the last large image seen, so swiping inside the layer carries
        // back to the page.
        mViewPager.setCurrentItem(mDetailViewPager.getCurrentItem());
    }

    /**
     * Pages over a fixed list of views; a page's object is the view itself.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<PhotoView> views;

        ImagePagerAdapter(List<PhotoView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view itself, so a view is in the container only while its page is
            // instantiated.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 购买数量：不是正整数时提示并返回 null
     */
    private String getBuyNumber() {
        // For example " 3 " becomes "3" and "007" becomes "7", while "", "abc", "0" and "-2" all
        // show the toast and return null. A number too large for an int also fails to parse,
        // becomes 0 and is refused.
        String buyNumber = etBuyNumber.getText().toString().trim();
        int number = 0;
        try {
            number = Integer.parseInt(buyNumber);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number <= 0) {
            ToastShow.toastShow(context, "请输入购买数量");
            return null;
        }
        return String.valueOf(number);
    }

    // 未登录时先去登录
    private boolean checkLogin() {
        // No session opens the login screen and returns false, so the caller stops; the action is
        // not repeated after login.
        if (TextUtils.isEmpty(MyApplication.getApplication().getSessionID())) {
            Intent intentLoginActivity = new Intent(context, LoginActivity.class);
            startActivity(intentLoginActivity);
            context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
            return false;
        }
        return true;
    }

    /**
     * 加入购物车
     */
    private void addShoppingCar() {
        // Checks productMap first, so nothing happens before a product has loaded, not even a
        // login prompt.
        if (productMap == null || !checkLogin()) {
            return;
        }
        String buyNumber = getBuyNumber();
        if (buyNumber == null) {
            return;
        }
        String url = "http://api.shop.example/goodsBuy/addShoppingCar";
        RequestParams params = new RequestParams();
        // The session, product id and quantity are sent as query parameters on a POST.
        params.addQueryStringParameter("sessionId", MyApplication.getApplication().getSessionID());
        params.addQueryStringParameter("productId", getValue("id"));
        params.addQueryStringParameter("quantity", buyNumber);
        // 与购物车的 property 相同：颜色;尺寸
        if (getColor() != null || getSize() != null) {
            params.addQueryStringParameter("property", (getColor() == null ? "" : getColor()) + ";" + (getSize() == null ? "" : getSize()));
        }
        LogUtils.i(url);
        load(HttpRequest.HttpMethod.POST, false, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SVProgressHUD.dismiss(context);
                ToastShow.toastShow(context, "加入购物车失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SVProgressHUD.dismiss(context);
                LogUtils.i(responseInfo.result);
                Map<String, Object> maps = GsonUtils.changeGsonToMaps(responseInfo.result);
                // Success also requires status to be the string "true". The server's msg is shown
                // when present, otherwise a default text.
                if (maps != null && "true".equals(maps.get("status"))) {
                    ToastShow.toastShow(context, maps.get("msg") == null ? "加入购物车成功" : "" + maps.get("msg"));
                } else {
                    ToastShow.toastShow(context, maps == null || maps.get("msg") == null ? "加入购物车失败" : "" + maps.get("msg"));
                }
            }
        });
    }

    /**
     * 立即购买：把商品数据交给确认订单
     */
    private void buyNow() {
        // Same order of checks as addShoppingCar: loaded product, then session, then quantity.
        if (productMap == null || !checkLogin()) {
            return;
        }
        String buyNumber = getBuyNumber();
        if (buyNumber == null) {
            return;
        }
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(productMap);
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        // Passes the quantity and price as strings. color and size are null when the product has
        // none.
        bundle.putString("buyNumber", buyNumber);
        bundle.putString("buyPrices", getValue("price"));
        bundle.putString("color", getColor());
        bundle.putString("size", getSize());
        // Wraps the whole productMap, with all values as strings, for ConfirmOrderActivity to read
        // under "productMapData".
        bundle.putSerializable("productMapData", serializableMap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 进入店铺
     */
    private void openShop() {
        // Before the product has loaded there is no shop to open.
        if (productMap == null) {
            return;
        }
        String memberid = getValue("memberid");
        String shopId = getValue("shopId");
        // Stores the company name on the application object before CompanyDetailsActivity starts.
        MyApplication.getApplication().setCompanyName(getValue("companyName"));
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        // Prefers shopId and falls back to memberid when shopId is empty; memberid is always
        // passed as well.
        intent.putExtra("QRScan", TextUtils.isEmpty(shopId) ? memberid : shopId);
        intent.putExtra("memberid", memberid);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_back:
                // Back closes the whole hosting activity, not just this fragment.
                context.finish();
                break;
            case R.id.product_cart:
                // 从商品页看购物车：购物车页显示返回键、隐藏底部导航
                Intent intentCart = new Intent(context, MainActivity.class);
                intentCart.putExtra("ShowFragment", "shoppingCarFragment");
                intentCart.putExtra("where", "ProductDetailsFragment");
                startActivity(intentCart);
                break;
            // The company name and the shop button lead to the same shop page.
            case R.id.product_company_name:
            case R.id.product_shop:
                openShop();
                break;
            case R.id.product_add_cart:
                addShoppingCar();
                break;
            case R.id.product_buy_now:
                buyNow();
                break;
            default:
                break;
        }
    }
}
