/*
 * Retrofit interface that maps server endpoints to relative paths under the base URL set where the
 * service is created. All but one method send URL-encoded forms built from @Field values, and the
 * log upload sends a single multipart part; every reply is parsed into ReqResponse wrapping the
 * type named in the Call. When created through HttpMethods, each request passes through
 * CommonParamsInterceptor, which adds app_type, platform and app_version to these fields.
 */
package com.obvefen.app.net;

import com.briravo.entity.ReqResponse;
import com.obvefen.app.entity.ActiveEntity;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.entity.EntFirmware;
import com.obvefen.app.entity.ModuleVersion;
import com.obvefen.app.entity.Motorcycle;
import com.obvefen.app.entity.MotorcycleItem;
import com.obvefen.app.entity.SettingCompanyInfo;
import com.obvefen.new168.bean.ZdybValidateBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Field names are the names the server receives and can differ from the Java parameter names: the
 * vci field is passed as VCI, key or old_vci. The two reqModule overloads post to the same path
 * with their parameters in different orders, and only the five-argument one sends haredware, so
 * arguments are matched by position.
 */
public interface GitHubService {

    //-------------检测vci正确性---------------
    @FormUrlEncoded
    @POST("Index/zdybValidate")
    Call<ReqResponse<ZdybValidateBean.DataBean>> reqValidate(@Field("vci") String VCI
            , @Field("phone") String phone
            , @Field("code") String code
            , @Field("times") String times
            , @Field("iphering") String iphering
    );

    //-------------发送验证吗---------------
    @FormUrlEncoded
    @POST("Index/replaceSms")
    Call<ReqResponse<Object>> reqReplaceSms(@Field("vci") String VCI
            , @Field("phone") String phone
            , @Field("type") int type
    );

    //-------------修改手机号---------------
    @FormUrlEncoded
    @POST("Index/newPhone")
    Call<ReqResponse<Object>> reqNewPhone(@Field("vci") String VCI
            , @Field("phone") String phone
            , @Field("code") String code
    );

    //--网络获取模块更新表单
    @FormUrlEncoded
    @POST("Synthesis/checkUpdate")
    Call<ReqResponse<List<ModuleVersion>>> reqModuleLists(@Field("vci") String VCI
            , @Field("times") String times
            , @Field("iphering") String iphering
            , @Field("type") String type
    );


    //硬件更新
    @FormUrlEncoded
    @POST("Upgrade/firmware")
    Call<ReqResponse<EntFirmware>> reqNetFirmware(@Field("vci") String VCI
    );

    /**
     * Posts vci, phone and code to Index/usedPhone; the payload is declared as Object, so no
     * specific data class is bound for the reply.
     */
    @FormUrlEncoded
    @POST("Index/usedPhone")
    Call<ReqResponse<Object>> reqUsedPhone(@Field("vci") String VCI
            , @Field("phone") String phone
            , @Field("code") String code
    );


    //----上传定位信息
    @FormUrlEncoded
    @POST("DeviceInfo/update")
    Call<ReqResponse<Object>> reqLocationUpdate(@Field("vci") String VCI
            , @Field("ip") String ip
            , @Field("latitude") String latitude
            , @Field("longitude") String longitude
    );

    //--设备信息----------
    @FormUrlEncoded
    @POST("Invoking/user_info")
    Call<ReqResponse<ActiveEntity>> reqDeviceInfo(@Field("keys") String keys
            , @Field("vci") String VCI
    );



    //--公司信息----------
    @FormUrlEncoded
    @POST("Invoking/vender")
    Call<ReqResponse<SettingCompanyInfo>> reqCompanyInfo(@Field("vci") String VCI
            , @Field("times") String times
            , @Field("iphering") String iphering
    );

    //------------摩托车类型---------------
    @FormUrlEncoded
    @POST("Upgrade/motorcycle_type")
    Call<ReqResponse<List<Motorcycle>>> reqModule(@Field("vci") String VCI
            , @Field("times") String times
            , @Field("haredware") String haredware
            , @Field("iphering") String iphering
            , @Field("type") String type
    );

    //@摩托车模块升级类型更新
    @FormUrlEncoded
    @POST("Upgrade/motorcycle_type")
    Call<ReqResponse<List<Motorcycle>>> reqModule(@Field("type") String type
            , @Field("vci") String key
            , @Field("times") String times
            , @Field("iphering") String iphering
    );

    //APP升级
    @FormUrlEncoded
    @POST("Upgrade/apk")
    Call<ReqResponse<AppVersion>> reqAppVersion(@Field("vci") String vci);

    //摩托车明细更新
    @FormUrlEncoded
    @POST("Upgrade/versions_all")
    Call<ReqResponse<List<MotorcycleItem>>> reqModuleItem(@Field("type") String type
            , @Field("motorcycle_type") String motorcycle_type
            , @Field("vci") String vci

    );
    //上传日志
    @Multipart
    @POST("Synthesis/uploadLog")
    Call<ReqResponse<Object>> reqUploadLogFile(@Part MultipartBody.Part file

    );

    //提交修改昵称
    @FormUrlEncoded
    @POST("Invoking/setNickname")
    Call<ReqResponse<Object>> reqNetsetNickname(@Field("vci") String VCI
            , @Field("nickname") String nickname
    );
    /**
     * Sends only vci and phone to Index/sendSms, whereas reqReplaceSms also sends a numeric type
     * field to a different path.
     */
    @FormUrlEncoded
    @POST("Index/sendSms")
    Call<ReqResponse<Object>> reqSendSms(@Field("vci") String VCI
            , @Field("phone") String phone
    );

    //------------修改vci---------------
    @FormUrlEncoded
    @POST("Index/changeVci")
    Call<ReqResponse<Object>> reqChangeVci(@Field("vci") String old_vci
            , @Field("phone") String phone
            , @Field("code") String code
    );

}
