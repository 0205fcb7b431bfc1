/*
 * Backend stand-in: the older version's catalogue (shop products and categories, search of shops and
 * products, products of a category, product details) and product release (category levels, the seller's
 * own categories, units, brands, category properties, new products), answered from the store's products,
 * categories (the app's assets), shopCategories, units, brands and categoryProperties.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class CatalogHandlers {
	private CatalogHandlers() {
	}

	/** A category as ProductCategoryPO reads it. */
	static JsonObject category(Store store, JsonObject c) {
		boolean leaf = store.where("categories", "parentId", Api.s(c, "id")).isEmpty();
		int count = 0;
		for (JsonObject p : store.table("products")) {
			if (ProductHandlers.inCategory(store, Api.s(p, "categoryId"), Api.s(c, "id"))) {
				count++;
			}
		}
		return Api.obj("categoryNo", Api.s(c, "id"), "categoryName", Api.s(c, "name"), "productCount", count, "productCount2", count,
				"pinyin", "", "isLeafNode", leaf ? "Y" : "N");
	}

	/** A shop's own categories as CustomCategoryExtDTO reads them, children nested. */
	static JsonArray shopCategories(Store store, String shopId, String parentId) {
		JsonArray out = new JsonArray();
		for (JsonObject c : store.where("shopCategories", "shopId", shopId)) {
			if (Api.s(c, "parentId").equals(parentId)) {
				JsonObject o = Api.obj("id", Api.s(c, "id"), "title", Api.s(c, "title"), "memberid", shopId);
				o.add("childsCategoryDtos", shopCategories(store, shopId, Api.s(c, "id")));
				out.add(o);
			}
		}
		return out;
	}

	/** A product with the older version's field names (ProductDtoExt and the list rows). */
	static JsonObject product(Store store, JsonObject p) {
		JsonObject o = ProductHandlers.row(store, p);
		o.addProperty("companyName", Api.s(o, "enterprise"));
		o.addProperty("scateid", Api.s(p, "shopCategoryId"));
		o.addProperty("scateName", Api.s(store.find("shopCategories", "id", Api.s(p, "shopCategoryId")), "title"));
		o.addProperty("content", Api.s(p, "property"));
		o.addProperty("standard", Api.s(p, "property"));
		o.addProperty("exptime", "");
		// what ReleaseProductActivity sent for a published product
		for (String field : new String[] { "content", "pic2", "pic3", "pic4", "catpath", "speak", "prices", "supplyRatio", "productName",
				"productNumber", "isTrade", "isOfferSample", "sampleExt", "productPropertys", "color_style", "size_property",
				"productCusPropertys" }) {
			if (p.has(field)) {
				o.add(field, p.get(field));
			}
		}
		o.addProperty("model", Api.s(p, "productNumber"));
		o.addProperty("brand", Api.s(p, "brand"));
		o.addProperty("brand_producer", Api.s(p, "brand"));
		JsonObject shop = store.find("shops", "id", Api.s(p, "shopId"));
		String phone = Api.s(store.find("members", "id", Api.s(shop, "memberId")), "phone");
		o.addProperty("latitude", Api.s(shop, "lat"));
		o.addProperty("longitude", Api.s(shop, "lng"));
		o.addProperty("address", Api.s(shop, "operateAddress"));
		// sent "all" (现货) or "deposit" (可调货); the product page reads prepared, transship or product
		String mode = Api.s(p, "supplymode");
		o.addProperty("supplymode", mode.isEmpty() ? (Api.d(p, "stock") > 0 ? "prepared" : "product") : "all".equals(mode) ? "prepared" : "transship");
		o.addProperty("mobile", phone);
		o.addProperty("phone", phone);
		return o;
	}

	static List<JsonObject> rows(Store store, List<JsonObject> products) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : products) {
			out.add(product(store, p));
		}
		return out;
	}

	/** The products on sale that match the request and that shops of its city sell (all, when it names none). */
	static List<JsonObject> inCity(Store store, Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : ProductHandlers.search(store, r, true)) {
			String city = Api.s(store.find("shops", "id", Api.s(p, "shopId")), "city");
			if (r.p("city") == null || !city.isEmpty() && r.p("city").contains(city)) {
				found.add(p);
			}
		}
		return found;
	}

	static void register(Map<String, Handler> routes) {
		// ProductFragment, ProductCategoryActivity (both): the top categories; categoryNo → its children
		routes.put("/productRelease.findLevelOneCategory", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : store.where("categories", "parentId", "")) {
				out.add(category(store, c));
			}
			return Api.ok("查询成功", out);
		});
		routes.put("/productRelease.findLevelOtherCategory", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : store.where("categories", "parentId", r.p("categoryNo"))) {
				out.add(category(store, c));
			}
			return out.size() == 0 ? Api.fail("没有下级分类") : Api.ok("查询成功", out);
		});
		// ChoiceCategory, ShopCategory: memberId → the shop's categories (nested); ChoiceShopCategory: the top ones
		routes.put("/productRelease.getAllCustomCategorys", (r, store) -> Api.ok("查询成功", shopCategories(store, r.p("memberId", ""), "")));
		routes.put("/productRelease.getRootCustomCategory", (r, store) -> {
			JsonArray out = shopCategories(store, r.p("memberId", ""), "");
			for (com.google.gson.JsonElement e : out) {
				e.getAsJsonObject().add("childsCategoryDtos", new JsonArray());
			}
			return Api.ok("查询成功", out);
		});
		// AddShopCategory: categoryname,memberid[,parentid]
		routes.put("/productRelease.saveCustomCategory", (r, store) -> {
			if (r.p("categoryname") == null || store.find("members", "id", r.p("memberid")) == null) {
				return Api.fail("请输入分类名称");
			}
			JsonObject c = store.insert("shopCategories", Api.obj("shopId", r.p("memberid"), "title", r.p("categoryname"),
					"parentId", r.p("parentid", "")));
			return Api.ok("添加成功", Api.obj("id", Api.s(c, "id")));
		});
		// ShopCategoryActivity: categoryid,memberId (its products keep no category)
		routes.put("/productRelease.deleteCustomCategory", (r, store) -> {
			JsonObject c = store.find("shopCategories", "id", r.p("categoryid"));
			if (c == null || !Api.s(c, "shopId").equals(r.p("memberId", ""))) {
				return Api.fail("分类不存在");
			}
			store.table("shopCategories").remove(c);
			for (JsonObject p : store.where("products", "shopCategoryId", Api.s(c, "id"))) {
				p.addProperty("shopCategoryId", "");
			}
			return Api.ok("删除成功", "");
		});
		// ReleaseOptionActivity → List<ProductUnits{id,name}>
		routes.put("/productRelease.getuntis", (r, store) -> Api.ok("查询成功", Api.array(store.table("units"))));
		// BrandActivity: categoryNo → data = the brand names
		routes.put("/productRelease.selectBrandPropertyList", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject b : store.table("brands")) {
				if (r.p("categoryNo") == null || ProductHandlers.inCategory(store, r.p("categoryNo"), Api.s(b, "categoryNo"))
						|| ProductHandlers.inCategory(store, Api.s(b, "categoryNo"), r.p("categoryNo"))) {
					out.add(Api.s(b, "name"));
				}
			}
			return Api.ok("查询成功", out);
		});
		// ProductPropertyActivity: categoryid → List<ProductAttributePO{id,propertyName,enumValues[],choosedValue}>
		routes.put("/productRelease.findOrderCategoryProperty", (r, store) -> {
			JsonArray out = new JsonArray();
			for (JsonObject a : store.where("categoryProperties", "categoryNo", r.p("categoryid"))) {
				JsonObject o = Api.pick(a, "id", "propertyName");
				JsonArray values = new JsonArray();
				for (String v : Api.s(a, "enumValues").split(",")) {
					values.add(v);
				}
				o.add("enumValues", values);
				o.addProperty("choosedValue", "");
				out.add(o);
			}
			return Api.ok("查询成功", out);
		});
		// ReleaseProductActivity: memberid,title,content,pic1..4,units,catid,catpath,scateid,speak,price,prices (tiers
		// "num,,price:"),supplymode,supplyRatio,supplyquantity,isOfferSample,priceS,count,freight,productName,brand_producer,
		// productNumber (the model),productPropertys,color,size,productCusPropertys (JSON),isTrade → a new product on sale
		routes.put("/productRelease.insertProduct", (r, store) -> {
			String shopId = r.p("memberid", r.p("memberId"));
			if (store.find("shops", "id", shopId) == null) {
				return Api.fail("请先开通旺铺");
			}
			if (r.p("title") == null || r.p("catid") == null) {
				return Api.fail("请填写产品标题并选择类目");
			}
			// priceInterval: the buying quantities of the tiers, the first the least
			List<String> quantities = new ArrayList<String>();
			for (String tier : r.p("prices", "").split(":")) {
				if (!tier.isEmpty()) {
					quantities.add(tier.split(",,")[0]);
				}
			}
			JsonObject p = store.insert("products", Api.obj("shopId", shopId, "title", r.p("title"), "price", r.d("price", 0),
					"unit", r.p("units", ""), "categoryId", r.p("catid"), "shopCategoryId", r.p("scateid", ""), "image", r.p("pic1", ""),
					"sales", 0, "stock", r.i("supplyquantity", 0), "priceInterval", quantities.isEmpty() ? "" : "[" + String.join(",", quantities) + "]",
					"property", (r.p("color", "") + ";" + r.p("size", "")), "status", "Y", "createTime", OrderHandlers.now().substring(0, 10),
					"brand", r.p("brand_producer", ""), "content", r.p("content", ""), "pic2", r.p("pic2", ""), "pic3", r.p("pic3", ""),
					"pic4", r.p("pic4", ""), "catpath", r.p("catpath", ""), "speak", r.p("speak", "N"), "prices", r.p("prices", ""),
					"supplymode", r.p("supplymode", ""), "supplyRatio", r.p("supplyRatio", ""), "productName", r.p("productName", ""),
					"productNumber", r.p("productNumber", ""), "isTrade", r.p("isTrade", ""), "isOfferSample", r.p("isOfferSample", "N"),
					"sampleExt", Api.obj("priceS", r.p("priceS", ""), "count", r.p("count", ""), "freight", r.p("freight", "")),
					"productPropertys", JsonParser.parseString(r.p("productPropertys", "[]")), "color_style", JsonParser.parseString(r.p("color", "[]")),
					"size_property", JsonParser.parseString(r.p("size", "[]")),
					"productCusPropertys", JsonParser.parseString(r.p("productCusPropertys", "[]"))));
			return Api.ok("发布成功", Api.obj("id", Api.s(p, "id")));
		});
		// ShopActivity: memberId,cuscategoryid,speak,orderType,sortType,start,pageCount,userId → data{pageNum,list}
		routes.put("/shop.product", (r, store) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject p : store.where("products", "shopId", r.p("memberId"))) {
				if ("Y".equals(Api.s(p, "status")) && (r.p("cuscategoryid") == null || r.p("cuscategoryid").equals(Api.s(p, "shopCategoryId")))) {
					found.add(p);
				}
			}
			// start is the page from 1; pageNum is what ShopActivity counts the list against: the number of products
			return Api.ok("查询成功", Api.obj("pageNum", found.size(), "list",
					Api.array(rows(store, Api.page(found, r.i("start", 1), r.i("pageCount", 20))))));
		});
		// ShopActivity, MarketActivity: memberId → List<CustomCategoryExtDTO>
		routes.put("/shop.category", (r, store) -> Api.ok("查询成功", shopCategories(store, r.p("memberId", ""), "")));
		// SearchCompanyActivity: keyWord,pageNo,pageSize,city → List<SearchCompanyPO{enterprise,tradeName,address,memberId}>
		routes.put("/search/shops", (r, store) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			String keyword = r.p("keyWord", "");
			for (JsonObject shop : store.table("shops")) {
				if ((Api.s(shop, "enterprise").contains(keyword) || Api.s(shop, "manage").contains(keyword))
						&& (r.p("city") == null || Api.s(shop, "city").contains(r.p("city")) || r.p("city").contains(Api.s(shop, "city")))) {
					found.add(Api.obj("memberId", Api.s(shop, "id"), "enterprise", Api.s(shop, "enterprise"), "tradeName", Api.s(shop, "manage"),
							"address", Api.s(shop, "operateAddress"), "imgUrl", Api.s(shop, "imgUrl")));
				}
			}
			return Api.ok("查询成功", Api.array(Api.page(found, r.i("pageNo", 1), r.i("pageSize", 20))));
		});
		// root SearchProductActivity: keyWord,pageNo,pageSize,city → List<SearchProductPO>: the products sold by shops of that city
		routes.put("/search.findProduct", (r, store) -> Api.ok("查询成功",
				Api.array(rows(store, Api.page(inCity(store, r), r.i("pageNo", 1), r.i("pageSize", 20))))));
		// SearchListActivity: categoryNo,province,city,pageIndex (the first item, from 1),num → data{productList}: the
		// products of the category sold by shops of that city
		routes.put("/category.productList", (r, store) -> Api.ok("查询成功",
				Api.obj("productList", Api.array(rows(store, Api.slice(inCity(store, r), r.i("pageIndex", 1) - 1, r.i("num", 20)))))));
		// SearchDetailActivity: shopUrl,productId,status / productId → ProductDtoExt
		Handler single = (r, store) -> {
			JsonObject p = store.find("products", "id", r.p("productId"));
			return p == null ? Api.fail("产品不存在") : Api.ok("查询成功", product(store, p));
		};
		routes.put("/product/single", single);
		routes.put("/product.single", single);
		routes.put("/product.details", single);
		// QRCodeActivity: shopUrl → data{memberId}
		routes.put("/shop/memberId", (r, store) -> {
			JsonObject shop = store.find("shops", "shopUrl", r.p("shopUrl"));
			return shop == null ? Api.fail("店铺不存在") : Api.ok("查询成功", Api.obj("memberId", Api.s(shop, "memberId")));
		});
	}
}
