package com.lc.ibps;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Base of every test: one application context on an in-memory H2 database, called through MockMvc
 * as a signed-in user (X-User-Id: 1 admin, 2 zhangsan, 3 lisi of the sample directory).
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:bpm;MODE=MySQL;DB_CLOSE_DELAY=-1")
@AutoConfigureMockMvc
public abstract class BpmTestBase {

	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected MockMvc mvc;

	/** POST with a JSON body (may be null) and request params given as name, value pairs */
	protected JsonNode post(String user, String url, String body, String... params) throws Exception {
		MockHttpServletRequestBuilder req = MockMvcRequestBuilders.post(url).header("X-User-Id", user);
		if (body != null) {
			req.contentType(MediaType.APPLICATION_JSON).content(body);
		}
		return call(req, params);
	}

	protected JsonNode get(String user, String url, String... params) throws Exception {
		return call(MockMvcRequestBuilders.get(url).header("X-User-Id", user), params);
	}

	private JsonNode call(MockHttpServletRequestBuilder req, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2) {
			req.param(params[i], params[i + 1]);
		}
		return JSON.readTree(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/** the rows of a list result */
	protected static JsonNode rows(JsonNode result) {
		return result.path("data").path("dataResult");
	}
}
