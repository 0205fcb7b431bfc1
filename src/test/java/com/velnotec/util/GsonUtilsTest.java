package com.velnotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnotec.bean.AuthCode;
import com.velnotec.bean.AuthCode1;

import java.util.Map;

import org.junit.Test;

public class GsonUtilsTest {

	@Test
	public void successBeanOrNullSoTheFailureBeanIsRead() {
		AuthCode ok = GsonUtils.changeGsonToBean("{\"status\":\"true\",\"msg\":\"\",\"data\":{\"codeId\":\"c7\"}}", AuthCode.class);
		assertEquals("c7", ok.getData().getCodeId());

		String failure = "{\"status\":\"false\",\"msg\":\"手机号码已经注册\",\"data\":\"\"}";
		assertNull(GsonUtils.changeGsonToBean(failure, AuthCode.class));
		assertEquals("手机号码已经注册", GsonUtils.changeGsonToBean(failure, AuthCode1.class).getMsg());

		assertNull(GsonUtils.changeGsonToBean("<html>502</html>", AuthCode.class));
		assertNull(GsonUtils.changeGsonToMaps("not json {"));
	}

	@Test
	public void mapsKeepStatusTextAndGiveNumbersAsDouble() {
		Map<String, Object> map = GsonUtils.changeGsonToMaps("{\"status\":\"true\",\"data\":{\"data_1\":3}}");
		assertEquals("true", map.get("status"));
		assertEquals(3.0, (Double) ((Map<?, ?>) map.get("data")).get("data_1"), 0);
	}
}
