/*
 * Feeds a list with an inquiry conversation: one optional leading row for the other party's
 * inquiry (getOther), then one row per entry of getOwn. Each row gets one of six layouts, chosen
 * from its position, the entry's string messageType code and the inquiryType fixed at
 * construction. getItemViewType and getView each compute that choice separately, so a change to
 * one must be mirrored in the other. getView reuses or inflates a row view, keeps its child views
 * in a per-layout holder stored as the view's tag, then fills the holder from the row's data and
 * starts an avatar load through the shared ImageLoader.
 */
package com.velnotec.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotec.R;
import com.velnotec.bean.InquiryDetailPO;
import com.velnotec.bean.MineInquiryInfo;
import com.velnotec.bean.OtherInquiryInfo;
import com.velnotec.imageloader.ImageLoader;
import com.velnotec.util.ImageUrl;
import com.velnotec.view.CircularImage;

/**
 * Row n of the list maps to getOther when n is 0 and getOther is non-null; otherwise it maps to
 * getOwn at n, or at n - 1 when getOther is present.
 */
public class InquiryDetailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader imgLoader;
    /**
     * May be null. The list asks for rows only below getCount, which is 0 while this is null, so
     * the unchecked dereferences in getItemViewType and getView are reached only once data is
     * present.
     */
    private InquiryDetailPO inquiryDetails;
    /**
     * View type codes run from 0 to 5 without gaps, as BaseAdapter requires, and must stay below
     * getViewTypeCount.
     */
    private final int TYPE_LEFT_MSG = 0;
    private final int TYPE_RIGHT_MSG = 1;
    private final int TYPE_LEFT = 2;
    private final int TYPE_RIGHT = 3;
    private final int TYPE_LEFT_BUYER = 4;
    private final int TYPE_RIGHT_BUYER = 5;
    /**
     * Only 0 is tested against. With 0 the other party's inquiry is drawn on the left under that
     * member's name and quotes (code 1) on the right under the label "我". Any other value mirrors
     * this: the inquiry goes on the right as "我" and quotes go on the left under the member's
     * name.
     */
    private int inquiryType = 0;


    /**
     * Each adapter builds its own ImageLoader from the context. The data object is kept by
     * reference and not copied.
     */
    public InquiryDetailAdapter(Context context, InquiryDetailPO inquiryDetails, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.imgLoader = new ImageLoader(context);
        this.inquiryDetails = inquiryDetails;
        inquiryType = type;
    }

    /**
     * Replaces the held reference, which may be null for an empty list. notifyDataSetChanged then
     * makes the list call getCount and getView again, so edits made in place to the old object
     * show only after such a call.
     */
    public void setData(InquiryDetailPO data) {
        inquiryDetails = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: getOther present and getOwn holding 3 entries gives 4 rows; getOther null with
        // the same list gives 3; a null data object, or both parts null, gives 0.
        int count = 0;
        if (inquiryDetails != null) {
            if (inquiryDetails.getOther() != null) {
                count += 1;
            }
            if (inquiryDetails.getOwn() != null) {
                count += inquiryDetails.getOwn().size();
            }
        }
        return count;
    }

    /**
     * Each row reports a null item and id 0. getView reads rows straight from inquiryDetails by
     * position, so nothing here depends on these two methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first row shows the other side's inquiry when it is present
        int type = TYPE_LEFT_MSG;
        // Position 0 is the leading inquiry row only when getOther is non-null. Otherwise position
        // 0 falls through to the first getOwn entry.
        if (position == 0 && inquiryDetails.getOther() != null) {
            if (inquiryType == 0) {
                type = TYPE_LEFT;
            } else {
                type = TYPE_RIGHT_BUYER;
            }
        } else {
            if (inquiryDetails.getOther() != null) {
                // Shifts past the leading inquiry row. Example: with getOther present, list
                // position 3 reads getOwn index 2.
                position = position - 1;
            }
            // A null entry, or one with an empty or null messageType, keeps the default
            // TYPE_LEFT_MSG.
            if (inquiryDetails.getOwn() != null && inquiryDetails.getOwn().get(position) != null
                    && !TextUtils.isEmpty(inquiryDetails.getOwn().get(position).getMessageType())) {
                // messageType is stored as a string and parsed here. A non-numeric value throws
                // NumberFormatException; an empty or null one is not parsed. Codes other than 0, 1
                // and 2 leave type at 0, which is TYPE_LEFT_MSG.
                int messageType = Integer.parseInt(inquiryDetails.getOwn().get(position).getMessageType());
                // Example traces: code 1 with inquiryType 0 gives TYPE_RIGHT (3), and with any
                // other inquiryType gives TYPE_LEFT_BUYER (4). Code 2 with inquiryType 0 gives
                // TYPE_LEFT_MSG (0). Code 0 with inquiryType 1 gives TYPE_LEFT_MSG, and with any
                // other value gives TYPE_RIGHT_MSG.
                switch (messageType) {
                    case 0:
                        type = inquiryType == 1 ? TYPE_LEFT_MSG : TYPE_RIGHT_MSG;
                        break;
                    case 1:
                        type = inquiryType == 0 ? TYPE_RIGHT : TYPE_LEFT_BUYER;
                        break;
                    case 2:
                        type = inquiryType == 0 ? TYPE_LEFT_MSG : TYPE_RIGHT_MSG;
                        break;
                    default:
                        break;
                }
            }

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the six type codes. The list keeps a separate pool of recycled views per code,
        // so convertView normally arrives with the layout getItemViewType chose for that position.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each holder local is assigned in the first switch only when a view is inflated. The
        // second switch always reads it back from the view's tag, so a reused view needs no new
        // lookups.
        ViewHolderLeft holderLeft;
        ViewHolderLeftMsg holderLeftMsg;
        ViewHolderLeftBuyer holderLeftBuyer;
        ViewHolderRight holderRight;
        ViewHolderRightMsg holderRightMsg;
        ViewHolderRightBuyer holderRightBuyer;
        MineInquiryInfo info;
        int type = TYPE_LEFT_MSG;
        // Repeats the type choice made in getItemViewType. Both must give the same code for each
        // position, or recycled views reach the wrong branch and are inflated again.
        if (position == 0 && inquiryDetails.getOther() != null) {
            if (inquiryType == 0) {
                type = TYPE_LEFT;
            } else {
                type = TYPE_RIGHT_BUYER;
            }
        } else {
            // When getOwn is null, getCount is at most 1 and position 0 is handled above, so no
            // other position reaches this method.
            if (inquiryDetails.getOwn() != null) {
                if (inquiryDetails.getOther() != null) {
                    // From here on, position indexes getOwn, including in the binding switch
                    // below.
                    position = position - 1;
                }
                // An entry with an empty messageType gets an empty placeholder view and is not bound.
                if (TextUtils.isEmpty(inquiryDetails.getOwn().get(position).getMessageType())) {
                    return new View(mContext);
                }
                int messageType = Integer.parseInt(inquiryDetails.getOwn().get(position).getMessageType());
                // For inquiryType 0 and 1 this mapping gives the same codes as getItemViewType.
                // Codes other than 0, 1 and 2 leave type at TYPE_LEFT_MSG.
                switch (messageType) {
                    case 0:
                        type = inquiryType == 0 ? TYPE_RIGHT_MSG : TYPE_LEFT_MSG;
                        break;
                    case 1:
                        type = inquiryType == 0 ? TYPE_RIGHT : TYPE_LEFT_BUYER;
                        break;
                    case 2:
                        type = inquiryType == 0 ? TYPE_LEFT_MSG : TYPE_RIGHT_MSG;
                        break;
                    default:
                        break;
                }
            }
        }
        // Makes convertView carry a holder of the class this type needs. A recycled view is kept
        // only when its tag is exactly that holder class. A null view, an untagged placeholder, or
        // a view holding another holder class is replaced by a fresh inflation.
        switch (type) {
            case TYPE_LEFT_MSG:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderLeftMsg)) {
                    holderLeftMsg = new ViewHolderLeftMsg();
                    // Inflated with no parent, so the layout's root attributes are not resolved
                    // against the list. The child lookups below then run once per new view instead
                    // of on every bind.
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_left_msg, null);
                    holderLeftMsg.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderLeftMsg.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderLeftMsg.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderLeftMsg.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    // The tag is the only link between this inflation and the binding switch,
                    // which casts it back to the holder class.
                    convertView.setTag(holderLeftMsg);
                }
                break;
            case TYPE_RIGHT_MSG:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderRightMsg)) {
                    holderRightMsg = new ViewHolderRightMsg();
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_right_msg, null);
                    holderRightMsg.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderRightMsg.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderRightMsg.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderRightMsg.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                    convertView.setTag(holderRightMsg);
                }
                break;
            case TYPE_LEFT:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderLeft)) {
                    holderLeft = new ViewHolderLeft();
                    // Layout for the other party's inquiry card: title, product, quantity,
                    // deadline, company, contact person, phone and description.
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_left, null);
                    holderLeft.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderLeft.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderLeft.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderLeft.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holderLeft.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                    holderLeft.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                    holderLeft.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    holderLeft.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
                    holderLeft.tvPeople = (TextView) convertView.findViewById(R.id.tv_people);
                    holderLeft.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                    holderLeft.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                    convertView.setTag(holderLeft);
                }
                break;
            case TYPE_RIGHT:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderRight)) {
                    holderRight = new ViewHolderRight();
                    // Layout for a quotation: quantity, goods price and total, freight, other
                    // charges, overall total and a remark. TYPE_LEFT_BUYER inflates its own layout
                    // but looks up the same set of ids.
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_right, null);
                    holderRight.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderRight.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderRight.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderRight.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                    holderRight.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_price_goods);
                    holderRight.tvTotalProduct = (TextView) convertView.findViewById(R.id.tv_total_goods);
                    holderRight.tvTransPrice = (TextView) convertView.findViewById(R.id.tv_price_trans);
                    holderRight.tvTransTotal = (TextView) convertView.findViewById(R.id.tv_total_trans);
                    holderRight.tvOther = (TextView) convertView.findViewById(R.id.tv_price_other);
                    holderRight.tvOtherTotal = (TextView) convertView.findViewById(R.id.tv_total_other);
                    holderRight.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
                    holderRight.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
                    convertView.setTag(holderRight);
                }
                break;
            case TYPE_LEFT_BUYER:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderLeftBuyer)) {
                    holderLeftBuyer = new ViewHolderLeftBuyer();
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_left_buyer, null);
                    holderLeftBuyer.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderLeftBuyer.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderLeftBuyer.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderLeftBuyer.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                    holderLeftBuyer.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_price_goods);
                    holderLeftBuyer.tvTotalProduct = (TextView) convertView.findViewById(R.id.tv_total_goods);
                    holderLeftBuyer.tvTransPrice = (TextView) convertView.findViewById(R.id.tv_price_trans);
                    holderLeftBuyer.tvTransTotal = (TextView) convertView.findViewById(R.id.tv_total_trans);
                    holderLeftBuyer.tvOther = (TextView) convertView.findViewById(R.id.tv_price_other);
                    holderLeftBuyer.tvOtherTotal = (TextView) convertView.findViewById(R.id.tv_total_other);
                    holderLeftBuyer.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
                    holderLeftBuyer.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
                    convertView.setTag(holderLeftBuyer);
                }
                break;
            case TYPE_RIGHT_BUYER:
                if (convertView == null || convertView.getTag() == null
                        || !(convertView.getTag() instanceof ViewHolderRightBuyer)) {
                    holderRightBuyer = new ViewHolderRightBuyer();
                    // The inquiry-card layout again, used when the inquiry is shown on the right
                    // as the current user's own. It looks up the same ids as TYPE_LEFT.
                    convertView = mInflater.inflate(R.layout.adapter_inquiry_right_buyer, null);
                    holderRightBuyer.ivUser = (CircularImage) convertView.findViewById(R.id.user_info_img);
                    holderRightBuyer.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    holderRightBuyer.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holderRightBuyer.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holderRightBuyer.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                    holderRightBuyer.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                    holderRightBuyer.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    holderRightBuyer.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
                    holderRightBuyer.tvPeople = (TextView) convertView.findViewById(R.id.tv_people);
                    holderRightBuyer.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                    holderRightBuyer.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                    convertView.setTag(holderRightBuyer);
                }
                break;
        }
        // Binds data into the holder that the first switch placed on convertView. Rows from getOwn
        // use the shifted position, while the two inquiry-card types read getOther no matter what
        // the position is.
        switch (type) {
            case TYPE_LEFT_MSG:
                holderLeftMsg = (ViewHolderLeftMsg) convertView.getTag();
                info = inquiryDetails.getOwn().get(position);
                // Builds the avatar URL with ImageUrl.getPhotoMap from the entry's imgpic and
                // hands the loading into the CircularImage to the ImageLoader.
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(info.getImgpic()), holderLeftMsg.ivUser);
                holderLeftMsg.tvUserName.setText(info.getMemberName());
                holderLeftMsg.tvTime.setText(info.getAddTime());
                holderLeftMsg.tvContent.setText(info.getMessage());
                break;
            case TYPE_RIGHT_MSG:
                holderRightMsg = (ViewHolderRightMsg) convertView.getTag();
                info = inquiryDetails.getOwn().get(position);
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(info.getImgpic()), holderRightMsg.ivUser);
                // Right-side rows use the fixed label "我" in place of the member name from the
                // data.
                holderRightMsg.tvUserName.setText("我");
                holderRightMsg.tvTime.setText(info.getAddTime());
                holderRightMsg.tvContent.setText(info.getMessage());
                break;
            case TYPE_LEFT:
                holderLeft = (ViewHolderLeft) convertView.getTag();
                // The inquiry card is taken from getOther, not from getOwn, since it occupies only
                // position 0.
                OtherInquiryInfo infoOther = inquiryDetails.getOther();
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(infoOther.getImgpic()), holderLeft.ivUser);
                holderLeft.tvUserName.setText(infoOther.getMemberName());
                holderLeft.tvTime.setText(infoOther.getAddTime());
                // Html.fromHtml turns the wrapped name into underlined styled text. The name is
                // placed into the markup as it stands.
                holderLeft.tvName.setText(Html.fromHtml("<u>" + infoOther.getInquiryName() + "</u>"));
                holderLeft.tvProductName.setText("产品名称：" + infoOther.getProductName());
                // Quantity and unit are joined with no separator. Example: 50 and "kg" print as
                // 50kg after the label. As with any String concatenation, a getter returning null
                // prints as the text null.
                holderLeft.tvNum.setText("采购数量：" + infoOther.getPurchaseNumber() + infoOther.getPurchaseUnits());
                holderLeft.tvDate.setText("截止日期：" + infoOther.getExpireDate());
                holderLeft.tvCompanyName.setText("公司名称：" + infoOther.getMemberCompany());
                holderLeft.tvPeople.setText("联  系  人：" + infoOther.getContact());
                holderLeft.tvPhone.setText("联系电话：" + infoOther.getPhoneNumber());
                holderLeft.tvDesc.setText(infoOther.getContent());
                break;
            case TYPE_RIGHT:
                holderRight = (ViewHolderRight) convertView.getTag();
                // A quotation entry from getOwn drawn on the right as the current user's own. Each
                // field gets a fixed label prefix before its value.
                MineInquiryInfo rightInfo = inquiryDetails.getOwn().get(position);
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(rightInfo.getImgpic()), holderRight.ivUser);
                holderRight.tvUserName.setText("我");
                holderRight.tvTime.setText(rightInfo.getAddTime());
                holderRight.tvNum.setText("采购数量：" + rightInfo.getProductNum());
                holderRight.tvProductPrice.setText("商品报价：" + rightInfo.getProductPrice());
                holderRight.tvTotalProduct.setText("合计：" + rightInfo.getProductTotalPrice());
                holderRight.tvTransPrice.setText("运费报价：" + rightInfo.getFreightPrice());
                holderRight.tvTransTotal.setText("合计：" + rightInfo.getFreightPrice());
                holderRight.tvOther.setText("其他费用：" + rightInfo.getOtherPrice());
                holderRight.tvOtherTotal.setText("合计：" + rightInfo.getOtherPrice());
                holderRight.tvTotal.setText("总报价：" + rightInfo.getTotalPrice());
                holderRight.tvComment.setText("备注：" + rightInfo.getInstruction());
                break;
            case TYPE_LEFT_BUYER:
                holderLeftBuyer = (ViewHolderLeftBuyer) convertView.getTag();
                // The same quotation fields as TYPE_RIGHT, drawn on the left under the sender's
                // member name instead of "我".
                MineInquiryInfo leftInfoBuyer = inquiryDetails.getOwn().get(position);
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(leftInfoBuyer.getImgpic()), holderLeftBuyer.ivUser);
                holderLeftBuyer.tvUserName.setText(leftInfoBuyer.getMemberName());
                holderLeftBuyer.tvTime.setText(leftInfoBuyer.getAddTime());
                holderLeftBuyer.tvNum.setText("采购数量：" + leftInfoBuyer.getProductNum());
                holderLeftBuyer.tvProductPrice.setText("商品报价：" + leftInfoBuyer.getProductPrice());
                holderLeftBuyer.tvTotalProduct.setText("合计：" + leftInfoBuyer.getProductTotalPrice());
                holderLeftBuyer.tvTransPrice.setText("运费报价：" + leftInfoBuyer.getFreightPrice());
                holderLeftBuyer.tvTransTotal.setText("合计：" + leftInfoBuyer.getFreightPrice());
                holderLeftBuyer.tvOther.setText("其他费用：" + leftInfoBuyer.getOtherPrice());
                holderLeftBuyer.tvOtherTotal.setText("合计：" + leftInfoBuyer.getOtherPrice());
                holderLeftBuyer.tvTotal.setText("总报价：" + leftInfoBuyer.getTotalPrice());
                holderLeftBuyer.tvComment.setText("备注：" + leftInfoBuyer.getInstruction());
                break;
            case TYPE_RIGHT_BUYER:
                holderRightBuyer = (ViewHolderRightBuyer) convertView.getTag();
                // The inquiry card from getOther drawn as the current user's own, so the name
                // field shows "我" and not the member name.
                OtherInquiryInfo infoRightBuyer = inquiryDetails.getOther();
                imgLoader.DisplayImage(ImageUrl.getPhotoMap(infoRightBuyer.getImgpic()), holderRightBuyer.ivUser);
                holderRightBuyer.tvUserName.setText("我");
                holderRightBuyer.tvTime.setText(infoRightBuyer.getAddTime());
                holderRightBuyer.tvName.setText(Html.fromHtml("<u>" + infoRightBuyer.getInquiryName() + "</u>"));
                holderRightBuyer.tvProductName.setText("产品名称：" + infoRightBuyer.getProductName());
                holderRightBuyer.tvNum.setText("采购数量：" + infoRightBuyer.getPurchaseNumber() + infoRightBuyer.getPurchaseUnits());
                holderRightBuyer.tvDate.setText("截止日期：" + infoRightBuyer.getExpireDate());
                holderRightBuyer.tvCompanyName.setText("公司名称：" + infoRightBuyer.getMemberCompany());
                holderRightBuyer.tvPeople.setText("联  系  人：" + infoRightBuyer.getContact());
                holderRightBuyer.tvPhone.setText("联系电话：" + infoRightBuyer.getPhoneNumber());
                holderRightBuyer.tvDesc.setText(infoRightBuyer.getContent());
                break;
        }
        // Returns either the recycled view or the one inflated above, now tagged with its holder
        // and filled.
        return convertView;
    }

    /**
     * Caches the four child views of the left chat-message layout so binding skips findViewById.
     */
    private class ViewHolderLeftMsg {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvContent;
    }

    /**
     * The same four child views for the right chat-message layout. It is a distinct class so the
     * instanceof check in getView can tell the two layouts apart.
     */
    private class ViewHolderRightMsg {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvContent;
    }

    /**
     * Child views of the left inquiry card, filled from getOther.
     */
    private class ViewHolderLeft {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvName;
        private TextView tvProductName;
        private TextView tvNum;
        private TextView tvDate;
        private TextView tvCompanyName;
        private TextView tvPeople;
        private TextView tvPhone;
        private TextView tvDesc;
    }

    /**
     * Child views of the right-hand quotation layout, filled from a getOwn entry.
     */
    private class ViewHolderRight {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvNum;
        private TextView tvProductPrice;
        private TextView tvTotalProduct;
        private TextView tvTransPrice;
        private TextView tvTransTotal;
        private TextView tvOther;
        private TextView tvOtherTotal;
        private TextView tvTotal;
        private TextView tvComment;
    }

    /**
     * Same fields as ViewHolderRight. A separate class keeps recycled left and right quotation
     * views from being mistaken for each other.
     */
    private class ViewHolderLeftBuyer {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvNum;
        private TextView tvProductPrice;
        private TextView tvTotalProduct;
        private TextView tvTransPrice;
        private TextView tvTransTotal;
        private TextView tvOther;
        private TextView tvOtherTotal;
        private TextView tvTotal;
        private TextView tvComment;
    }

    /**
     * Same fields as ViewHolderLeft, for the inquiry card shown on the right. It is a separate
     * class for the same recycling check.
     */
    private class ViewHolderRightBuyer {
        private CircularImage ivUser;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvName;
        private TextView tvProductName;
        private TextView tvNum;
        private TextView tvDate;
        private TextView tvCompanyName;
        private TextView tvPeople;
        private TextView tvPhone;
        private TextView tvDesc;
    }
}
