/*
 * Backend stand-in: product search and product lists (by keyword, category, shop and shop category; price
 * order; paging), answered from the store's products, categories and shops.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

final class ProductHandlers {
	private ProductHandlers() {
	}

	/** A product with the field names of every list bean the app parses (search, shop lists, hot goods). */
	static JsonObject row(Store store, JsonObject p) {
		JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
		JsonObject category = store.find("categories", "id", Api.s(p, "categoryId"));
		String price = String.valueOf(Api.d(p, "price"));
		long time = java.sql.Date.valueOf(Api.s(p, "createTime").isEmpty() ? "2016-01-01" : Api.s(p, "createTime")).getTime();
		return Api.obj("id", Api.s(p, "id"), "productId", Api.s(p, "id"), "title", Api.s(p, "title"), "productName", Api.s(p, "title"),
				"price", price, "prices", price, "picUrl", Api.s(p, "image"), "pic1", Api.s(p, "image"), "mainPicture", Api.s(p, "image"),
				"memberId", Api.s(p, "shopId"), "memberid", Api.s(p, "shopId"), "enterprise", Api.s(shop, "enterprise"),
				"province", Api.s(shop, "province"), "city", Api.s(shop, "city"), "submain", Api.s(shop, "submain"),
				"evip", Api.s(shop, "evip"), "credit", Api.s(shop, "credit"), "speak", "N", "units", Api.s(p, "unit"),
				"unit", Api.s(p, "unit"), "catid", Api.s(p, "categoryId"), "categoryName", Api.s(category, "name"),
				"checked", Api.s(p, "status"), "isTrade", "Y", "supplyquantity", String.valueOf((int) Api.d(p, "stock")),
				"sales", (int) Api.d(p, "sales"), "perfectRate", 100, "addtime", time, "updateTime", time, "uptime", time,
				"uptimeStr", Api.s(p, "createTime"), "priceInterval", Api.s(p, "priceInterval"), "property", Api.s(p, "property"));
	}

	/** Whether a category is the given one or lies below it. */
	static boolean inCategory(Store store, String categoryId, String wanted) {
		for (int depth = 0; categoryId != null && !categoryId.isEmpty() && depth < 10; depth++) {
			if (categoryId.equals(wanted)) {
				return true;
			}
			categoryId = Api.s(store.find("categories", "id", categoryId), "parentId");
		}
		return false;
	}

	/** The products on sale that match the request's keyword, category, shop and shop category, ordered as asked. */
	static List<JsonObject> search(Store store, Request r, boolean onSaleOnly) {
		String keyword = r.p("keyword", r.p("keyWord", r.p("productTitle")));
		String category = r.p("twoCategoryId", r.p("categoryNo", r.p("categoryId")));
		String shopId = r.p("shopId", r.p("memberId"));
		String shopCategory = r.p("cuscategoryid");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : store.table("products")) {
			if (onSaleOnly && !"Y".equals(Api.s(p, "status"))) {
				continue;
			}
			JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
			if (keyword != null && !Api.s(p, "title").toLowerCase().contains(keyword.toLowerCase())
					&& !Api.s(shop, "enterprise").contains(keyword)) {
				continue;
			}
			if (category != null && !inCategory(store, Api.s(p, "categoryId"), category)) {
				continue;
			}
			if (shopId != null && !shopId.equals(Api.s(p, "shopId"))) {
				continue;
			}
			if (shopCategory != null && !shopCategory.equals(Api.s(p, "shopCategoryId"))) {
				continue;
			}
			out.add(p);
		}
		final String order = r.p("order", "");
		final boolean desc = "desc".equals(r.p("desc"));
		Collections.sort(out, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				if ("price".equals(order)) {
					return desc ? Double.compare(Api.d(b, "price"), Api.d(a, "price")) : Double.compare(Api.d(a, "price"), Api.d(b, "price"));
				}
				return Double.compare(Api.d(b, "sales"), Api.d(a, "sales"));
			}
		});
		return out;
	}

	/** A shop's products with the given shelf state ("Y" on sale; "A" or "N" off), newest first, optionally by title. */
	static List<JsonObject> shelf(Store store, String shopId, String checked, String title) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : store.where("products", "shopId", shopId)) {
			if ((checked == null || "Y".equals(checked) == "Y".equals(Api.s(p, "status"))) && (title == null || Api.s(p, "title").contains(title))) {
				out.add(0, p);
			}
		}
		return out;
	}

	/** One page of rows with its page count: {totalPages, <listName>:[...]} plus the other count names. */
	static JsonObject page(Store store, List<JsonObject> products, int page, int size, String listName) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : Api.page(products, page, size)) {
			rows.add(row(store, p));
		}
		int pages = Api.pages(products.size(), size);
		return Api.obj("totalPages", pages, "countPage", pages, "pageNo", Math.max(page, 1), "pageNum", pages,
				"total", products.size(), listName, Api.array(rows));
	}

	static void register(Map<String, Handler> routes) {
		// ProductsDetail*Fragment: keyword | twoCategoryId, [memberId], [order=price, desc], page (rows 20)
		routes.put("/search/product", (r, store) -> {
			if (r.i("page", 1) <= 1) {
				HomeHandlers.countKeyword(store, r.p("keyword"));
			}
			return Api.ok("查询成功", page(store, search(store, r, true), r.i("page", 1), r.i("rows", 20), "productList"));
		});
		// ProductsDetailCompositeFragment (a shop's category): keyword,cuscategoryid,shopId,page
		routes.put("/shop/findProducts", (r, store) -> Api.ok("查询成功",
				page(store, search(store, r, true), r.i("page", 1), r.i("rows", 20), "list")));
		// CompanyHomeFragment: shopId,page → the shop's best sellers
		routes.put("/shop/shopIdByHotProducts", (r, store) -> Api.ok("查询成功",
				page(store, search(store, r, true), r.i("page", 1), 20, "productHotList")));
		// CompanyAllProductsFragment: shopId,page
		routes.put("/shop/shopIdByProducts", (r, store) -> Api.ok("查询成功",
				page(store, search(store, r, true), r.i("page", 1), 20, "productsList")));
		// ViceFragment: categoryNo,city,page → data is the list itself
		routes.put("/hotProduct/getHotProductList", (r, store) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject p : Api.page(search(store, r, true), r.i("page", 1), 20)) {
				rows.add(row(store, p));
			}
			return rows.isEmpty() ? Api.fail("暂无热销产品") : Api.ok("查询成功", Api.array(rows));
		});
		// SuperProductManageFragment (the seller's shelf): sessionId,checked=Y|A,page → ProductManageListBean
		routes.put("/shop/getProductList", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null) {
				return Api.fail("请先登录");
			}
			return Api.ok("查询成功", page(store, shelf(store, Api.s(m, "id"), r.p("checked"), null), r.i("page", 1), 20, "productsList"));
		});
		// SuperProductManageFragment: shopId,productTitle,checked[,page]
		routes.put("/shop/searchProducts", (r, store) -> Api.ok("查询成功",
				page(store, shelf(store, r.p("shopId", ""), r.p("checked"), r.p("productTitle")), r.i("page", 1), 20, "productsList")));
		// SuperProductManageFragment: checked=Y|A,productId=["1","2"],sessionId → puts the seller's products on or off the shelf
		routes.put("/product/updateBatchProductStatus", (r, store) -> {
			JsonObject m = store.member(r);
			if (m == null || !"Y".equals(r.p("checked")) && !"A".equals(r.p("checked")) && !"N".equals(r.p("checked"))) {
				return Api.fail(m == null ? "请先登录" : "状态不正确");
			}
			int changed = 0;
			for (String id : CartHandlers.ids(r.p("productId"))) {
				JsonObject p = store.find("products", "id", id);
				if (p != null && Api.s(p, "shopId").equals(Api.s(m, "id"))) {
					p.addProperty("status", r.p("checked"));
					changed++;
				}
			}
			return changed == 0 ? Api.fail("没有可修改的产品") : Api.ok("修改成功", String.valueOf(changed));
		});
		// ProductDetailsFragment, ProDetailInfoActivity: productId → data{id,title,price,unitsVale,companyName,content,pic1..,memberid,...}
		routes.put("/product/productIdByProductDetails", (r, store) -> {
			JsonObject p = store.find("products", "id", r.p("productId"));
			if (p == null || !"Y".equals(Api.s(p, "status"))) {
				return Api.fail("商品不存在或已下架");
			}
			JsonObject data = row(store, p);
			data.addProperty("unitsVale", Api.s(p, "unit"));
			data.addProperty("companyName", Api.s(data, "enterprise"));
			data.addProperty("content", Api.s(p, "property").replace(";", "\n"));
			data.addProperty("productUrl", "http://www.tradehub.example/product/" + Api.s(p, "id") + ".html");
			data.addProperty("stock", (int) Api.d(p, "stock"));
			return Api.ok("查询成功", data);
		});
	}
}
