/*
 * Shows a shop's company profile. The shop id comes from the search result held on the application
 * object, or else from the application's stored shop id, which a "QRScan" argument overwrites
 * first. assignData turns that id into an introduction URL and renders any cached response for it
 * at once. It then POSTs the same URL, and on success renders the result again and stores it as
 * the new cache entry. processCompanyProfileData reads the body as CompanyProfilesDTO, and when
 * that parse returns null it reads the fields out of a raw Map instead. The root view is kept
 * across calls, and initView runs from both onCreateView and onResume, so the lookup, cache read
 * and request repeat on each resume.
 */
package com.velnotec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnotec.MyApplication;
import com.velnotec.R;
import com.velnotec.base.BaseFragment;
import com.velnotec.bean.CompanyProfilesDTO;
import com.velnotec.bean.SearchResultCompanyDTO;
import com.velnotec.util.ACache;
import com.velnotec.util.GsonUtils;
import com.velnotec.util.LogUtils;
import com.velnotec.view.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 公司信息
 */
public class CompanyProfileFragment extends BaseFragment {
    /**
     * 根视图
     */
    private View view;
    /**
     * 主营信息实体类
     */
    private SearchResultCompanyDTO.DataEntity.CompanyListEntity searchResultCompanyDTO;
    private Integer position;
    /**
     * 店铺id
     */
    private String shopId;
    /**
     * 公司简介
     */
    private TextView companyProfile;
    /**
     * 成立时间
     */
    private TextView foundedTime;
    /**
     * 注册资金
     */
    private TextView registerMoney;
    /**
     * 经营范围
     */
    private TextView businessScope;
    /**
     * 经营地址
     */
    private TextView businessAddress;
    /**
     * 法定代表人
     */
    private TextView legalPerson;
    /**
     * 联系电话
     */
    private TextView contactNumber;
    /**
     * 主营产品
     */
    private TextView mainProduct;
    /**
     * 主营行业
     */
    private TextView mainIndustry;
    /**
     * 业务模式
     */
    private TextView businessModel;
    /**
     * 主营产地
     */
    private TextView mainPremises;
    /**
     * 是否提供OEM
     */
    private TextView isProvide;
    /**
     * 管理体系认证
     */
    private TextView managementSystemCertification;
    /**
     * 企业规模
     */
    private TextView enterpriseScale;
    /**
     * 主营产品内容
     */
    private TextView mainProductContent;
    /**
     * 主营行业内容
     */
    private TextView mainIndustryContent;
    /**
     * 业务模式内容
     */
    private TextView businessModelContent;
    /**
     * 主营产地内容
     */
    private TextView mainPremisesContent;
    /**
     * 管理体系认证内容
     */
    private TextView managementSystemCertificationContent;
    /**
     * 是否提供OEM内容
     */
    private TextView isProvideContent;
    /**
     * 注册资本
     */
    private TextView registeredCapital;
    /**
     * 公司性质
     */
    private TextView companyType;
    /**
     * 年营业额
     */
    private TextView annualTurnover;
    /**
     * 员工人数
     */
    private TextView employnum;

    /**
     * 基本信息
     */
    private RelativeLayout companyProfile1;

    /**
     * 基本信息
     */
    private RelativeLayout relativeLayout2;
    /**
     * 订单详情
     */
    private RelativeLayout orderDetails;
    private RelativeLayout expressStateInfo;
    /**
     * 线
     */
    private View lineLine;
    /**
     * 主营案例
     */
    private TextView mainCase;
    /**
     * 下线
     */
    private View lineLines;

