package com.lc.ibps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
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

	/**
	 * One shared mapper writes the request bodies and parses every response.
	 */
	protected static final ObjectMapper JSON = new ObjectMapper();

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JdbcTemplate jdbc;

	/** saves (in test status), deploys and sets up a definition; its id is "d" + key */
	protected String deploy(String key, String body, String setting) throws Exception {
		// The process id is the key, so the definition key and the BPMN process id always match.
		// The body must hold elements that are valid inside process.
		String xml = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\" xmlns:activiti=\"http://activiti.org/bpmn\" targetNamespace=\"t\">"
				+ "<process id=\"" + key + "\" isExecutable=\"true\">" + body + "</process></definitions>";
		// The id is set explicitly, so no lookup by key is needed afterwards. writeValueAsString
		// escapes the quotes in the XML.
		post("1", "/bpm/definition/save", "{\"id\":\"d" + key + "\",\"name\":\"请假\",\"defKey\":\"" + key + "\",\"testStatus\":\"test\",\"defXml\":" + JSON.writeValueAsString(xml) + "}");
		// Deploy takes defId as a request parameter, not in the body. State 200 means it
		// succeeded.
		assertEquals(200, post("1", "/bpm/definition/deploy", null, "defId", "d" + key).path("state").asInt());
		// The data value is the setting object as a JSON string, so setting holds its members
		// without braces, e.g. "\"attributes\":{}".
		post("1", "/bpm/definitionSetting/saveSetting", JSON.writeValueAsString(java.util.Map.of("defId", "d" + key, "data", "{" + setting + "}")));
		return "d" + key;
	}

	/** starts as zhangsan with the extra parameters; the id of the newest instance of the definition */
	protected String start(String defId, String params) throws Exception {
		// params is appended raw after defId, so it must begin with a comma, e.g. ",\"days\":2".
		JsonNode result = post("2", "/bpm/inst/start", "{\"parameters\":{\"defId\":\"" + defId + "\"" + params + "}}");
		assertEquals("流程启动成功", result.path("message").asText(), result.toString());
		return newest(defId);
	}

	protected String newest(String defId) {
		// Both tables are searched because a finished instance may already be in BPM_INST_HIS.
		// queryForObject throws when there is no row.
		return jdbc.queryForObject("SELECT ID_ FROM (SELECT ID_ FROM BPM_INST WHERE PROC_DEF_ID_ = ? UNION SELECT ID_ FROM BPM_INST_HIS WHERE PROC_DEF_ID_ = ?) ORDER BY ID_ DESC LIMIT 1",
				String.class, defId, defId);
	}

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
		// params must be name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			req.param(params[i], params[i + 1]);
		}
		// The body is decoded as UTF-8 explicitly because the responses carry Chinese messages.
		return JSON.readTree(mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/** the rows of a list result */
	protected static JsonNode rows(JsonNode result) {
		// path never returns null, so a result without rows gives a missing node of size 0.
		return result.path("data").path("dataResult");
	}
}
