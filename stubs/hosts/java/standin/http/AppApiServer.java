// Stands in for the app's HTTP API and its file hosts, which can't be had here: the API
// (https://service.example/index.php/..., the uploads at https://app.vendor.example/index.php/...,
// the firmware check at https://update.example/Upgrade/firmware) and the files they point at
// (module zips and brand logos under /Diagnosis/, the APK, the firmware image, uploaded avatars).
// It keeps its own state: boxes by serial, users by phone (registered on their first login through
// a box), the SMS codes it "sends" (printed to System.out, readable through lastCode), nicknames,
// avatars, the app version, module lists per system type (from its start one brand of each type
// the app asks for), the firmware, feedback and company info.
// Every API answer is the envelope {code, message, data}: code 1 on success, 0 and a message on a
// refusal. Usage: new AppApiServer().start() ... stop() (see HttpProxyServer for the proxy).
package standin.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes each request by path to an HTML page, a JSON action under /index.php/, the firmware
 * check, a module zip or logo built on request under /Diagnosis/, or a stored file, and answers
 * 404 for anything else; requests and the test setters and getters all run under this instance's
 * lock, so they never interleave on the shared maps.
 */
public class AppApiServer extends HttpProxyServer {

    /**
     * The function list (menu.txt lines, "level,name[,command]") of each type the app asks for,
     * leading to that system's functions; Technical and BrushData packages hold documents and
     * data instead.
     */
    private static final Map<String, String[]> MENUS = new LinkedHashMap<>();

    static {
        MENUS.put("SCR", new String[]{"0,后处理系统", "1,SCR诊断,0x1A", "1,尿素喷射,0x1B"});
        MENUS.put("SCRBrush", new String[]{"0,SCR刷写", "1,博世2.2,0x00000411", "1,天纳克,0x00000412"});
        MENUS.put("SCRDiagnosis", new String[]{"0,SCR系统", "1,博世2.2,0x00000401", "1,天纳克,0x00000402",
                "0,DPF系统", "1,DPF再生,0x00000403"});
        MENUS.put("Sensor", new String[]{"0,氮氧传感器", "1,NOx传感器测试,0x00000101"});
        MENUS.put("Actuator", new String[]{"0,执行器", "1,执行器测试,0x00000301"});
        MENUS.put("EGR", new String[]{"0,EGR阀", "1,EGR阀测试,0x00000201"});
        MENUS.put("Technical", new String[0]);
        MENUS.put("BrushData", new String[0]);
        MENUS.put("Reflash", new String[]{"0,ECU刷写", "1,刷写程序,0x00000501"});
    }

    private static final String API = "/index.php/";
    private static final String DIAGNOSIS = "/Diagnosis/";

    private final SecureRandom random = new SecureRandom();

    /** serial -> phone of the bound user ("" when none). */
    private final Map<String, String> boxes = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** phone + "|" + purpose -> code sent. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** serial -> phone whose ownership was proven through Index/usedPhone. */
    private final Map<String, String> oldPhoneVerified = new HashMap<>();
    private final Map<String, Integer> subscribe = new HashMap<>();
    private long codeTtlMillis = 5 * 60 * 1000L;

    private final List<Module> modules = new ArrayList<>();
    /** URL path -> file served (uploads, APK, firmware image). */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<Part> logs = new ArrayList<>();
    private final JsonObject company = new JsonObject();
    private final List<String> pages = Arrays.asList("/self.php", "/addrss.html", "/bz/shouming.html",
            "/index.php/Index/xcwyRedirection");

    private String appVersions = "37";
    private String appVname = "1.0.37";
    private String appNotes = "";
    private String firmwareVersions = "V1.20";
    private int uploads;

    public AppApiServer() {
        company.addProperty("appType", "168");
        company.addProperty("leftLogo", "");
        company.addProperty("venderDir", "eps168");
        company.addProperty("companyName", "示例科技有限公司");
        company.addProperty("tongXun", "");
        company.addProperty("companyTel", "4001234567");
        company.addProperty("companyUrl", "http://www.vendor.example/addrss.html");
        company.addProperty("artStyle", "");
        company.addProperty("appName", "EPS168");
        company.addProperty("bgColor", "");
        JsonObject help = new JsonObject();
        help.addProperty("helpUrl", "http://help.example/self.php");
        company.add("help", help);
        // One brand with one version of each type, as a server holds them from its start; the
        // technical documents sit in the brand folder the support screens read (Technical/Support).
        for (Map.Entry<String, String[]> type : MENUS.entrySet()) {
            boolean technical = "Technical".equals(type.getKey());
            addModule(type.getKey(), technical ? "Support" : "Demo", technical ? "技术支持" : "演示", "V1.00", type.getValue());
        }
    }

