/*
 * Round-trips two saved definitions through the zip export and the multipart import endpoint. The
 * folder name is read from the Content-Disposition header and the zip entries are listed and
 * checked. The definitions are then removed, the same bytes are imported as user 2, and the
 * restored rows are compared field by field.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.BpmTestBase;

/**
 * Export of definitions as a zip of XML files and import of that zip.
 */
class DefinitionExportTest extends BpmTestBase {

	/**
	 * Sends the bytes as the multipartFile part under the given upload name, as user 2.
	 */
	JsonNode importZip(String name, byte[] zip) throws Exception {
		return JSON.readTree(mvc.perform(MockMvcRequestBuilders.multipart("/bpm/definition/importBpm")
				.file(new MockMultipartFile("multipartFile", name, "application/zip", zip)).header("X-User-Id", "2")).andReturn().getResponse()
				.getContentAsString(StandardCharsets.UTF_8));
	}

	@Test
	void exportedDefinitionsComeBackOnImport() throws Exception {
		// The setting is JSON text stored as a string, so it is encoded a second time to sit in
		// the body as a string value.
		String setting = JSON.writeValueAsString("{\"variables\":[{\"key\":\"days\",\"dataType\":\"number\"}]}");
		List<JsonNode> saved = new ArrayList<JsonNode>();
		for (String key : new String[] { "dxA", "dxB" }) {
			post("1", "/bpm/definition/save", "{\"name\":\"" + key + "\",\"defKey\":\"" + key + "\",\"setting\":" + setting
					+ ",\"defXml\":" + JSON.writeValueAsString(DefinitionTest.xml(key)) + "}");
			saved.add(get("1", "/bpm/definition/getByDefKey", "defKey", key).path("data"));
		}
		MockHttpServletResponse res = mvc.perform(MockMvcRequestBuilders.get("/bpm/definition/export").header("X-User-Id", "1")
				.param("ids", saved.get(0).path("id").asText() + "," + saved.get(1).path("id").asText())).andReturn().getResponse();
		byte[] zip = res.getContentAsByteArray();
		// Keeps what follows filename= up to .zip, so filename=abc.zip gives abc.
		String folder = res.getHeader("Content-Disposition").replaceAll(".*filename=(.*)\\.zip", "$1");
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				entries.add(e.getName());
			}
		}
		// Sorted because entry order is not checked; each definition becomes folder/key.xml.
		assertEquals(List.of(folder + "/dxA.xml", folder + "/dxB.xml"), entries.stream().sorted().toList());

		// Removed first so the lookups by key below can only find the imported rows.
		post("1", "/bpm/definition/remove", null, "defIds", saved.get(0).path("id").asText() + "," + saved.get(1).path("id").asText());
		assertEquals(200, importZip(folder + ".zip", zip).path("state").asInt());
		for (JsonNode before : saved) {
			JsonNode after = get("1", "/bpm/definition/getByDefKey", "defKey", before.path("defKey").asText()).path("data");
			for (String field : new String[] { "name", "defXml", "setting", "status" }) {
				assertEquals(before.path(field), after.path(field));
			}
			// createBy becomes the importing user 2, not the original creator 1.
			assertEquals("2", after.path("createBy").asText());
		}
	}

	@Test
	void uploadNameOutsideTheTempFolderIsRefused() throws Exception {
		// The empty content is enough because the refusal names the file, which has a
		// parent-directory step.
		JsonNode refused = importZip("../evil.zip", new byte[0]);
		assertEquals("文件名不合法：../evil.zip", refused.path("cause").asText());
	}
}