    private ScrollView idStickynavlayoutInnerscrollview;
    private PullToRefreshListView lv_trade_details;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is inflated only on the first call and then reused, so later calls rebind the
        // same widgets instead of building new ones.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        // Rebinds the widgets and reloads data on every onCreateView; onResume calls this too, so
        // first display runs it twice.
        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The widget lookup must come before assignData, because a cached response is rendered
        // synchronously inside assignData and writes straight into these TextViews.
        assignViews();
        assignData(2);
    }

    /**
     * 初始化View控件
     */
    private void assignViews() {
        // Each lookup searches the retained view; an id absent from fragment_profile leaves its
        // field null, and the later setText on it throws.
        idStickynavlayoutInnerscrollview = (ScrollView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        companyProfile1 = (RelativeLayout) view.findViewById(R.id.company_profile1);
        companyProfile = (TextView) view.findViewById(R.id.company_profile);
        relativeLayout2 = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
        foundedTime = (TextView) view.findViewById(R.id.founded_time);
        registerMoney = (TextView) view.findViewById(R.id.register_money);
        businessScope = (TextView) view.findViewById(R.id.business_scope);
        businessAddress = (TextView) view.findViewById(R.id.business_address);
        legalPerson = (TextView) view.findViewById(R.id.legal_person);
        contactNumber = (TextView) view.findViewById(R.id.contact_number);
        orderDetails = (RelativeLayout) view.findViewById(R.id.order_details);
        mainCase = (TextView) view.findViewById(R.id.main_case);
        lineLines = view.findViewById(R.id.line_lines);
        mainProduct = (TextView) view.findViewById(R.id.main_product);
        mainProductContent = (TextView) view.findViewById(R.id.main_product_content);
        mainIndustry = (TextView) view.findViewById(R.id.main_industry);
        mainIndustryContent = (TextView) view.findViewById(R.id.main_industry_content);
        businessModel = (TextView) view.findViewById(R.id.business_model);
        businessModelContent = (TextView) view.findViewById(R.id.business_model_content);
        mainPremises = (TextView) view.findViewById(R.id.main_premises);
        mainPremisesContent = (TextView) view.findViewById(R.id.main_premises_content);
        isProvide = (TextView) view.findViewById(R.id.is_provide);
        isProvideContent = (TextView) view.findViewById(R.id.is_provide_content);
        managementSystemCertification = (TextView) view.findViewById(R.id.management_system_certification);
        managementSystemCertificationContent = (TextView) view.findViewById(R.id.management_system_certification_content);
        expressStateInfo = (RelativeLayout) view.findViewById(R.id.express_state_info);
        enterpriseScale = (TextView) view.findViewById(R.id.enterprise_scale);
        lineLine = view.findViewById(R.id.line_line);
        employnum = (TextView) view.findViewById(R.id.employnum);
        annualTurnover = (TextView) view.findViewById(R.id.annual_turnover);
        registeredCapital = (TextView) view.findViewById(R.id.registered_capital);
        companyType = (TextView) view.findViewById(R.id.company_type);

    }

    /**
     * 处理数据
     */
    private void assignData(int type) {
        // A search result stored on the application object takes priority over any fragment
        // arguments.
        searchResultCompanyDTO = MyApplication.getApplication().getSearchResultCompanyDTO();
        if (searchResultCompanyDTO != null) {
            shopId = searchResultCompanyDTO.getMemberId();
            MyApplication.getApplication().getSessionID();
        } else {
            // Used only when no search result is stored on the application object.
            Bundle bundle = getArguments();
            if (bundle != null) {
                String QRScan = bundle.getString("QRScan");
                if (QRScan != null) {
                    shopId = QRScan;

                    // The QRScan value is written to the application object rather than kept only
                    // locally, because shopId is reassigned from getShopId below whether or not a
                    // QRScan argument was present.
                    MyApplication.getApplication().setShopId(shopId);
                    LogUtils.i(shopId);
                }

            }
            shopId = MyApplication.getApplication().getShopId();
        }

        // The URL doubles as the cache key. A null shopId is concatenated as the text "null",
        // giving "shopId=null".
        String url = "http://api.example/shop/getShopIdIntroduction?shopId=" + shopId;
        LogUtils.i(url);
        /**
         * 通过数据缓存类 获取缓存的数据信息
         */
        String result = ACache.get(context).getAsString(url);
        if (!TextUtils.isEmpty(result)) {
            processCompanyProfileData(result);
        }

        getCompanyProfileData(url);
    }

    /**
     * 处理公司简介返回数据
     */
    private void processCompanyProfileData(String result) {

        // A null parse result sends control to the Map-based branch below, not to an early return.
        CompanyProfilesDTO companyProfilesDTO = GsonUtils.changeGsonToBean(result, CompanyProfilesDTO.class);
        LogUtils.i(result);
        if (companyProfilesDTO != null) {
            // Only the string "true" fills the views; any other status leaves them showing
            // whatever they held before.
            if (companyProfilesDTO.getStatus().equals("true")) {

                companyProfile.setText(companyProfilesDTO.getData().getIntroduce());
                foundedTime.setText(new StringBuilder().append("成立时间     ").append(companyProfilesDTO.getData().getRegisterDate()).toString());
                // Amount and unit are joined by one space, e.g. registerMoney 500 and moneyUnit
                // "yuan" give "注册资金     500 yuan".
                registerMoney.setText(new StringBuilder().append("注册资金     ").append(companyProfilesDTO.getData().getRegisterMoney() + " " + companyProfilesDTO.getData().getMoneyUnit()).toString());
                String businessScopeList = "";
                // Each trade name is followed by two spaces, e.g. names "A" and "B" give "A  B  ".
                // An empty list leaves the label with nothing after its padding.
                for (int i = 0; i < companyProfilesDTO.getData().getTradeList().size(); i++) {
                    businessScopeList += companyProfilesDTO.getData().getTradeList().get(i).getName() + "  ";
                }
                businessScope.setText(new StringBuilder().append("经营范围     ").append(businessScopeList).toString());
                // Province, city, area and address are appended with no separator between them. A
                // null part appends the text "null", because StringBuilder.append(String) writes
                // null that way.
                businessAddress.setText(new StringBuilder().append("经营地址     ").
                        append(companyProfilesDTO.getData().getProvince()).append(companyProfilesDTO.getData().getCity()).append(companyProfilesDTO.getData().getArea()).append(companyProfilesDTO.getData().getAddress()).toString());
                LogUtils.e(companyProfilesDTO.getData().getAddress());
                legalPerson.setText(new StringBuilder().append("法定代表人     ").append(companyProfilesDTO.getData().getPerson()).toString());


                String businessScopeLists = "";
                // Sell list entries are joined with two trailing spaces each, the same way as the
                // trade names, using each element's string form.
                for (int i = 0; i < companyProfilesDTO.getData().getSellList().size(); i++) {
                    businessScopeLists += companyProfilesDTO.getData().getSellList().get(i) + "  ";
                }

                mainProductContent.setText(businessScopeLists);
                // The industry row reuses the trade-name string built for the business scope, so
                // both rows show the same names.
                mainIndustryContent.setText(businessScopeList);
                businessModelContent.setText(companyProfilesDTO.getData().getModel());
                String businessAreaLists = "";
                // Only the "address" of each operate-address entry is shown, with two spaces after
                // each.
                for (int i = 0; i < companyProfilesDTO.getData().getOperateAddressList().size(); i++) {
                    businessAreaLists += companyProfilesDTO.getData().getOperateAddressList().get(i).getAddress() + "  ";
                }
                mainPremisesContent.setText(businessAreaLists);
                managementSystemCertificationContent.setText(companyProfilesDTO.getData().getManage());
                employnum.setText(new StringBuilder().append("员工人数     ").append(companyProfilesDTO.getData().getStaff()).toString());
                annualTurnover.setText(new StringBuilder().append("年营业额     ").append(companyProfilesDTO.getData().getTrunover()).toString());
                // Registered capital shows the same amount and unit as the register-money row
                // above.
                registeredCapital.setText(new StringBuilder().append("注册资本     ").append(companyProfilesDTO.getData().getRegisterMoney() + " " + companyProfilesDTO.getData().getMoneyUnit()).toString());
                companyType.setText(new StringBuilder().append("企业类型     ").append(companyProfilesDTO.getData().getEnterpriseType()).toString());
            }

        } else {
            // The Map fallback expects a top-level "data" object and reads the same field names as
            // the typed DTO.
            Map companyProfilesMap = GsonUtils.changeGsonToMaps(result);
            Map dataMap = (Map) companyProfilesMap.get("data");
            // A missing or empty "data" object returns without touching any view.
            if (dataMap == null || dataMap.size() == 0) {
                return;
            }
            String introduce = (String) dataMap.get("introduce");
            String registerDate = (String) dataMap.get("registerDate");
            // registerMoney is cast to Double, so in this branch a value of 500 prints as "500.0".
            Double registerMoneys= (Double) dataMap.get("registerMoney");
            String moneyUnit= (String) dataMap.get("moneyUnit");

            String businessScopeList = "";
            List tradeList= (List) dataMap.get("tradeList");
            // Each tradeList element is cast to a Map and its "name" value is appended with two
            // trailing spaces.
            for (int i = 0; i < tradeList.size(); i++) {
                Map tradeListMap= (Map) tradeList.get(i);
                businessScopeList +=tradeListMap.get("name") + "  ";
            }


            String province= (String) dataMap.get("province");
            String city= (String) dataMap.get("city");
            String area= (String) dataMap.get("area");
            String address= (String) dataMap.get("address");
            String person= (String) dataMap.get("person");

            List sellList= (List) dataMap.get("sellList");
            String businessScopeLists = "";
            // Sell entries are appended in their string form, matching the typed branch.
            for (int i = 0; i < sellList.size(); i++) {
                businessScopeLists += sellList.get(i) + "  ";
            }

            String model= (String) dataMap.get("model");
            String businessAreaLists = "";
            List operateAddressList= (List) dataMap.get("operateAddressList");
            // Each operateAddressList element is cast to a Map and only its "address" is kept.
            for (int i = 0; i < operateAddressList.size(); i++) {
                Map operateAddressListMap= (Map) operateAddressList.get(i);
                businessAreaLists +=operateAddressListMap.get("address") + "  ";
            }

            String manage= (String) dataMap.get("manage");
            String staff= (String) dataMap.get("staff");
            String trunover= (String) dataMap.get("trunover");
            String enterpriseType= (String) dataMap.get("enterpriseType");

            companyProfile.setText(introduce);
            foundedTime.setText(new StringBuilder().append("成立时间     ").append(registerDate).toString());
            registerMoney.setText(new StringBuilder().append("注册资金     ").append(registerMoneys + " " +moneyUnit).toString());
            businessScope.setText(new StringBuilder().append("经营范围     ").append(businessScopeList).toString());
            businessAddress.setText(new StringBuilder().append("经营地址     ").append(province).append(city).append(area).append(address).toString());
            legalPerson.setText(new StringBuilder().append("法定代表人     ").append(person).toString());

            mainProductContent.setText(businessScopeLists);
            mainIndustryContent.setText(businessScopeList);
            businessModelContent.setText(model);

            mainPremisesContent.setText(businessAreaLists);
            managementSystemCertificationContent.setText(manage);
            // Staff, turnover and registered capital are written only when present, so a missing
            // value keeps the previous text. The other rows append "null" for a missing value.
            if (staff!=null) {
                employnum.setText(new StringBuilder().append("员工人数     ").append(staff).toString());
            }
            if (trunover!=null) {
                annualTurnover.setText(new StringBuilder().append("年营业额     ").append(trunover).toString());
            }
            if (registerMoneys!=null) {
                registeredCapital.setText(new StringBuilder().append("注册资本     ").append(registerMoneys + " " + moneyUnit).toString());
            }

            companyType.setText(new StringBuilder().append("企业类型     ").append(enterpriseType).toString());

        }

    }

    /**
     * 通过网络获取公司简介信息
     */
    private void getCompanyProfileData(final String url) {
        // The shop id travels in the URL's query string; the POST sends no body parameters.
        load(HttpRequest.HttpMethod.POST, false, url, null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading overlay is dismissed in both onFailure and onSuccess.
                SVProgressHUD.showWithStatus(context, getString(R.string.loading_dialog), SVProgressHUD.SVProgressHUDMaskType.Black);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure any cached rendering stays on screen unchanged.
                SVProgressHUD.dismiss(context);
                LogUtils.i("请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is rendered before it is cached. It is stored even when its status is
                // not "true", so the next visit renders that same body from cache.
                processCompanyProfileData(responseInfo.result);
                SVProgressHUD.dismiss(context);
                // The body is cached under the request URL, so the next assignData for the same
                // shop id shows it straight away.
                ACache.get(context).put(url, responseInfo.result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause, so each visible stretch of this
        // fragment counts as one page view.
        MobclickAgent.onPageStart("CompanyProfileFragment");
        // initView runs again on resume, which repeats the cache render and the network request.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyProfileFragment");
    }
}
