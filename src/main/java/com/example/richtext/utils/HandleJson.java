/*
 * Turns JSON response strings into lists and maps that the caller passes in and reuses. Every
 * method clears its output container, parses the text with org.json, and copies named fields into
 * it in order, mostly from a showapi_res_body object. Only handleJinYiCiJson returns anything.
 * Parse errors and missing-key errors are caught and printed, and the container keeps whatever was
 * stored before the failure. handleChengSearchJson also splits titles across three extra lists by
 * where a key appears, and the two LieBiao methods pack entries into four-column rows with group
 * headers.
 */
package com.example.richtext.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleJson {
	/**
	 * 处理成语拍照识别后的json
	 * 
	 * @param json
	 */
	public static void handleChengYuPhotoSearchedJson(String json,
			List<String> ci_yu_lie_biao) {
		// Clearing first means each call replaces earlier results instead of appending to them.
		// The list must still be non-null, because the adds below are not guarded.
		if (ci_yu_lie_biao != null) {
			ci_yu_lie_biao.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// words_result is read from the top level, not from showapi_res_body as in the other
			// methods. A missing key throws JSONException and leaves the list empty.
			JSONArray array = jsonObject.getJSONArray("words_result");

			System.out.println("22222得到的 array的length() = " + array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String ci_yu = obj.getString("words");
				ci_yu_lie_biao.add(ci_yu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleCiYuJieShiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			// Fields are copied one at a time. If a later key such as allusion_explain is missing,
			// getString throws and the map keeps only the keys already put.
			String hanzi = showapi_res_body.getString("ciyu");
			data.put("ciyu", hanzi);
			hanzi = showapi_res_body.getString("pinyin");
			data.put("pinyin", hanzi);
			hanzi = showapi_res_body.getString("cidian_explain");
			data.put("cidian_explain", hanzi);
			hanzi = showapi_res_body.getString("allusion_explain");
			data.put("allusion_explain", hanzi);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	/**
	 * Every title goes to cheng_yu_lie_biao in array order, and each also goes to exactly one of
	 * the other three lists. When the loop completes, their sizes add up to the first list's size.
	 * All four lists must be non-null.
	 */
	public static void handleChengSearchJson(String json,String key, List<String> cheng_yu_lie_biao,List<String> cheng_yu_lie_biao01,List<String> cheng_yu_lie_biao02,List<String> cheng_yu_lie_biao03) {
		if (cheng_yu_lie_biao != null) {
			cheng_yu_lie_biao.clear();
		}
		if (cheng_yu_lie_biao01 != null) {
			cheng_yu_lie_biao01.clear();
		}
		if (cheng_yu_lie_biao02 != null) {
			cheng_yu_lie_biao02.clear();
		}
		if (cheng_yu_lie_biao03 != null) {
			cheng_yu_lie_biao03.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("data");

			System.out.println("22222得到的 array的length() = " + array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String hanzi = obj.getString("title");
				cheng_yu_lie_biao.add(hanzi);
				// 开头 -> 01，末尾 -> 03，其余 -> 02
				if(hanzi.startsWith(key)){
					cheng_yu_lie_biao01.add(hanzi);
				}else{
					
					if(hanzi.endsWith(key)){
						cheng_yu_lie_biao03.add(hanzi);
					}else{
						cheng_yu_lie_biao02.add(hanzi);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleChengYuJieShiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			// Unlike the word lookup, these fields sit one level deeper, inside
			// showapi_res_body.data.
			JSONObject data2 = showapi_res_body.getJSONObject("data");
			String hanzi = data2.getString("title");
			data.put("title", hanzi);
			hanzi = data2.getString("spell");
			data.put("spell", hanzi);
			hanzi = data2.getString("content");
			data.put("content", hanzi);
			hanzi = data2.getString("derivation");
			data.put("derivation", hanzi);
			hanzi = data2.getString("samples");
			data.put("samples", hanzi);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleHanZiJieShiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			// Eight string fields are copied under their own JSON names. The first missing one
			// stops the copy and leaves the earlier keys in place.
			String hanzi = showapi_res_body.getString("hanzi");
			data.put("hanzi", hanzi);
			hanzi = showapi_res_body.getString("pinyin");
			data.put("pinyin", hanzi);
			hanzi = showapi_res_body.getString("bushou");
			data.put("bushou", hanzi);
			hanzi = showapi_res_body.getString("bihua");
			data.put("bihua", hanzi);
			hanzi = showapi_res_body.getString("wubi");
			data.put("wubi", hanzi);
			hanzi = showapi_res_body.getString("words");
			data.put("words", hanzi);
			hanzi = showapi_res_body.getString("basic_explain");
			data.put("basic_explain", hanzi);
			hanzi = showapi_res_body.getString("detail_explain");
			data.put("detail_explain", hanzi);

		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleBuShouSearchResultJson(String json,
			List<Map<String, Object>> data_list) {
		if (data_list != null) {
			data_list.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("datas");

			for (int i = 0; i < array.length(); i++) {
				System.out.println(i + "---------------  === " + i);
				JSONObject obj = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();

				// get keeps each value's JSON type, so bihua may arrive as a number rather than a
				// String, and a JSON null arrives as JSONObject.NULL. A missing key throws and
				// ends the loop, with earlier rows kept.
				map.put("hanzi", obj.get("hanzi"));
				map.put("bushou", obj.get("bushou"));
				map.put("bihua", obj.get("bihua"));
				map.put("pinyin", obj.get("pinyin"));

				data_list.add(map);
			}
			System.out.println("22222得到的 jin_yi_ci_list的size() = "
					+ data_list.size());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handlePinYinSearchResultJson(String json,
			List<Map<String, Object>> data_list) {
		if (data_list != null) {
			data_list.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("datas");

			for (int i = 0; i < array.length(); i++) {
				System.out.println(i + "---------------  === " + i);
				JSONObject obj = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();

				// Same row shape as the radical search, but with py_tone in place of bushou.
				map.put("py_tone", obj.get("py_tone"));
				map.put("bihua", obj.get("bihua"));
				map.put("pinyin", obj.get("pinyin"));
				map.put("hanzi", obj.get("hanzi"));

				data_list.add(map);
			}
			System.out.println("22222得到的 jin_yi_ci_list的size() = "
					+ data_list.size());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	/**
	 * Builds display rows of up to four pinyin values each, in array order, and starts a new row
	 * whenever py_initial changes. The array must already be grouped by initial, since an initial
	 * that comes back after a different one opens a second group. A row that starts a group
	 * carries show and pin_yin_shou_zi_mu; rows that continue a group do not.
	 */
	public static void handlePinYinLieBiaoJson(String json,
			List<Map<String, Object>> data_list) {
		if (data_list != null) {
			data_list.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("datas");

			Map<String, Object> map = new HashMap<String, Object>();
			// Seeding with A means a first group with initial A is never seen as a change, so its
			// first row gets no show or pin_yin_shou_zi_mu keys. Any other first initial gets a
			// header at once, and the empty starting map is not flushed.
			String current_initial = "A";
			int column = 0;
			for (int i = 0; i < array.length(); i++) {
				System.out.println(i + "---------------  === " + i);
				JSONObject obj = array.getJSONObject(i);
				String initial = obj.getString("py_initial");
				if (!current_initial.equals(initial)) {
					// The size check skips flushing the empty starting map and the map that was
					// just reset after a full row.
					if (map.size() != 0) {
						data_list.add(map);
					}
					map = new HashMap<String, Object>();
					map.put("show", "是");

					map.put("pin_yin_shou_zi_mu", initial);
					current_initial = initial;
					column = 0;
				}
				// Example with initials A,A,A,A,A,B: entries 0 to 3 fill pin_yin01 to pin_yin04,
				// and row one is added at column 3. Entry 4 starts a fresh map without header
				// keys. Entry 5 changes the initial, flushes that one-value row, opens a B header
				// row and, being last, adds it, for three rows in all.
				if (column == 0) {
					map.put("pin_yin01", obj.get("pinyin"));
					column++;
					// A partly filled row is added only here, when the last entry lands in it,
					// because no flush follows the loop.
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 1) {
					map.put("pin_yin02", obj.get("pinyin"));
					column++;
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 2) {
					map.put("pin_yin03", obj.get("pinyin"));
					column++;
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 3) {
					map.put("pin_yin04", obj.get("pinyin"));
					// A full row is added immediately and replaced by an empty map. The last-entry
					// check below then finds size zero, so the row is never added twice.
					data_list.add(map);
					map = new HashMap<String, Object>();
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
					column = 0;
				}
			}
			System.out.println("22222得到的 jin_yi_ci_list的size() = "
					+ data_list.size());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	/**
	 * Uses the same four-column grouping as handlePinYinLieBiaoJson, keyed on bihua instead of
	 * py_initial. It stores bushou values under bu_shou01 to bu_shou04, with the group label in
	 * bu_shou_bi_hua_current.
	 */
	public static void handleBuShouLieBiaoJson(String json, List<Map<String, Object>> data_list) {
		if (data_list != null) {
			data_list.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("datas");

			Map<String, Object> map = new HashMap<String, Object>();
			// A first group whose bihua equals 笔画一 therefore gets no header keys, just as with the
			// A seed for pinyin.
			String current_bi_hua = "笔画一";
			int column = 0;
			for (int i = 0; i < array.length(); i++) {
				System.out.println(i + "---------------  === " + i);
				JSONObject obj = array.getJSONObject(i);
				String bi_hua = obj.getString("bihua");
				if (!current_bi_hua.equals(bi_hua)) {
					if (map.size() != 0) {
						data_list.add(map);
					}
					map = new HashMap<String, Object>();
					map.put("show", "是");

					map.put("bu_shou_bi_hua_current", bi_hua);
					current_bi_hua = bi_hua;
					column = 0;
				}
				if (column == 0) {
					map.put("bu_shou01", obj.get("bushou"));
					column++;
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 1) {
					map.put("bu_shou02", obj.get("bushou"));
					column++;
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 2) {
					map.put("bu_shou03", obj.get("bushou"));
					column++;
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
				} else if (column == 3) {
					map.put("bu_shou04", obj.get("bushou"));
					data_list.add(map);
					map = new HashMap<String, Object>();
					if (i == array.length() - 1) {
						if (map.size() != 0) {
							data_list.add(map);
						}
					}
					column = 0;
				}
			}
			System.out.println("22222得到的 jin_yi_ci_list的size() = "
					+ data_list.size());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	/**
	 * Unlike the other methods, this one catches Exception, so runtime errors such as adding to a
	 * null list are printed instead of thrown. Each row holds the raw words and wordsDetail
	 * values.
	 */
	public static List<Map<String, Object>> handleJinYiCiJson(String json,
			List<Map<String, Object>> data_list) {
		if (data_list != null) {
			data_list.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");
			JSONArray array = showapi_res_body.getJSONArray("result");

			System.out.println("22222得到的 array的length() = " + array.length());
			for (int i = 0; i < array.length(); i++) {
				System.out.println(i + "---------------  === " + i);
				JSONObject obj = array.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("words", obj.get("words"));
				map.put("wordsDetail", obj.get("wordsDetail"));

				data_list.add(map);
			}
			System.out.println("22222得到的 jin_yi_ci_list的size() = "
					+ data_list.size());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}

		// Returns the same list object it was given, filled in place; this is null when data_list was
		// null.
		return data_list;
	}

	public static void handleShouJiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");

			String hanzi = showapi_res_body.getString("prov");
			data.put("prov", hanzi);
			hanzi = showapi_res_body.getString("city");
			data.put("city", hanzi);
			hanzi = showapi_res_body.getString("name");
			data.put("name", hanzi);
			hanzi = showapi_res_body.getString("areaCode");
			data.put("areaCode", hanzi);
			// num is read with get rather than getString, so it keeps whatever JSON type the
			// response gives it, while the other four fields are strings.
			data.put("num", showapi_res_body.get("num"));
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleFanTiZiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject showapi_res_body = jsonObject
					.getJSONObject("showapi_res_body");

			// The converted text and its flag are stored under the same names they have in the
			// JSON.
			String hanzi = showapi_res_body.getString("data");
			data.put("data", hanzi);
			hanzi = showapi_res_body.getString("flag");
			data.put("flag", hanzi);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}

	public static void handleJuHeFanTiZiJson(String json, Map<String, Object> data) {
		if (data != null) {
			data.clear();
		}
		try {
			JSONObject jsonObject = new JSONObject(json);

			// This response has no showapi_res_body wrapper. outstr and instr are stored under
			// data and flag, so callers read the same keys that handleFanTiZiJson fills.
			String hanzi = jsonObject.getString("outstr");
			data.put("data", hanzi);
			hanzi = jsonObject.getString("instr");
			data.put("flag", hanzi);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("出问题了");
		}
	}
}
