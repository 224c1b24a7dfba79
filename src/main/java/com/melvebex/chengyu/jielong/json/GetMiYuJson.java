/*
 * Builds HTTP requests to remote content endpoints and parses the JSON replies into lists the
 * caller passes in. Each getRequest method fills a parameter map and hands it to net. net encodes
 * the map with urlencode, reads the whole reply body as UTF-8 and returns it as one string, or
 * null after a caught failure. The three list methods each call one request method, walk the array
 * in the reply and append fields to their lists, so results pile up across calls unless the caller
 * clears the lists. Parse failures are caught and printed rather than thrown, and the lists keep
 * whatever was added before the failure.
 */
package com.melvebex.chengyu.jielong.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMiYuJson {

    /**
     * Sent as the key parameter by getRequest2.
     */
    public static final String APPKEY = "YOUR_JUHE_APPKEY";
    /**
     * Sent as showapi_sign by getRequest4, getRequest5 and getRequest6.
     */
    public static final String APPSECRET = "YOUR_SHOWAPI_SIGN";

    /**
     * Sent as the User-agent header on every connection that net opens.
     */
    public static String userAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36";
    public static final String DEF_CHARSET = "UTF-8";
    /**
     * Both timeouts are in milliseconds, 30 seconds each, as HttpURLConnection expects.
     */
    public static final int DEF_CONN_TIMEOUT = 30000;
    public static final int DEF_READ_TIMEOUT = 30000;


    // 笑话   http://japi.juhe.cn/joke/content/text.from
    public static void getXiaoHuaTextList(List<String> text_list, int page){
        try {
            // A null reply from getRequest1 makes parsing throw, and the catch below leaves
            // text_list as it was.
            JSONObject jsonObject = new JSONObject(getRequest1(page));
            JSONObject result_joke = jsonObject.getJSONObject("result");
            JSONArray content_list = result_joke.getJSONArray("data");
            Log.d("UTF-8",content_list.length()+"");
            // Each element's content string is appended in array order; an empty data array adds
            // nothing.
            for(int i=0;i<content_list.length();i++) {
                System.out.println(i+"---------------  === "+i);
                JSONObject content_joke = content_list.getJSONObject(i);
                String text = content_joke.getString("content");
                text_list.add(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("出问题了");
            Log.d("UTF-8", "出问题了");
        }
    }


    // 标题和图片地址，来自 getRequest5
    public static void getXiaoHuaGifList(List<String> title_list, List<String> image_list,int page){
        try {
            JSONObject jsonObject = new JSONObject(getRequest5(page));
            JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
            JSONArray content_list = showapi_res_body.getJSONArray("contentlist");
            Log.d("UTF-8",content_list.length()+"");
            for(int i=0;i<content_list.length();i++) {
                System.out.println(i+"---------------  === "+i);
                JSONObject content_joke = content_list.getJSONObject(i);
                // Both fields are read before either add, so a missing img ends the loop without
                // leaving title_list one entry longer than image_list.
                String title = content_joke.getString("title");
                String img = content_joke.getString("img");
                title_list.add(title);
                image_list.add(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("出问题了");
            Log.d("UTF-8", "出问题了");
        }

    }


    // 灯谜的谜面和谜底，来自 getRequest6
    public static void getMiYuList(List<String> mi_yu_title_list, List<String> mi_yu_answer_list, int page, String type_id){
        try {
            // type_id is sent as typeId and page as its decimal text, so page 2 goes out as
            // page=2.
            JSONObject jsonObject = new JSONObject(getRequest6(page,type_id));
            JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
            JSONObject pagebean = showapi_res_body.getJSONObject("pagebean");
            JSONArray contentlist = pagebean.getJSONArray("contentlist");
            Log.d("UTF-8",contentlist.length()+"");
            for(int i=0;i<contentlist.length();i++) {
                System.out.println(i+"---------------  === "+i);
                JSONObject content_joke = contentlist.getJSONObject(i);
                // As in getXiaoHuaGifList, title and answer are both read before the adds, which
                // keeps the two lists index-aligned.
                String dataTitle = content_joke.getString("title");
                String dataAnswer = content_joke.getString("answer");
                mi_yu_title_list.add(dataTitle);
                mi_yu_answer_list.add(dataAnswer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("出问题了");
            Log.d("UTF-8", "出问题了");
        }
    }


    //灯谜    example URL:http://{server_addr}/{method_uri  http://route.showapi.com/151-2,method_uri=151-2
    public static String getRequest6(int page,String type_id) {
        // The URL is server_addr plus "/" plus method_uri; net then appends the encoded parameters
        // as the query string.
        String method_uri = "151-2";
        String server_addr = "http://route.showapi.com";
        Map<String, Object> params;
        params = new HashMap<String, Object>();
        params.put("showapi_appid","YOUR_SHOWAPI_APPID");
        params.put("typeId",type_id);
        params.put("page",page+"");
        // The empty keyword is still sent, as keyword= with no value.
        params.put("keyword","");
        params.put("showapi_sign", APPSECRET);
        try {
            // Any exception from net is printed and turns into a null return, which the list
            // parsers then fail to parse and catch.
            return net(server_addr + "/" + method_uri, params, "GET");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //段子    example URL:https://{server_addr}/{method_uri  https://route.showapi.com/255-1,method_uri=255-1
    public static String getRequest4(int page) {
        String method_uri = "255-1";
        // Unlike getRequest5 and getRequest6, this request goes over https.
        String server_addr = "https://route.showapi.com";
        Map<String, Object> params;
        params = new HashMap<String, Object>();
        params.put("showapi_appid","YOUR_SHOWAPI_APPID");
        params.put("type","10");
        params.put("title","搞笑");
        params.put("page","1");
        params.put("showapi_sign", APPSECRET);
        try {
            return net(server_addr + "/" + method_uri, params, "GET");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //段子    example URL:http://{server_addr}/{method_uri  http://route.showapi.com/341-3,method_uri=341-3
    public static String getRequest5(int page) {
        String method_uri = "341-3";
        String server_addr = "http://route.showapi.com";
        Map<String, Object> params;
        params = new HashMap<String, Object>();
        params.put("showapi_appid","YOUR_SHOWAPI_APPID");
        // maxResult is sent as the fixed text 20 alongside the page number.
        params.put("maxResult","20");
        params.put("page",page+"");
        params.put("showapi_sign", APPSECRET);
        try {
            return net(server_addr + "/" + method_uri, params, "GET");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    // 图片笑话   http://japi.juhe.cn/joke/img/text.from
    public static String getRequest2(int page) {
        String url ="http://japi.juhe.cn/joke/img/text.from";//请求接口地址
        Map<String, Object> params = new HashMap<String, Object>();//请求参数
        // Page 3 gives page=3, pagesize=20 and key in the query string, in whatever order the
        // HashMap iterates.
        params.put("page",page+"");
        params.put("pagesize","20");
        params.put("key",APPKEY);

        try {
            return net(url, params, "GET");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    // text

    public static String getRequest1(int page) {
        String url ="http://japi.juhe.cn/joke/content/text.from";//请求接口地址
        // Uses its own local key value rather than APPKEY.
        String appKey ="YOUR_JUHE_APPKEY";//您申请的APPKEY
        Map<String, Object> params = new HashMap<String, Object>();//请求参数
        params.put("page",page+"");
        params.put("pagesize","20");
        params.put("key",appKey);

        try {
            return net(url, params, "GET");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param strUrl 请求地址
     * @param params 请求参数
     * @param method 请求方法
     * @return  网络请求字符串
     * @throws Exception
     */
    public static String net(String strUrl, Map params,String method) throws Exception {

        // conn and reader are declared before the try so finally can close them; rs stays null
        // when an IOException is caught, so callers get null on network failure.
        HttpURLConnection conn = null;

        BufferedReader reader = null;
        String rs = null;
        try {
            StringBuffer sb = new StringBuffer();
            // A null method is treated as GET; the encoded parameters carry a trailing "&", so url
            // plus {page=1} becomes url?page=1&.
            if(method==null || method.equals("GET")){
                strUrl = strUrl+"?"+urlencode(params);
            }
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            if(method==null || method.equals("GET")){
                conn.setRequestMethod("GET");
            }else{
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
            }
            conn.setRequestProperty("User-agent", userAgent);
            conn.setUseCaches(false);
            conn.setConnectTimeout(DEF_CONN_TIMEOUT);
            conn.setReadTimeout(DEF_READ_TIMEOUT);
            // Redirects are not followed automatically.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            // For POST the body is the same encoded string that GET would place in the query,
            // written after connect().
            if (params!= null && method.equals("POST")) {
                try {
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    out.writeBytes(urlencode(params));
                }catch (Exception e){
                }
            }
            // An HTTP error status makes getInputStream throw an IOException, caught below so rs
            // stays null.
            InputStream is = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, DEF_CHARSET));
            String strRead = null;
            // Lines are joined without their line breaks; a JSON body still parses this way.
            while ((strRead = reader.readLine()) != null) {
                sb.append(strRead);
            }
            rs = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader!=null){
                // close can throw an IOException, which leaves net through its throws clause.
                reader.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return rs;
    }

    //将map型转为请求参数型
    public static String urlencode(Map<String,Object>data) {
        // Keys are written as they are and only values are URL-encoded; each value goes through
        // string concatenation first, so a null value becomes the text null.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : data.entrySet()) {
            try {
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue()+"",DEF_CHARSET)).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