    // ---------------------------------------------------------------- setters for tests

    /**
     * Registers a box serial; SMS, login and the other account calls refuse unknown serials.
     */
    public synchronized void addBox(String serial) {
        if (!boxes.containsKey(serial)) {
            boxes.put(serial, "");
        }
    }

    /**
     * A user who registered earlier through this box (added if unknown) and named himself.
     */
    public synchronized void addUser(String phone, String serial, String nickname) {
        String now = now();
        User user = new User();
        user.vci = serial;
        user.time = now;
        user.loginTime = now;
        user.nickname = nickname;
        users.put(phone, user);
        boxes.put(serial, phone);
    }

    /**
     * The subscribe flag the login answer carries for this phone (default 0 = not subscribed).
     */
    public synchronized void setSubscribe(String phone, int value) {
        subscribe.put(phone, value);
    }

    public synchronized void setCodeTtl(long millis) {
        codeTtlMillis = millis;
    }

    /**
     * What Upgrade/apk answers; versions is compared by the app with its versionCode (37).
     */
    public synchronized void setAppVersion(String versions, String vname, String notes) {
        appVersions = versions;
        appVname = vname;
        appNotes = notes;
    }

    /**
     * The bytes served at the apk_url of Upgrade/apk.
     */
    public synchronized void setApk(byte[] apk) {
        files.put(apkPath(), apk);
    }

    /**
     * What the firmware check answers (versions like "V1.21", compared with the box's "1.20")
     * and the image served at its firmware_url.
     */
    public synchronized void setFirmware(String versions, byte[] image) {
        files.remove(firmwarePath());
        firmwareVersions = versions;
        files.put(firmwarePath(), image);
    }

    /**
     * One field of the Invoking/vender answer (e.g. companyName, companyTel, helpUrl).
     */
    public synchronized void setCompany(String key, String value) {
        if ("helpUrl".equals(key)) {
            company.getAsJsonObject("help").addProperty("helpUrl", value);
        } else {
            company.addProperty(key, value);
        }
    }

    /**
     * A module version of a system type (SCR, SCRBrush, SCRDiagnosis, Sensor, Actuator, EGR, ...)
     * with the type's function list; the display name is the brand folder name.
     */
    public void addModule(String type, String brand, String version) {
        addModule(type, brand, brand, version, MENUS.containsKey(type) ? MENUS.get(type) : new String[0]);
    }

    /**
     * A module version with its display name (name.txt line 2) and function list (menu.txt lines,
     * "level,name[,command]").
     */
    public synchronized void addModule(String type, String brand, String displayName, String version, String... menu) {
        Module module = new Module();
        module.type = type;
        module.brand = brand;
        module.displayName = displayName;
        module.version = version;
        module.menu = Arrays.asList(menu);
        modules.add(module);
    }

    // ---------------------------------------------------------------- getters for tests

    /**
     * The last SMS code "sent" to this phone, or null.
     */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /**
     * Phone of the user bound to this box, or null.
     */
    public synchronized String getBoxPhone(String serial) {
        String phone = boxes.get(serial);
        return phone == null || phone.isEmpty() ? null : phone;
    }

    /**
     * Serial of the box this phone's user is bound to, or null for an unknown phone.
     */
    public synchronized String getUserBox(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.vci;
    }

    public synchronized String getNickname(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.nickname;
    }

    public synchronized String getHeadimgurl(String phone) {
        User user = users.get(phone);
        return user == null ? null : user.headimgurl;
    }

    /**
     * The avatar image last uploaded for this phone's user, or null.
     */
    public synchronized byte[] getAvatar(String phone) {
        User user = users.get(phone);
        return user == null || user.headimgurl.isEmpty() ? null : files.get(pathOf(user.headimgurl));
    }

