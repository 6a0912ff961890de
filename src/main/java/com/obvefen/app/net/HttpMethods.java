/*
 * Builds one Retrofit instance and one GitHubService proxy through an enum singleton and hands
 * them out via static getters. Replies are offered first to NobodyConverterFactory and then to a
 * lenient Gson converter, and the HTTP client comes from getOkHttpClient, which installs
 * CommonParamsInterceptor.
 */
package com.obvefen.app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briravo.netUtils.NobodyConverterFactory;
import com.briravo.utils.HttpLoggingInterceptor;
import com.obvefen.app.LinyingConfig;
import com.obvefen.new168.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

    /*-------------------------------------------单例模式---------------------------------------*/

    /*-------------------------------防止被实例化的私有空构造方法-------------------------------*/
    private HttpMethods() {

    }

    /**
     * The enum constant is created once, on first use of Singleton, under the JVM's
     * class-initialisation guarantee, with no explicit locking.
     */
    private enum Singleton {
        INSTANCE;
        Retrofit retrofit;
        GitHubService gitHubService;


        Singleton() {
            /**
             * 解析返回json数据的类
             */
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            OkHttpClient.Builder builder_http = new OkHttpClient.Builder().connectTimeout(LinyingConfig.HTTPTIMEOUT, TimeUnit.SECONDS);

            builder.baseUrl("https://service.example/index.php/");//当前url地址

            // Order matters: Retrofit asks converter factories in the order they were added, so
            // the Nobody factory gets the first chance at each type before Gson.
            builder.addConverterFactory(NobodyConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(gson));

            builder.client(getOkHttpClient());
            retrofit = builder.build();
            gitHubService = retrofit.create(GitHubService.class);
        }

        public Retrofit getRetrofit() {
            return retrofit;
        }

        public GitHubService getGitHubService() {
            return gitHubService;
        }

    }


    public static Retrofit getNetReq() {
        return Singleton.INSTANCE.getRetrofit();
    }

    public static GitHubService getGitHubService() {
        return Singleton.INSTANCE.getGitHubService();
    }

    public static OkHttpClient getOkHttpClient() {
        // Each call builds a new client with its own connection pool, so the singleton relies on
        // this being called once, from its constructor.
        final HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                //打印retrofit日志
                LogUtil.d(message);
            }
        });
        interceptor.setLevel(level);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor());
        return builder.build();
    }

    public static void main(String[] args) {
        getNetReq();
        getGitHubService();
    }
}
