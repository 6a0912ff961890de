/*
 * OkHttp interceptor that adds app_type, platform and app_version to outgoing requests and then
 * rebuilds the response body. POST form bodies get the parameters appended to the encoded string,
 * POST multipart bodies get three form-data parts after the original parts, other POST bodies pass
 * through unchanged, and every non-POST request gets them as query parameters. Every request also
 * gains Accept and Accept-Language headers.
 */
package com.obvefen.app.net;

import android.util.Log;

import com.briravo.utils.DeviceInfo;
import com.obvefen.app.LinyingApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CommonParamsInterceptor implements Interceptor {

    public static String TAG = "-----网络请求输出-----";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder;
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            // Only a FormBody instance is rewritten here; a plain RequestBody with a form media
            // type falls to the last branch and gets no added parameters.
            if (body instanceof FormBody) {//post普通请求参数，将通用参数拼接到原表单参数后面
                FormBody.Builder formBodyBuilder = new FormBody.Builder();//创建一个表单构建器

                formBodyBuilder.add("app_type", "168");
                //或则添加其他的通用参数
                formBodyBuilder.add("platform", "android");
                formBodyBuilder.add("app_version", DeviceInfo.getAppVersionName(LinyingApplication.instance()));

                // The original form becomes its URL-encoded text, for example a=1, and the common
                // form is joined with &, giving a=1&app_type=168&platform=android&app_version=...;
                // an empty original form yields no leading &.
                String oldParamsStr = bodyToString(request.body());
                requestBuilder = request.newBuilder();
                FormBody formBody = formBodyBuilder.build();
                //最后将原请求的参数和通用参数拼接起来
                oldParamsStr += ((oldParamsStr.length() > 0) ? "&" : "") + bodyToString(formBody);

                //创建RequestBody,用于封装参数
                RequestBody newFormBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), oldParamsStr);
                // The replacement is a plain RequestBody holding the joined string, so it is no
                // longer a FormBody instance.
                requestBuilder.post(newFormBody);//统一添加到request中
            } else if (body instanceof MultipartBody) {//post有文件上传，添加的参数在MultipartBody的part中，所以得从request.part中取出，并且重新添加part
                //取出所有的part
                List<MultipartBody.Part> oldParts = ((MultipartBody) body).parts();
                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                // 一定要设置这句
                multipartBodyBuilder.setType(MultipartBody.FORM);

                String oldParamsStr = "";
                // These parts are added below as named form parts. Platform here is "Android",
                // while the form and query branches send
                // "android".
                RequestBody buildParram = RequestBody.create(MediaType.parse("text/plain"), "168");
                RequestBody buildPlatform = RequestBody.create(MediaType.parse("text/plain"), "Android");
                RequestBody buildappverion = RequestBody.create(MediaType.parse("text/plain"), DeviceInfo.getAppVersionName(LinyingApplication.instance()));
                // Original parts are copied first and in their order, so the common parts always
                // come after them.
                for (MultipartBody.Part part : oldParts) {
                    multipartBodyBuilder.addPart(part);
                    String temp = bodyToString(part.body());
                    oldParamsStr += temp + "\n";
                }
                oldParamsStr += bodyToString(buildParram) + "\n";
                oldParamsStr += bodyToString(buildPlatform) + "\n";
                oldParamsStr += bodyToString(buildappverion) + "\n";
                // A null filename makes these plain form fields rather than file parts.
                multipartBodyBuilder.addFormDataPart("app_type", null, buildParram);
                multipartBodyBuilder.addFormDataPart("platform", null, buildPlatform);
                multipartBodyBuilder.addFormDataPart("app_version", null, buildappverion);
                requestBuilder = request.newBuilder();

                requestBuilder.post(multipartBodyBuilder.build());//获取该构造者重新build出一个Part集合，并添加到post请求中
                Log.e(TAG, "MultipartBody" + "," + request.url());
            } else {
                requestBuilder = request.newBuilder();//其他默认原请求路径不变
            }
        } else {
            //统一添加url的后缀
            HttpUrl.Builder urlBuilder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host())
                    .addQueryParameter("app_type", "168")
                    .addQueryParameter("platform", "android")
                    .addQueryParameter("app_version", DeviceInfo.getAppVersionName(LinyingApplication.instance()));
            // Existing query parameters are kept; addQueryParameter appends, so a request that
            // already carried app_type ends up with it twice.
            requestBuilder = request.newBuilder().method(request.method(), request.body()).url(urlBuilder.build());
        }
        requestBuilder.addHeader("Accept", "application/json").addHeader("Accept-Language", "zh");//该行代码是增加请求头的api
        Request finalRequest = requestBuilder.build();
        long StTime = System.currentTimeMillis();
        Response response = chain.proceed(finalRequest);

        long EnTime = System.currentTimeMillis();
        MediaType contentType = response.body().contentType();
        // string() consumes the one-shot body, which is why a new ResponseBody is built from the
        // text; the whole response is held in memory as a result.
        String resultString = response.body().string();
        int strCount = response.code();
        //响应体已被读取，重新构建响应
        return response.newBuilder().body(ResponseBody.create(contentType, resultString)).build();
    }


    /**
     * Serialises a body into an in-memory buffer and decodes it as UTF-8; null gives an empty
     * string, and an IOException while writing returns the text did not work, which in the form
     * branch becomes part of the joined string.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