    public synchronized List<Feedback> getFeedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<Part> getUploadedLogs() {
        return new ArrayList<>(logs);
    }

    // ---------------------------------------------------------------- requests

    @Override
    protected synchronized Response handle(Request request) {
        String path = request.path;
        try {
            if (pages.contains(path) && "GET".equals(request.method)) {
                return Response.text(200, "text/html; charset=utf-8",
                        "<html><head><meta charset=\"utf-8\"><title>EPS168</title></head><body><p>" + path + "</p></body></html>");
            }
            if (path.startsWith(API)) {
                JsonObject answer = api(path.substring(API.length()), request);
                if (answer != null) {
                    return Response.text(200, "application/json; charset=utf-8", answer.toString());
                }
            } else if ("/Upgrade/firmware".equals(path)) {
                return Response.text(200, "application/json; charset=utf-8", firmware().toString());
            } else if (path.startsWith(DIAGNOSIS)) {
                byte[] file = moduleFile(path.substring(DIAGNOSIS.length()));
                if (file != null) {
                    return Response.bytes(200, path.endsWith(".png") ? "image/png" : "application/zip", file);
                }
            } else if (files.containsKey(path)) {
                return Response.bytes(200, contentType(path), files.get(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Response.text(500, "text/plain", e.toString());
        }
        return Response.text(404, "text/plain", "not found: " + path);
    }

    private JsonObject api(String action, Request r) throws IOException {
        switch (action) {
            case "Index/sendSms":
                return sendSms(r.param("vci"), r.param("phone"));
            case "Index/zdybValidate":
                return login(r.param("vci"), r.param("phone"), r.param("code"));
            case "Index/replaceSms":
                return replaceSms(r.param("vci"), r.param("phone"), r.param("type"));
            case "Index/usedPhone":
                return usedPhone(r.param("vci"), r.param("phone"), r.param("code"));
            case "Index/newPhone":
                return newPhone(r.param("vci"), r.param("phone"), r.param("code"));
            case "Index/changeVci":
                return changeVci(r.param("vci"), r.param("phone"), r.param("code"));
            case "Invoking/setNickname":
                return setNickname(r.param("vci"), r.param("nickname"));
            case "Invoking/setHeadPortrait":
                return setHeadPortrait(r);
            case "Invoking/feedback":
                return feedback(r);
            case "Invoking/vender":
                return ok("获取成功", company.deepCopy());
            case "Invoking/user_info":
                return userInfo(r.param("vci"));
            case "Upgrade/apk":
                return appVersion();
            case "Upgrade/firmware":
                return firmware();
            case "Upgrade/motorcycle_type":
                return motorcycleType(r.param("type"));
            case "Upgrade/versions_all":
                return versionsAll(r.param("type"), r.param("motorcycle_type"));
            case "Synthesis/checkUpdate":
                return checkUpdate(r.param("type"));
            case "Synthesis/uploadLog":
                logs.addAll(r.files);
                return r.files.isEmpty() ? refuse("请选择日志文件") : ok("上传成功", new JsonObject());
            case "DeviceInfo/update":
                return boxes.containsKey(r.param("vci")) ? ok("更新成功", new JsonObject()) : refuse("设备序列号不存在");
            default:
                return null;
        }
    }

    private JsonObject sendSms(String vci, String phone) {
        String refusal = boxRefusal(vci);
        if (refusal == null) {
            refusal = phoneRefusal(phone);
        }
        if (refusal == null && !boxes.get(vci).isEmpty() && !boxes.get(vci).equals(phone)) {
            refusal = "该设备已绑定其他手机号";
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        sendCode(phone, "login");
        return ok("验证码已发送", new JsonObject());
    }

    private JsonObject login(String vci, String phone, String code) {
        String refusal = boxRefusal(vci);
        if (refusal == null) {
            refusal = phoneRefusal(phone);
        }
        if (refusal == null) {
            String bound = boxes.get(vci);
            User user = users.get(phone);
            if (!bound.isEmpty() && !bound.equals(phone)) {
                refusal = "该设备已绑定其他手机号";
            } else if (user != null && !vci.equals(user.vci)) {
                refusal = "该手机号已绑定其他设备，请先更换设备";
            }
        }
        if (refusal == null) {
            refusal = checkCode(phone, "login", code);
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        String now = now();
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.vci = vci;
            user.time = now;
            user.loginTime = now;
            users.put(phone, user);
            boxes.put(vci, phone);
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", user.time);
        data.addProperty("loginTime", user.loginTime);
        data.addProperty("nickname", user.nickname);
        data.addProperty("headimgurl", user.headimgurl);
        Integer subscribed = subscribe.get(phone);
        data.addProperty("subscribe", subscribed == null ? 0 : subscribed);
        user.loginTime = now;
        return ok("登录成功", data);
    }

    /**
     * type 1: code to the box's current phone; 2: code to the new phone; 3: code to a registered
     * phone that moves to this box.
     */
    private JsonObject replaceSms(String vci, String phone, String type) {
        String refusal = boxRefusal(vci);
        if (refusal == null) {
            refusal = phoneRefusal(phone);
        }
        if (refusal == null) {
            String bound = boxes.get(vci);
            if ("1".equals(type)) {
                if (bound.isEmpty()) {
                    refusal = "该设备尚未绑定手机号";
                } else if (!bound.equals(phone)) {
                    refusal = "手机号与设备绑定的手机号不一致";
                }
            } else if ("2".equals(type)) {
                if (users.containsKey(phone)) {
                    refusal = "该手机号已被注册";
                }
            } else if ("3".equals(type)) {
                if (!users.containsKey(phone)) {
                    refusal = "该手机号未注册";
                } else if (!bound.isEmpty() && !bound.equals(phone)) {
                    refusal = "该设备已绑定其他手机号";
                }
            } else {
                refusal = "参数错误";
            }
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        sendCode(phone, type);
        return ok("验证码已发送", new JsonObject());
    }

    private JsonObject usedPhone(String vci, String phone, String code) {
        String refusal = boxRefusal(vci);
        if (refusal == null && !boxes.get(vci).equals(phone)) {
            refusal = "手机号与设备绑定的手机号不一致";
        }
        if (refusal == null) {
            refusal = checkCode(phone, "1", code);
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        oldPhoneVerified.put(vci, phone);
        return ok("验证成功", new JsonObject());
    }

    private JsonObject newPhone(String vci, String phone, String code) {
        String refusal = boxRefusal(vci);
        if (refusal == null) {
            refusal = phoneRefusal(phone);
        }
        String old = boxes.get(vci);
        if (refusal == null && (old.isEmpty() || !old.equals(oldPhoneVerified.get(vci)))) {
            refusal = "请先验证原手机号";
        }
        if (refusal == null && users.containsKey(phone)) {
            refusal = "该手机号已被注册";
        }
        if (refusal == null) {
            refusal = checkCode(phone, "2", code);
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        oldPhoneVerified.remove(vci);
        users.put(phone, users.remove(old));
        Integer subscribed = subscribe.remove(old);
        if (subscribed != null) {
            subscribe.put(phone, subscribed);
        }
        boxes.put(vci, phone);
        return ok("手机号更换成功", new JsonObject());
    }

    private JsonObject changeVci(String vci, String phone, String code) {
        String refusal = boxRefusal(vci);
        User user = users.get(phone);
        if (refusal == null && user == null) {
            refusal = "该手机号未注册";
        }
        if (refusal == null && !boxes.get(vci).isEmpty() && !boxes.get(vci).equals(phone)) {
            refusal = "该设备已绑定其他手机号";
        }
        if (refusal == null) {
            refusal = checkCode(phone, "3", code);
        }
        if (refusal != null) {
            return refuse(refusal);
        }
        if (boxes.containsKey(user.vci)) {
            boxes.put(user.vci, "");
        }
        user.vci = vci;
        boxes.put(vci, phone);
        return ok("设备更换成功", new JsonObject());
    }

    private JsonObject setNickname(String vci, String nickname) {
        User user = boxUser(vci);
        if (user == null) {
            return refuse(boxes.containsKey(vci) ? "该设备尚未绑定手机号" : "设备序列号不存在");
        }
        if (nickname.isEmpty()) {
            return refuse("昵称不能为空");
        }
        user.nickname = nickname;
        return ok("修改成功", new JsonObject());
    }

    /**
     * Multipart vci + file: the image is kept and served back at the headimgurl answered.
     */
    private JsonObject setHeadPortrait(Request r) {
        String vci = r.param("vci");
        User user = boxUser(vci);
        if (user == null) {
            return refuse(boxes.containsKey(vci) ? "该设备尚未绑定手机号" : "设备序列号不存在");
        }
        if (r.files.isEmpty() || r.files.get(0).content.length == 0) {
            return refuse("请选择图片");
        }
        Part image = r.files.get(0);
        String path = "/Uploads/head/" + vci + "_" + (++uploads) + extension(image.fileName);
        files.put(path, image.content);
        user.headimgurl = "https://app.vendor.example" + path;
        JsonObject item = new JsonObject();
        item.addProperty("headimgurl", user.headimgurl);
        JsonArray data = new JsonArray();
        data.add(item);
        return ok("上传成功", data);
    }

    /**
     * Multipart vci, type, content and any number of file[] images.
     */
    private JsonObject feedback(Request r) {
        if (!boxes.containsKey(r.param("vci"))) {
            return refuse("设备序列号不存在");
        }
        if (r.param("content").isEmpty()) {
            return refuse("请输入问题或者意见");
        }
        Feedback item = new Feedback();
        item.vci = r.param("vci");
        item.type = r.param("type");
        item.content = r.param("content");
        for (Part part : r.files) {
            item.images.add(part.content);
            item.fileNames.add(part.fileName);
        }
        feedback.add(item);
        return ok("提交成功", new JsonObject());
    }

    private JsonObject userInfo(String vci) {
        User user = boxUser(vci);
        if (user == null) {
            return refuse("设备序列号不存在或未绑定");
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", boxes.get(vci));
        data.addProperty("vci", vci);
        data.addProperty("nickname", user.nickname);
        data.addProperty("headimgurl", user.headimgurl);
        data.addProperty("time", user.time);
        return ok("获取成功", data);
    }

    private JsonObject appVersion() {
        JsonObject data = new JsonObject();
        data.addProperty("versions", appVersions);
        data.addProperty("vname", appVname);
        data.addProperty("notes", appNotes);
        data.addProperty("apk_url", "https://app.vendor.example" + apkPath());
        return ok("获取成功", data);
    }

    private JsonObject firmware() {
        JsonObject data = new JsonObject();
        data.addProperty("versions", firmwareVersions);
        data.addProperty("vname", firmwareVersions);
        data.addProperty("notes", "");
        data.addProperty("firmware_url", "https://update.example" + firmwarePath());
        return ok("获取成功", data);
    }

    /**
     * One entry per brand of the type: its newest version, that version's zip and the logo.
     */
    private JsonObject motorcycleType(String type) {
        Map<String, Module> newest = new LinkedHashMap<>();
        for (Module module : modules) {
            Module seen = newest.get(module.brand);
            if (module.type.equals(type) && (seen == null || number(module.version) > number(seen.version))) {
                newest.put(module.brand, module);
            }
        }
        JsonArray data = new JsonArray();
        for (Module module : newest.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("brand_name", module.brand);
            item.addProperty("brand_name_zh", module.displayName);
            item.addProperty("brand_logo", module.folder() + "/" + module.brand + ".png");
            item.addProperty("versions", module.version);
            item.addProperty("patch_url", module.zip());
            data.add(item);
        }
        return data.size() == 0 ? refuse("暂无可升级的模块", new JsonArray()) : ok("获取成功", data);
    }

    private JsonObject versionsAll(String type, String brand) {
        List<Module> found = new ArrayList<>();
        for (Module module : modules) {
            if (module.type.equals(type) && module.brand.equals(brand)) {
                found.add(module);
            }
        }
        Collections.sort(found, new Comparator<Module>() {
            @Override
            public int compare(Module a, Module b) {
                return Float.compare(number(b.version), number(a.version));
            }
        });
        JsonArray data = new JsonArray();
        for (Module module : found) {
            JsonObject item = new JsonObject();
            item.addProperty("versions", module.version);
            item.addProperty("upnotes", module.displayName + " " + module.version);
            item.addProperty("patch_url", module.zip());
            data.add(item);
        }
        return data.size() == 0 ? refuse("暂无可升级的版本", new JsonArray()) : ok("获取成功", data);
    }

    private JsonObject checkUpdate(String type) {
        JsonArray data = new JsonArray();
        for (Module module : modules) {
            if (module.type.equals(type)) {
                JsonObject item = new JsonObject();
                item.addProperty("brand_names", module.brand);
                item.addProperty("versions", module.version);
                data.add(item);
            }
        }
        return data.size() == 0 ? refuse("暂无数据", new JsonArray()) : ok("获取成功", data);
    }

    /**
     * "[168an/]&lt;type&gt;/&lt;brand&gt;/&lt;version&gt;.zip" or ".../&lt;brand&gt;.png" of a known module.
     */
    private byte[] moduleFile(String name) throws IOException {
        for (Module module : modules) {
            if (name.equals(module.zip())) {
                return ModuleZips.moduleZip(module.type, module.brand, module.displayName, module.version, module.menu);
            }
            if (name.equals(module.folder() + "/" + module.brand + ".png")) {
                return ModuleZips.logo(module.brand);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private void sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        SmsCode sms = new SmsCode();
        sms.code = code;
        sms.expires = System.currentTimeMillis() + codeTtlMillis;
        codes.put(phone + "|" + purpose, sms);
        lastCodes.put(phone, code);
        System.out.println("[standin-sms] to " + phone + " (" + purpose + "): 您的验证码是 " + code);
    }

    /**
     * null when the code is the one last sent to phone for purpose and still valid (it is then
     * used up), else the refusal message.
     */
    private String checkCode(String phone, String purpose, String code) {
        SmsCode sms = codes.get(phone + "|" + purpose);
        if (sms == null) {
            return "请先获取验证码";
        }
        if (!sms.code.equals(code)) {
            return "验证码错误";
        }
        codes.remove(phone + "|" + purpose);
        if (System.currentTimeMillis() > sms.expires) {
            return "验证码已过期，请重新获取";
        }
        return null;
    }

    private String boxRefusal(String vci) {
        if (vci.isEmpty()) {
            return "设备序列号为空";
        }
        return boxes.containsKey(vci) ? null : "设备序列号不存在";
    }

    private static String phoneRefusal(String phone) {
        return phone.matches("1\\d{10}") ? null : "手机号格式不正确";
    }

    private User boxUser(String vci) {
        String phone = boxes.get(vci);
        return phone == null || phone.isEmpty() ? null : users.get(phone);
    }

    private JsonObject ok(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private JsonObject refuse(String message) {
        return refuse(message, JsonNull.INSTANCE);
    }

    private JsonObject refuse(String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    private String apkPath() {
        return "/Uploads/apk/eps168_V" + appVname + ".apk";
    }

    private String firmwarePath() {
        return "/Uploads/firmware/mcu_" + firmwareVersions.replaceAll("[^0-9A-Za-z.]", "") + ".bin";
    }

    private static String pathOf(String url) {
        int start = url.indexOf("://");
        int slash = url.indexOf('/', start < 0 ? 0 : start + 3);
        return slash < 0 ? "/" : url.substring(slash);
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) {
            return "image/png";
        }
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static float number(String version) {
        try {
            return Float.parseFloat(version.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static class User {
        String vci;
        String time;
        String loginTime;
        String nickname = "";
        String headimgurl = "";
    }

    private static class SmsCode {
        String code;
        long expires;
    }

    private static class Module {
        String type;
        String brand;
        String displayName;
        String version;
        List<String> menu;

        /**
         * Folder of the brand under Diagnosis/ (the app unpacks the zip there); Reflash brands
         * sit beside 168an, where ModuleActivity reads them.
         */
        String folder() {
            return ("Reflash".equals(type) ? "" : "168an/") + type + "/" + brand;
        }

        String zip() {
            return folder() + "/" + version + ".zip";
        }
    }

    /**
     * One feedback as posted: serial, kind ("1" or "2"), text and the images.
     */
    public static class Feedback {
        public String vci;
        public String type;
        public String content;
        public final List<byte[]> images = new ArrayList<>();
        public final List<String> fileNames = new ArrayList<>();
    }
}
