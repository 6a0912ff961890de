/*
 * Stand-in for the per-vehicle diagnosis library libdiag-lib.so, which can't be had here.
 *
 * DiagJni.run() drives the app's GUI protocol through the static ComJni.comJni: it writes a
 * form into the GUI buffer with setGUIBuf, calls SendMessage/PostMessage, and polls the answer
 * bytes the screens write back (GUI[3], GUI[6], GUI[0xFFFA..0xFFFE]) with getGUIData.
 * Texts go to the app in GB2312 (ComJni.bytes2Str); texts coming back (input box, file box)
 * are in the platform charset.
 *
 * Flow
 *   1. Wait for the setTaskID frame 55 02 01 10 <task id u32 BE> at GUI[0..7], then
 *      PostMessage 0xFFFF0001 (task begins).
 *   2. The system folder of the version dir (.../168an/<system>/<brand>/<version>, from
 *      ComJni.getExePath) picks the page:
 *      Sensor -> NOx sensor test (form 81), EGR -> EGR valve test (form 82),
 *      Actuator -> actuator test (form 83); back from those ends the task. Each refresh of
 *      these pages ends with CdsShow (form 4, action 3), as a live page does.
 *      Every other system gets the main menu (form 1):
 *        0 fault codes (form 2)          1 version information (form 5)
 *        2 data stream: selection (form 3), then live values (form 4, CdsAdd1 rows)
 *        3 action test (form 6)          4 clear fault codes (message box 0x40, OK/Cancel)
 *        5 VIN input box (0x41)          6 save report (file dialog 0x60 to save, writes a text file)
 *        7 open report (file dialog 0x60 to open, shows the file's text in a message box)
 *        8 urea pump test (form 80), SCR only
 *      Fault codes and the ECU's version strings come from the box; the library keeps only the
 *      texts of the codes it knows.
 *      Back (0xFF) from the main menu ends the task.
 *   3. PostMessage 0xFFFF0002 (task ends, the screen closes), then back to 1: the library stays
 *      loaded in the service until its process is killed, and each function the user opens from
 *      the version's list sends a new task id without a new run().
 *   run() returns 0 when no further task id arrives in TASK_WAIT_MS (-1 if none came at all or
 *   ComJni.comJni is missing), and ends a task early when the Java side goes away (a JNI call
 *   throws, PostMessage answers 0, or nothing is answered for IDLE_LIMIT_MS).
 *   A version tap kills the service process before run(); where that cannot end the thread (one
 *   JVM under test), a newer run() stands for it: the older one stops at its next poll without
 *   posting anything, and the newer one waits until it has.
 *
 * Answers: 0xFF at GUI[6] (menu/list back), GUI[0xFFFB] (DataesShow back, act back) or
 * GUI[0xFFFE] (stream back) is "back"; GUI[6] = line index selects a menu line, 0xFD shows the
 * chosen data stream; GUI[0xFFFD] = 0xFC asks for the items of the new page; GUI[0xFFFB] = id is
 * a button press; GUI[3] = 0x7E/0x7F answers a dialog. They are reset to 0xFE before a page is
 * shown (the show form itself carries 0xFE at GUI[6]) and again once read.
 * Buttons: action test 1 start / 2 stop (0 / 1 on the old screen of SCRBrush/SCRDiagnosis);
 * pump 1 build pressure, 2 release, 3 start dosing, 4 stop dosing, 33-38 / 49-54 parts on / off,
 * precision dosing from 0xFFF5 (1 = on), 0xFFF4 amount, 0xFFF3 seconds; NOx 1 start with the
 * vehicle type at 0xFFFA, 2 stop; EGR 1 start with type 0xFFFA, voltage 0xFFF9 (0 12 V, 1 24 V)
 * and duty 0xFFF7, 2 stop; actuator: function 1-5 at 0xFFFB with its values (zxqParams), then
 * 0xFFFA 1 start / 2 stop.
 *
 * Box frames (format of the VCI box: A5 A5 <len u16 BE> <len bytes> 55, no CRC)
 *   read value:        A5 A5 00 02 E0 <channel> 55
 *     answer:          A5 A5 00 04 E0 <channel> <value u16 BE> 55
 *   read fault codes:  A5 A5 00 01 E1 55
 *     answer:          A5 A5 <len> E1 <count> <count x 5 ASCII chars, e.g. "P20EE"> 55
 *   clear fault codes: A5 A5 00 01 E2 55
 *     answer:          A5 A5 00 01 E2 55
 *   read version:      A5 A5 00 02 E3 <item> 55   (0 software, 1 hardware, 2 part number)
 *     answer:          A5 A5 <len> E3 <item> <ASCII text> 55
 *   sent with ComJni.PurgeComm() then ComJni.sendData; the answer is collected with
 *   ComJni.recvData (non-blocking, null when empty) for up to 500 ms. No answer is a
 *   communication error (message box, then the page is left).
 *   Channels and how the raw value is shown:
 *     0 engine speed rpm         1 coolant temperature raw-40 degC  2 battery voltage raw/10 V
 *     3 urea level %             4 urea temperature raw-40 degC     5 urea pump pressure kPa
 *     6 upstream NOx ppm         7 downstream NOx ppm               8 exhaust temperature raw-40 degC
 *     9 urea dosing mL/h         10 EGR valve position raw/10 %
 *   Channels 0-9 are the data stream items; the special pages read 5 (pump), 6 and 2 (NOx),
 *   10 (EGR) and 2 (actuator; its sensor tests also 3 level, 5 pressure, 4 temperature) while
 *   their output runs.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux diag-lib.c -o libdiag-lib.so
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define PARAM_GUI        0x10000001LL
#define PARAM_WAIT_CLOSE 0x10000002LL
#define TASK_BEGIN       0xFFFF0001LL
#define TASK_END         0xFFFF0002LL
#define ROOT_PATH        0xFFFF0010LL

#define FORM_MENU   1
#define FORM_DTC    2
#define FORM_SELECT 3
#define FORM_CDS    4
#define FORM_VER    5
#define FORM_ACT    6
#define FORM_PUMP   80
#define FORM_NOX    81
#define FORM_EGR    82
#define FORM_ZXQ    83
#define FORM_MSG    0x40
#define FORM_INPUT  0x41
#define FORM_FILE   0x60

#define MB_OK     0x7E
#define MB_CANCEL 0x7F
#define NONE      0xFE      /* "nothing answered yet" */

#define ADDR_CTRL 3
#define ADDR_SEL  6
#define ADDR_RUN  0xFFFA
#define ADDR_ACT  0xFFFB
#define ADDR_PAGE 0xFFFD
#define ADDR_CDS  0xFFFE
#define HI_BASE   0xFFE0    /* answer bytes are read as one block from here */
#define HI(a)     hi[(a) - HI_BASE]

#define POLL_MS       40
#define REFRESH_MS    500
#define BOX_WAIT_MS   500
#define TASK_WAIT_MS  (10 * 60 * 1000)
#define IDLE_LIMIT_MS (30 * 60 * 1000LL)

enum { SYS_OTHER, SYS_SCR, SYS_SENSOR, SYS_EGR, SYS_ACTUATOR, SYS_OLD };
enum { EV_NONE, EV_BACK, EV_SELECT, EV_VIEW, EV_PAGE, EV_RUN, EV_BUTTON, EV_GONE };

typedef struct {
    int kind;
    int value;
} Event;

typedef struct {
    const char *name;
    const char *unit;
    int div;
    int offset;
} Channel;

static const Channel channels[] = {
    {"发动机转速", "rpm", 1, 0},
    {"冷却液温度", "℃", 1, -40},
    {"蓄电池电压", "V", 10, 0},
    {"尿素液位", "%", 1, 0},
    {"尿素温度", "℃", 1, -40},
    {"尿素泵压力", "kPa", 1, 0},
    {"上游NOx浓度", "ppm", 1, 0},
    {"下游NOx浓度", "ppm", 1, 0},
    {"排气温度", "℃", 1, -40},
    {"尿素喷射量", "mL/h", 1, 0},
};
#define CHANNEL_COUNT 10
#define CH_VOLTAGE  2
#define CH_UREA_LEVEL 3
#define CH_UREA_TEMP  4
#define CH_PRESSURE 5
#define CH_NOX      6
#define CH_EGR_POS  10

/* Code -> text; the codes themselves come from the box (E1). */
static const char *dtcs[][2] = {
    {"P20EE", "SCR系统NOx转化效率低于阈值"},
    {"P203F", "尿素液位过低"},
    {"P20B9", "尿素加热器控制电路故障"},
    {"U029D", "与NOx传感器通讯丢失"},
};
#define DTC_COUNT 4
#define MAX_CODES 64

static JNIEnv *env;
static jobject com;
static jmethodID mSetGUIBuf, mGetGUIData, mSendMessage, mPostMessage;
static jmethodID mSendData, mRecvData, mPurgeComm, mGetExePath;
static jclass clsString;
static jmethodID mGetBytes, mNewString;

static int gone;            /* the Java side went away: unwind and end */
static int generation;      /* bumped by each run(); an older run() sees it and stops */
static int runGen;          /* generation of the run() that holds active */
static int active;          /* a run() is using the statics */
static long long lastAnswer;
static long long taskId;
static int sys;
static int watchRun;        /* the actuator page reports start/stop at 0xFFFA */
static int selValid;        /* GUI[6] holds NONE or an answer, not bytes of a form */
static char versionName[128];

static unsigned char fb[8192];  /* form being built */
static int fl;
static unsigned char lo[8];     /* GUI[0..7] */
static unsigned char hi[32];    /* GUI[0xFFE0..0xFFFF] */

static long long nowMs(void)
{
    struct timespec ts;

    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static void sleepMs(int ms)
{
    struct timespec ts;

    ts.tv_sec = ms / 1000;
    ts.tv_nsec = (ms % 1000) * 1000000L;
    nanosleep(&ts, NULL);
}

/* Clears a pending Java exception; true if there was one. */
static int failed(void)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

/* A newer run() started: this one's service process is gone. */
static int superseded(void)
{
    return __atomic_load_n(&generation, __ATOMIC_SEQ_CST) != runGen;
}

/* ---- GUI buffer through ComJni ---- */

static int put(int addr, const unsigned char *data, int len)
{
    jbyteArray arr = (*env)->NewByteArray(env, len);
    jboolean ok;

    if (arr == NULL) {
        failed();
        return 0;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
    ok = (*env)->CallBooleanMethod(env, com, mSetGUIBuf, addr, arr, len);
    (*env)->DeleteLocalRef(env, arr);
    if (failed())
        return 0;
    return ok;
}

static void putByte(int addr, int b)
{
    unsigned char c = (unsigned char) b;

    put(addr, &c, 1);
}

static int get(int addr, unsigned char *out, int n)
{
    jbyteArray arr = (*env)->CallObjectMethod(env, com, mGetGUIData, addr, n);
    int len;

    if (failed() || arr == NULL)
        return 0;
    len = (*env)->GetArrayLength(env, arr);
    (*env)->GetByteArrayRegion(env, arr, 0, len < n ? len : n, (jbyte *) out);
    (*env)->DeleteLocalRef(env, arr);
    return len >= n;
}

/* ---- texts ---- */

/* UTF-8 text of this file -> GB2312 bytes, the charset ComJni decodes. */
static int toGb(const char *utf8, unsigned char *out, int max)
{
    jstring s = (*env)->NewStringUTF(env, utf8);
    jstring cs = (*env)->NewStringUTF(env, "GB2312");
    jbyteArray arr = NULL;
    int n = 0;

    if (s != NULL && cs != NULL)
        arr = (*env)->CallObjectMethod(env, s, mGetBytes, cs);
    if (!failed() && arr != NULL) {
        n = (*env)->GetArrayLength(env, arr);
        if (n > max)
            n = max;
        (*env)->GetByteArrayRegion(env, arr, 0, n, (jbyte *) out);
    }
    if (arr != NULL)
        (*env)->DeleteLocalRef(env, arr);
    if (s != NULL)
        (*env)->DeleteLocalRef(env, s);
    if (cs != NULL)
        (*env)->DeleteLocalRef(env, cs);
    return n;
}

/* Bytes in the platform charset (what the screens write back) -> UTF-8. */
static void fromPlatform(const unsigned char *in, int n, char *out, int max)
{
    jbyteArray arr = (*env)->NewByteArray(env, n);
    jstring s = NULL;
    const char *utf;

    out[0] = 0;
    if (arr == NULL) {
        failed();
        return;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *) in);
    s = (*env)->NewObject(env, clsString, mNewString, arr);
    (*env)->DeleteLocalRef(env, arr);
    if (failed() || s == NULL)
        return;
    utf = (*env)->GetStringUTFChars(env, s, NULL);
    if (utf != NULL) {
        snprintf(out, max, "%s", utf);
        (*env)->ReleaseStringUTFChars(env, s, utf);
    }
    (*env)->DeleteLocalRef(env, s);
}

/* ---- forms ---- */

static void form(int type, int action)
{
    memset(fb, 0, 8);
    fb[2] = (unsigned char) type;
    fb[3] = (unsigned char) action;
    fl = 4;
}

static void addByte(int b)
{
    fb[fl++] = (unsigned char) b;
}

/* u16 big-endian length, then the GB2312 bytes. */
static void addText(const char *s)
{
    int n = toGb(s, fb + fl + 2, (int) sizeof(fb) - fl - 16);

    fb[fl] = (unsigned char) (n >> 8);
    fb[fl + 1] = (unsigned char) n;
    fl += 2 + n;
}

/* A text field followed by its 0x00 separator. */
static void addField(const char *s)
{
    addText(s);
    addByte(0);
}

static void writeForm(void)
{
    memset(fb + fl, 0, 4);
    selValid = 0;
    put(0, fb, fl + 4);
}

/* Shows the form. The screens answer 0 for nearly every form, so the result is not used. */
static void send(void)
{
    if (gone)
        return;
    writeForm();
    (*env)->CallLongMethod(env, com, mSendMessage, (jlong) 0, (jlong) PARAM_GUI, (jlong) 0);
    if (failed())
        gone = 1;
}

/* Show action (3). GUI[6] goes out as NONE, so an answer the screen writes there at once is kept. */
static void showForm(int type)
{
    form(type, 3);
    fb[ADDR_SEL] = NONE;
    fl = 7;
    send();
    selValid = 1;
}

static void post(long long wParam)
{
    jlong r;

    if (gone)
        return;
    r = (*env)->CallLongMethod(env, com, mPostMessage, (jlong) 0, (jlong) wParam, (jlong) taskId);
    // PostMessage answers 0 only when the screen's callback throws: the screen is gone.
    if (failed() || r == 0)
        gone = 1;
}

static void postForm(void)
{
    if (gone)
        return;
    writeForm();
    post(PARAM_GUI);
}

/* Fixed dialog slot: u16 length, GB2312 text, 0x00. */
static void putSlot(int addr, const char *s)
{
    unsigned char buf[1024];
    int n = toGb(s, buf + 2, (int) sizeof(buf) - 3);

    buf[0] = (unsigned char) (n >> 8);
    buf[1] = (unsigned char) n;
    buf[2 + n] = 0;
    put(addr, buf, n + 3);
}

/* ---- answers ---- */

/* Resets the answer bytes; done before a page is shown. */
static void arm(void)
{
    putByte(ADDR_SEL, NONE);
    selValid = 1;
    putByte(ADDR_ACT, NONE);
    putByte(ADDR_PAGE, NONE);
    putByte(ADDR_CDS, NONE);
    if (watchRun)
        putByte(ADDR_RUN, NONE);
}

/* Forms overwrite GUI[6]; reset it after updates unless a screen wrote there meanwhile. */
static void rearmSel(void)
{
    unsigned char b;

    if (selValid)
        return;
    if (get(ADDR_SEL, &b, 1) && b == fb[ADDR_SEL])
        putByte(ADDR_SEL, NONE);
    selValid = 1;
}

/* One look at the answer bytes; the byte that answered is reset. */
static Event check(void)
{
    Event e = {EV_NONE, 0};
    int sel, act, cds;

    if (gone || superseded() || !get(0, lo, 8) || !get(HI_BASE, hi, 32)) {
        gone = 1;
        e.kind = EV_GONE;
        return e;
    }
    sel = selValid ? lo[ADDR_SEL] : NONE;
    act = HI(ADDR_ACT);
    cds = HI(ADDR_CDS);
    if (sel == 0xFF || act == 0xFF || cds == 0xFF) {
        e.kind = EV_BACK;
        if (sel == 0xFF)
            putByte(ADDR_SEL, NONE);
        if (act == 0xFF)
            putByte(ADDR_ACT, NONE);
        if (cds == 0xFF)
            putByte(ADDR_CDS, NONE);
    } else if (sel == 0xFD) {
        e.kind = EV_VIEW;
        putByte(ADDR_SEL, NONE);
    } else if (HI(ADDR_PAGE) == 0xFC) {
        e.kind = EV_PAGE;
        putByte(ADDR_PAGE, NONE);
    } else if (watchRun && HI(ADDR_RUN) != NONE) {
        e.kind = EV_RUN;
        e.value = HI(ADDR_RUN);
        putByte(ADDR_RUN, NONE);
    } else if (act != NONE) {
        e.kind = EV_BUTTON;
        e.value = act;
        putByte(ADDR_ACT, NONE);
    } else if (sel != NONE) {
        e.kind = EV_SELECT;
        e.value = sel;
        putByte(ADDR_SEL, NONE);
    }
    if (e.kind != EV_NONE) {
        lastAnswer = nowMs();
    } else if (nowMs() - lastAnswer > IDLE_LIMIT_MS) {
        gone = 1;
        e.kind = EV_GONE;
    }
    return e;
}

/* Polls for an answer; ms < 0 waits until one comes. */
static Event waitEvent(int ms)
{
    long long end = nowMs() + ms;
    Event e;

    for (;;) {
        e = check();
        if (e.kind != EV_NONE || (ms >= 0 && nowMs() >= end))
            return e;
        sleepMs(POLL_MS);
    }
}

/* Waits for back on a page that has nothing else to answer. */
static void waitBack(void)
{
    Event e;

    do {
        e = waitEvent(-1);
    } while (e.kind != EV_BACK && e.kind != EV_GONE);
}

/* ---- dialogs ---- */

/* Waits for GUI[3] = OK/Cancel after a dialog was posted; back (0xFF at 0xFFFB) closes it.
 * GUI[6] is not looked at: the input box writes its text there. */
static int dialogAnswer(void)
{
    putByte(ADDR_ACT, NONE);
    while (!gone) {
        if (superseded() || !get(0, lo, 8) || !get(HI_BASE, hi, 32)) {
            gone = 1;
            break;
        }
        if (lo[ADDR_CTRL] == MB_OK || lo[ADDR_CTRL] == MB_CANCEL) {
            lastAnswer = nowMs();
            return lo[ADDR_CTRL];
        }
        if (HI(ADDR_ACT) == 0xFF) {
            lastAnswer = nowMs();
            putByte(ADDR_ACT, NONE);
            post(PARAM_WAIT_CLOSE);
            break;
        }
        if (nowMs() - lastAnswer > IDLE_LIMIT_MS)
            gone = 1;
        sleepMs(POLL_MS);
    }
    return MB_CANCEL;
}

/* Message box: ctrl 1 = OK only, 2 = OK and Cancel. Returns MB_OK or MB_CANCEL. */
static int messageBox(const char *text, int ctrl)
{
    form(FORM_MSG, ctrl);
    addField(text);
    postForm();
    return dialogAnswer();
}

/* Reads the 0-terminated text a screen wrote at addr (platform charset) as UTF-8. */
static void readAnswerText(int addr, char *out, int max)
{
    unsigned char buf[1024];
    int n = 0;

    out[0] = 0;
    if (!get(addr, buf, sizeof(buf)))
        return;
    while (n < (int) sizeof(buf) && buf[n] != 0)
        n++;
    if (n > 0)
        fromPlatform(buf, n, out, max);
}

static void commError(void)
{
    messageBox("与设备通讯失败，请检查设备连接！", 1);
}

/* ---- box ---- */

/* Sends A5 A5 <len> <body> 55 and waits for the answer whose body starts with the first `match`
 * bytes of the request; that body (from its command byte on) goes to out. Returns its length, -1
 * when none came within BOX_WAIT_MS. */
static int boxAsk(const unsigned char *body, int n, int match, unsigned char *out, int max)
{
    unsigned char tx[16];
    unsigned char rx[2048];
    int have = 0, i, len, got;
    long long end;
    jbyteArray arr;
    jint sent;

    tx[0] = 0xA5;
    tx[1] = 0xA5;
    tx[2] = (unsigned char) (n >> 8);
    tx[3] = (unsigned char) n;
    memcpy(tx + 4, body, n);
    tx[4 + n] = 0x55;
    (*env)->CallVoidMethod(env, com, mPurgeComm);
    if (failed())
        return -1;
    arr = (*env)->NewByteArray(env, n + 5);
    if (arr == NULL) {
        failed();
        return -1;
    }
    (*env)->SetByteArrayRegion(env, arr, 0, n + 5, (const jbyte *) tx);
    sent = (*env)->CallIntMethod(env, com, mSendData, arr, n + 5);
    (*env)->DeleteLocalRef(env, arr);
    if (failed() || sent <= 0)
        return -1;
    end = nowMs() + BOX_WAIT_MS;
    while (nowMs() < end) {
        arr = (*env)->CallObjectMethod(env, com, mRecvData, (jint) (sizeof(rx) - have));
        if (failed())
            return -1;
        if (arr != NULL) {
            got = (*env)->GetArrayLength(env, arr);
            if (got > (int) sizeof(rx) - have)
                got = (int) sizeof(rx) - have;
            (*env)->GetByteArrayRegion(env, arr, 0, got, (jbyte *) (rx + have));
            (*env)->DeleteLocalRef(env, arr);
            have += got;
            for (i = 0; i + 5 <= have; i++) {
                len = rx[i + 2] << 8 | rx[i + 3];
                if (rx[i] == 0xA5 && rx[i + 1] == 0xA5 && len >= match && i + len + 5 <= have
                        && rx[i + 4 + len] == 0x55 && memcmp(rx + i + 4, body, match) == 0) {
                    memcpy(out, rx + i + 4, len < max ? len : max);
                    return len;
                }
            }
            if (have == (int) sizeof(rx))
                have = 0;
        }
        sleepMs(10);
    }
    return -1;
}

/* Reads one channel: A5 A5 00 02 E0 ch 55 -> A5 A5 00 04 E0 ch hi lo 55. */
static int boxRead(int ch, int *value)
{
    unsigned char tx[2] = {0xE0, 0};
    unsigned char rx[4];

    tx[1] = (unsigned char) ch;
    if (boxAsk(tx, 2, 2, rx, sizeof(rx)) != 4)
        return 0;
    *value = rx[2] << 8 | rx[3];
    return 1;
}

/* Box bytes as printable ASCII text. */
static void boxText(const unsigned char *in, int n, char *out, int max)
{
    int i;

    if (n > max - 1)
        n = max - 1;
    for (i = 0; i < n; i++)
        out[i] = in[i] >= 0x20 && in[i] < 0x7F ? (char) in[i] : '?';
    out[n] = 0;
}

/* The ECU's fault codes: E1 -> E1 <count> <count x 5 chars>. Returns the count (codes[i] holds
 * each, 0-terminated), -1 on no or a short answer. */
static int readCodes(char codes[][6], int max)
{
    unsigned char tx[1] = {0xE1};
    unsigned char rx[2 + 255 * 5];
    int n = boxAsk(tx, 1, 1, rx, sizeof(rx)), i;

    if (n < 2 || n < 2 + 5 * rx[1])
        return -1;
    for (i = 0; i < rx[1] && i < max; i++)
        boxText(rx + 2 + 5 * i, 5, codes[i], 6);
    return i;
}

static const char *dtcText(const char *code)
{
    int i;

    for (i = 0; i < DTC_COUNT; i++) {
        if (strcmp(dtcs[i][0], code) == 0)
            return dtcs[i][1];
    }
    return "未知故障";
}

static void formatValue(int ch, int raw, char *out, int max)
{
    const Channel *c = &channels[ch];
    int v = raw + c->offset * c->div;

    if (c->div == 10)
        snprintf(out, max, "%s%d.%d", v < 0 ? "-" : "", (v < 0 ? -v : v) / 10, (v < 0 ? -v : v) % 10);
    else
        snprintf(out, max, "%d", v);
}

/* ---- pages ---- */

static void showMenu(const char **lines, int count)
{
    int i;

    form(FORM_MENU, 1);
    send();
    for (i = 0; i < count; i++) {
        form(FORM_MENU, 2);
        addField(lines[i]);
        send();
    }
    arm();
    showForm(FORM_MENU);
}

static void faultCodes(void)
{
    char codes[MAX_CODES][6];
    int i, n = readCodes(codes, MAX_CODES);

    if (n < 0) {
        commError();
        return;
    }
    form(FORM_DTC, 1);
    send();
    if (n == 0) {
        form(FORM_DTC, 2);
        addField("无故障码");
        addField("系统未存储故障码");
        send();
    }
    for (i = 0; i < n; i++) {
        form(FORM_DTC, 2);
        addField(codes[i]);
        addField(dtcText(codes[i]));
        send();
    }
    arm();
    showForm(FORM_DTC);
    waitBack();
}

static void addVersion(const char *name, const char *value)
{
    form(FORM_VER, 2);
    addField(name);
    addField(value);
    send();
}

/* The ECU's strings from the box (E3 0/1/2), then the library's own. */
static void versions(void)
{
    static const char *names[] = {"ECU软件版本", "ECU硬件版本", "ECU零件号"};
    unsigned char tx[2] = {0xE3, 0}, rx[130];
    char values[3][128], task[32];
    int i, n;

    for (i = 0; i < 3; i++) {
        tx[1] = (unsigned char) i;
        n = boxAsk(tx, 2, 2, rx, sizeof(rx));
        if (n < 2) {
            commError();
            return;
        }
        boxText(rx + 2, n - 2 < 128 ? n - 2 : 127, values[i], sizeof(values[i]));
    }
    snprintf(task, sizeof(task), "%04llX", taskId);
    form(FORM_VER, 1);
    send();
    for (i = 0; i < 3; i++)
        addVersion(names[i], values[i]);
    addVersion("诊断程序版本", versionName);
    addVersion("功能号", task);
    arm();
    showForm(FORM_VER);
    waitBack();
}

/* Asks the screen for the items of its current page: reply [count][index...] at GUI 0. */
static int getItems(unsigned char *items)
{
    unsigned char reply[17];
    int n, i, count = 0;

    form(FORM_SELECT, 4);
    send();
    if (!get(0, reply, sizeof(reply)))
        return 0;
    n = reply[0] > 16 ? 16 : reply[0];
    for (i = 0; i < n; i++) {
        if (reply[1 + i] < CHANNEL_COUNT)
            items[count++] = reply[1 + i];
    }
    putByte(ADDR_SEL, NONE);
    return count;
}

/* Live values of the chosen items until back; 0 on a communication error. */
static int stream(void)
{
    unsigned char items[16];
    int count, i, raw;
    char value[32];
    Event e;

    count = getItems(items);
    form(FORM_CDS, 1);
    send();
    arm();
    while (!gone) {
        for (i = 0; i < count; i++) {
            if (!boxRead(items[i], &raw))
                return 0;
            formatValue(items[i], raw, value, sizeof(value));
            form(FORM_CDS, 2);
            addByte(items[i]);
            addText(value);
            addText(channels[items[i]].unit);
            send();
        }
        e = check();
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            return 1;
        if (e.kind == EV_PAGE) {
            count = getItems(items);
            continue;
        }
        showForm(FORM_CDS);
        e = waitEvent(REFRESH_MS);
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            return 1;
        if (e.kind == EV_PAGE)
            count = getItems(items);
    }
    return 1;
}

static void dataStream(void)
{
    int i;
    Event e;

    for (;;) {
        form(FORM_SELECT, 1);
        fl = 7;
        send();
        for (i = 0; i < CHANNEL_COUNT; i++) {
            form(FORM_SELECT, 2);
            addField(channels[i].name);
            addField(channels[i].unit);
            send();
        }
        arm();
        showForm(FORM_SELECT);
        do {
            e = waitEvent(-1);
        } while (e.kind != EV_BACK && e.kind != EV_GONE && e.kind != EV_VIEW);
        if (e.kind != EV_VIEW)
            return;
        if (!stream()) {
            commError();
            return;
        }
        if (gone)
            return;
    }
}

static void actRow(const char *name, const char *value, const char *unit)
{
    form(FORM_ACT, 2);
    addField(name);
    addField(value);
    addField(unit);
    send();
}

/* Action test: start/stop the urea pump motor, pressure read from the box while it runs. */
static void actionTest(void)
{
    int base = sys == SYS_OLD ? 0 : 1;  /* the old screen numbers its buttons from 0 */
    int running = 0, first = 1, press, raw = 0;
    unsigned char b;
    char value[32];
    Event e;

    while (!gone) {
        if (running) {
            if (!boxRead(CH_PRESSURE, &raw)) {
                commError();
                return;
            }
            snprintf(value, sizeof(value), "%d", raw);
        } else {
            snprintf(value, sizeof(value), "0");
        }
        form(FORM_ACT, 1);
        send();
        actRow("测试项目", "尿素泵电机", "");
        actRow("电机状态", running ? "运行" : "停止", "");
        actRow("尿素泵压力", value, "kPa");
        if (first) {
            form(FORM_ACT, 4);
            addByte(1);
            addText("启动");
            send();
            form(FORM_ACT, 4);
            addByte(2);
            addText("停止");
            send();
            form(FORM_ACT, 5);
            addField("按 启动 运行尿素泵电机，按 停止 关闭电机\\n");
            send();
            first = 0;
        }
        e = check();
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            break;
        press = e.kind == EV_BUTTON ? e.value : -1;
        showForm(FORM_ACT);
        // ActShow's answer at 0xFFFB is the button pressed since the last show, 0xFF for none.
        if (get(ADDR_ACT, &b, 1) && b != 0xFF && b != NONE)
            press = b;
        putByte(ADDR_ACT, NONE);
        if (press < 0) {
            e = waitEvent(REFRESH_MS);
            if (e.kind == EV_BACK || e.kind == EV_GONE)
                break;
            if (e.kind == EV_BUTTON)
                press = e.value;
        }
        if (press == base && !running) {
            running = 1;
            form(FORM_ACT, 5);
            addField("尿素泵电机已启动\\n");
            send();
        } else if (press == base + 1 && running) {
            running = 0;
            form(FORM_ACT, 5);
            addField("尿素泵电机已停止\\n");
            send();
        }
    }
}

/* Clears the box's fault codes: E2 -> E2. */
static void clearCodes(void)
{
    unsigned char tx[1] = {0xE2}, rx[1];

    if (messageBox("确定要清除故障码吗？", 2) != MB_OK || gone)
        return;
    if (boxAsk(tx, 1, 1, rx, sizeof(rx)) < 1) {
        commError();
        return;
    }
    messageBox("故障码已清除", 1);
}

static void inputVin(void)
{
    char vin[256], text[320];

    form(FORM_INPUT, 3);
    addField("请输入车辆识别码(VIN)");
    writeForm();
    putSlot(2000, "17位字母或数字");
    putSlot(4000, "17");
    putSlot(6000, "17");
    post(PARAM_GUI);
    if (dialogAnswer() != MB_OK || gone)
        return;
    readAnswerText(ADDR_SEL, vin, sizeof(vin));
    snprintf(text, sizeof(text), "车辆识别码：%s", vin);
    messageBox(text, 1);
}

/* Posts the file dialog (open = 1: DialogFileInput, 0: DialogFileOutput) on the Report folder of
 * the root path; path gets what the user chose. 0 on cancel. */
static int fileDialog(int open, char *path, int max)
{
    unsigned char root[512];
    char dir[600];
    int i, n;

    // SendMessage ROOT_PATH writes the root path (exe path minus 5 parts) + 0 at GUI 0.
    memset(root, 0, sizeof(root));
    if ((*env)->CallLongMethod(env, com, mSendMessage, (jlong) 0, (jlong) ROOT_PATH, (jlong) 0) == 0
            || failed() || !get(0, root, sizeof(root) - 1))
        root[0] = 0;
    root[sizeof(root) - 1] = 0;
    for (n = 0; root[n] != 0; n++) {
    }
    fromPlatform(root, n, dir, sizeof(dir) - 8);
    strcat(dir, "Report");

    putByte(2000, 0);
    form(FORM_FILE, open);
    addField("*.txt");
    writeForm();
    putSlot(1000, dir);
    post(PARAM_GUI);
    if (dialogAnswer() != MB_OK || gone)
        return 0;
    // setFileBox writes GUI[3] before the path at 2000.
    for (i = 0; i < 10 && get(2000, root, 1) && root[0] == 0; i++)
        sleepMs(POLL_MS);
    readAnswerText(2000, path, max);
    return path[0] != 0;
}

static void saveReport(void)
{
    char path[1024], text[1200], codes[MAX_CODES][6];
    FILE *f;
    int i, n;

    if (!fileDialog(0, path, sizeof(path)))
        return;
    n = readCodes(codes, MAX_CODES);
    if (n < 0) {
        commError();
        return;
    }
    f = fopen(path, "w");
    if (f == NULL) {
        snprintf(text, sizeof(text), "报告保存失败：%s", path);
        messageBox(text, 1);
        return;
    }
    fprintf(f, "诊断报告\n程序版本: %s\n功能号: %04llX\n故障码:\n", versionName, taskId);
    if (n == 0)
        fprintf(f, "无故障码\n");
    for (i = 0; i < n; i++)
        fprintf(f, "%s %s\n", codes[i], dtcText(codes[i]));
    fclose(f);
    snprintf(text, sizeof(text), "报告已保存：%s", path);
    messageBox(text, 1);
}

/* Shows the text of a report the user picks. */
static void openReport(void)
{
    unsigned char data[2048];
    char path[1024], text[3 * sizeof(data) + 8];
    FILE *f;
    int n;

    if (!fileDialog(1, path, sizeof(path)))
        return;
    f = fopen(path, "rb");
    if (f == NULL) {
        snprintf(text, sizeof(text), "报告打开失败：%s", path);
        messageBox(text, 1);
        return;
    }
    n = (int) fread(data, 1, sizeof(data), f);
    fclose(f);
    fromPlatform(data, n, text, sizeof(text));
    messageBox(text, 1);
}

/* ---- the special screens' forms (80 pump, 81 NOx, 82 EGR, 83 actuator) ---- */

static void row3(int type, const char *name, const char *value, const char *unit)
{
    form(type, 2);
    addField(name);
    addField(value);
    addField(unit);
    send();
}

/* ButtonShow; the screen's answer "flag@index@a=b=c" lands at 0xFFFB / 0xFFF5.. . */
static void buttonShow(int type, int id, int enabled)
{
    form(type, 5);
    addByte(id);
    addByte(enabled);
    send();
}

static void namedButton(int type, int id, int enabled, const char *name)
{
    form(type, 6);
    addByte(id);
    addByte(enabled);
    addText(name);
    send();
}

static void prompt(int type, const char *text)
{
    form(type, 7);
    addField(text);
    send();
}

/* Init, first rows, show. Action 1's GUI[6] = 1 picks the "choose type and voltage" notice. */
static void specialInit(int type)
{
    form(FORM_CDS, 1);      /* forgets rows a previous visit left in the screen */
    send();
    form(type, 1);
    if (type == FORM_EGR || type == FORM_ZXQ) {
        fb[6] = 1;
        fl = 7;
    }
    send();
}

static void specialShow(int type)
{
    form(type, 8);
    send();
    arm();
    showForm(type);
}

/* CdsShow ends each refresh of the NOx, EGR and actuator pages: the screens then show their
 * start/stop buttons and feed the live chart. Its answer is written at 0xFFFE, so a back the
 * screen wrote there first is taken before (0 when the page is left). */
static int cdsShow(void)
{
    unsigned char b;

    if (gone || (get(ADDR_CDS, &b, 1) && b == 0xFF))
        return 0;
    form(FORM_CDS, 3);
    send();
    return 1;
}

static const char *pumpParts[] = {"加热继电器", "回流阀", "尿素箱加热阀", "管路加热1", "管路加热2", "管路加热3"};

static void pumpButtons(int state)
{
    buttonShow(FORM_PUMP, 1, state == 0);
    buttonShow(FORM_PUMP, 2, state == 1);
    buttonShow(FORM_PUMP, 3, state == 1);
    buttonShow(FORM_PUMP, 4, state == 2);
    buttonShow(FORM_PUMP, 5, 0);
    buttonShow(FORM_PUMP, 6, 0);
}

/* Urea pump (SCR screen): 1 build pressure, 2 release, 3 start dosing, 4 stop dosing,
 * 33..38 / 49..54 switch the parts on / off; precision dosing from 0xFFF5/0xFFF4/0xFFF3. */
static void pumpTest(void)
{
    static const char *states[] = {"待机", "已建压", "喷射中"};
    int state = 0, raw = 0, i, precision = 0, amount = 0, seconds = 0;
    long long doseStart = 0;
    int dosed10 = 0;           /* mL x 10 */
    char value[64], dose[32], text[128];
    Event e;

    specialInit(FORM_PUMP);
    row3(FORM_PUMP, "工作状态", states[0], "");
    row3(FORM_PUMP, "尿素泵压力", "0", "kPa");
    row3(FORM_PUMP, "累计喷射量", "0.0", "mL");
    row3(FORM_PUMP, "精度测试", "关闭", "");
    specialShow(FORM_PUMP);
    pumpButtons(state);
    for (i = 0; i < 6; i++)
        namedButton(FORM_PUMP, 0x15 + i, 1, pumpParts[i]);
    buttonShow(FORM_PUMP, 0x1F, 0);
    prompt(FORM_PUMP, "请先建压，建压完成后可启动喷射\\n");
    rearmSel();
    while (!gone) {
        e = waitEvent(REFRESH_MS);
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            break;
        if (e.kind == EV_BUTTON) {
            int old = state;

            if (e.value == 1 && state == 0) {
                state = 1;
                prompt(FORM_PUMP, "建压完成\\n");
            } else if (e.value == 2 && state == 1) {
                state = 0;
                prompt(FORM_PUMP, "已泄压\\n");
            } else if (e.value == 3 && state == 1) {
                state = 2;
                precision = HI(0xFFF5) == 1;
                amount = HI(0xFFF4);
                seconds = HI(0xFFF3);
                doseStart = nowMs();
                dosed10 = 0;
                if (precision && seconds > 0) {
                    snprintf(text, sizeof(text), "开始精度测试：喷射量%d，时间%d秒\\n", amount, seconds);
                    prompt(FORM_PUMP, text);
                } else {
                    precision = 0;
                    prompt(FORM_PUMP, "开始喷射\\n");
                }
            } else if (e.value == 4 && state == 2) {
                state = 1;
                prompt(FORM_PUMP, "停止喷射\\n");
            } else if (e.value >= 33 && e.value <= 38) {
                snprintf(text, sizeof(text), "%s已打开\\n", pumpParts[e.value - 33]);
                prompt(FORM_PUMP, text);
            } else if (e.value >= 49 && e.value <= 54) {
                snprintf(text, sizeof(text), "%s已关闭\\n", pumpParts[e.value - 49]);
                prompt(FORM_PUMP, text);
            }
            if (state != old) {
                pumpButtons(state);
                buttonShow(FORM_PUMP, 0x1F, state == 1);
            }
        }
        if (state == 2) {
            if (precision) {
                long long t = nowMs() - doseStart;

                if (t >= seconds * 1000LL) {
                    dosed10 = amount * 10;
                    state = 1;
                    snprintf(text, sizeof(text), "精度测试完成，喷射量%d.%dmL\\n", dosed10 / 10, dosed10 % 10);
                    prompt(FORM_PUMP, text);
                    pumpButtons(state);
                    buttonShow(FORM_PUMP, 0x1F, 1);
                } else {
                    dosed10 = (int) (amount * 10LL * t / (seconds * 1000LL));
                }
            } else {
                dosed10 += 5;
            }
        }
        if (state > 0) {
            if (!boxRead(CH_PRESSURE, &raw)) {
                commError();
                break;
            }
        } else {
            raw = 0;
        }
        snprintf(value, sizeof(value), "%d", raw);
        snprintf(dose, sizeof(dose), "%d.%d", dosed10 / 10, dosed10 % 10);
        if (state == 2 && precision)
            snprintf(text, sizeof(text), "%d / %d秒", amount, seconds);
        else
            snprintf(text, sizeof(text), "关闭");
        row3(FORM_PUMP, "工作状态", states[state], "");
        row3(FORM_PUMP, "尿素泵压力", value, "kPa");
        row3(FORM_PUMP, "累计喷射量", dose, "mL");
        row3(FORM_PUMP, "精度测试", text, "");
        // ButtonShow also hands over a pending precision setting ("2@99@amount=time=1").
        buttonShow(FORM_PUMP, 0x1F, state == 1);
        rearmSel();
    }
}

static const char *noxTypes[] = {"重汽", "玉柴", "锡柴", "沃尔沃", "潍柴", "上柴", "凯龙", "东风", "康明斯", "其他12V", "其他24V"};

/* NOx sensor (DY screen): 1 starts measuring with the vehicle type at 0xFFFA, 2 stops. */
static void noxTest(void)
{
    static const char *states[] = {"未测量", "加热中", "测量中"};
    int state = 0, type = 0, nox = 0, volt = 0;
    long long heatStart = 0;
    char noxText[32], voltText[32], text[128];
    Event e;

    specialInit(FORM_NOX);
    row3(FORM_NOX, "测量状态", states[0], "");
    row3(FORM_NOX, "车型", "--", "");
    row3(FORM_NOX, "NOx浓度", "--", "ppm");
    row3(FORM_NOX, "供电电压", "--", "V");
    specialShow(FORM_NOX);
    buttonShow(FORM_NOX, 1, 1);
    buttonShow(FORM_NOX, 2, 0);
    prompt(FORM_NOX, "请选择车型后点击开始测量\\n");
    rearmSel();
    while (!gone) {
        e = waitEvent(REFRESH_MS);
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            break;
        if (e.kind == EV_BUTTON && e.value == 1 && state == 0) {
            type = HI(ADDR_RUN) < 11 ? HI(ADDR_RUN) : 0;
            state = 1;
            heatStart = nowMs();
            snprintf(text, sizeof(text), "开始测量，车型：%s，传感器加热中\\n", noxTypes[type]);
            prompt(FORM_NOX, text);
            buttonShow(FORM_NOX, 1, 0);
            buttonShow(FORM_NOX, 2, 1);
        } else if (e.kind == EV_BUTTON && e.value == 2 && state != 0) {
            state = 0;
            prompt(FORM_NOX, "测量已停止\\n");
            buttonShow(FORM_NOX, 1, 1);
            buttonShow(FORM_NOX, 2, 0);
        }
        if (state == 1 && nowMs() - heatStart >= 3000) {
            state = 2;
            prompt(FORM_NOX, "加热完成，开始测量\\n");
        }
        if (state != 0) {
            if (!boxRead(CH_VOLTAGE, &volt) || (state == 2 && !boxRead(CH_NOX, &nox))) {
                commError();
                break;
            }
            formatValue(CH_VOLTAGE, volt, voltText, sizeof(voltText));
            if (state == 2)
                snprintf(noxText, sizeof(noxText), "%d", nox);
            else
                snprintf(noxText, sizeof(noxText), "--");
        } else {
            snprintf(voltText, sizeof(voltText), "--");
            snprintf(noxText, sizeof(noxText), "--");
        }
        row3(FORM_NOX, "测量状态", states[state], "");
        row3(FORM_NOX, "车型", state != 0 ? noxTypes[type] : "--", "");
        row3(FORM_NOX, "NOx浓度", noxText, "ppm");
        row3(FORM_NOX, "供电电压", voltText, "V");
        if (!cdsShow())
            break;
        rearmSel();
    }
}

/* EGR valve (EGR screen): 1 starts with type 0xFFFA, voltage 0xFFF9, duty 0xFFF7; 2 stops;
 * the duty at 0xFFF7 follows the screen's +/- while the output runs. */
static void egrTest(void)
{
    int running = 0, type = 0, volt = 0, pos = 0;
    char typeText[32], duty[16], posText[32];
    Event e;

    specialInit(FORM_EGR);
    row3(FORM_EGR, "输出状态", "停止", "");
    row3(FORM_EGR, "EGR阀型号", "--", "");
    row3(FORM_EGR, "输出电压", "--", "V");
    row3(FORM_EGR, "占空比", "0", "%");
    row3(FORM_EGR, "阀位置反馈", "--", "%");
    specialShow(FORM_EGR);
    buttonShow(FORM_EGR, 1, 1);
    buttonShow(FORM_EGR, 2, 0);
    prompt(FORM_EGR, "请选择EGR阀型号、输出电压和占空比后点击开始\\n");
    rearmSel();
    while (!gone) {
        e = waitEvent(REFRESH_MS);
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            break;
        if (e.kind == EV_BUTTON && e.value == 1 && !running) {
            running = 1;
            type = HI(ADDR_RUN);
            volt = HI(0xFFF9);
            prompt(FORM_EGR, "开始输出\\n");
            buttonShow(FORM_EGR, 1, 0);
            buttonShow(FORM_EGR, 2, 1);
        } else if (e.kind == EV_BUTTON && e.value == 2 && running) {
            running = 0;
            prompt(FORM_EGR, "停止输出\\n");
            buttonShow(FORM_EGR, 1, 1);
            buttonShow(FORM_EGR, 2, 0);
        }
        if (running) {
            if (!boxRead(CH_EGR_POS, &pos)) {
                commError();
                break;
            }
            snprintf(typeText, sizeof(typeText), "型号%d", type + 1);
            snprintf(duty, sizeof(duty), "%d", HI(0xFFF7) <= 100 ? HI(0xFFF7) : 0);
            snprintf(posText, sizeof(posText), "%d.%d", pos / 10, pos % 10);
        } else {
            snprintf(typeText, sizeof(typeText), "--");
            snprintf(duty, sizeof(duty), "0");
            snprintf(posText, sizeof(posText), "--");
        }
        row3(FORM_EGR, "输出状态", running ? "输出中" : "停止", "");
        row3(FORM_EGR, "EGR阀型号", typeText, "");
        row3(FORM_EGR, "输出电压", running ? (volt == 1 ? "24" : "12") : "--", "V");
        row3(FORM_EGR, "占空比", duty, "%");
        row3(FORM_EGR, "阀位置反馈", posText, "%");
        if (!cdsShow())
            break;
        rearmSel();
    }
}

/* The function code at 0xFFFB: 1 valve drive (tab 1), 2 PWM output (tab 5), 3-5 the sensor tests
 * of tabs 4, 3 and 2; a sensor test reads its sensor's channel. */
static const char *zxqFunctions[] = {"--", "电磁阀驱动", "PWM输出", "温度传感器测试", "压力传感器测试", "液位传感器测试"};
static const char *zxqSensors[] = {"温度传感器", "压力传感器", "液位传感器"};
static const int zxqChannels[] = {CH_UREA_TEMP, CH_PRESSURE, CH_UREA_LEVEL};

#define ZXQ_ROWS "测试状态;测试功能;参数;输出电压"

static const char *label(const char **labels, int count, int i)
{
    return i < count ? labels[i] : "--";
}

/* The values the app sent with start, named as its pickers name them: tab 1 sends voltage,
 * duty and frequency indexes (0xFFF8, 0xFFF7, 0xFFF6); tab 5 kind and voltage indexes (0xFFF5,
 * 0xFFF4) and two values (0xFFF2, 0xFFF0/0xFFEF); the sensor tests send none. */
static void zxqParams(int kind, char *out, int max)
{
    static const char *volts[] = {"12V", "24V"};
    static const char *duties[] = {"50%"};
    static const char *freqs[] = {"1HZ", "2HZ"};
    static const char *kinds[] = {"喷油器", "计量阀", "其他阀", "其他电机"};

    if (kind == 1)
        snprintf(out, max, "%s/%s/%s", label(volts, 2, HI(0xFFF8)), label(duties, 1, HI(0xFFF7)),
                label(freqs, 2, HI(0xFFF6)));
    else if (kind == 2)
        snprintf(out, max, "%s/%s/%d/%d", label(kinds, 4, HI(0xFFF5)), label(volts, 2, HI(0xFFF4)),
                HI(0xFFF2), HI(0xFFF0) << 8 | HI(0xFFEF));
    else
        snprintf(out, max, "--");
}

/* Actuator (ZXQ screen): the function at 0xFFFB (1..5), then 0xFFFA = 1 start / 2 stop.
 * Its rows go as one ";"-separated CdsAdd2, which the screen splits into rows. A sensor test's
 * rows are numbers only, its sensor and 电压: the screen charts every row but 电流 and 电压. */
static void zxqTest(void)
{
    int running = 0, kind = 0, pending = 0, volt = 0, raw = 0;
    char names[64], values[128], units[32], params[64], voltText[32], value[32], text[128];
    Event e;

    watchRun = 1;
    specialInit(FORM_ZXQ);
    row3(FORM_ZXQ, ZXQ_ROWS, "停止;--;--;--", ";;;V");
    specialShow(FORM_ZXQ);
    prompt(FORM_ZXQ, "请选择测试功能和参数后点击开始\\n");
    rearmSel();
    while (!gone) {
        e = waitEvent(REFRESH_MS);
        if (e.kind == EV_BACK || e.kind == EV_GONE)
            break;
        if (e.kind == EV_BUTTON && e.value >= 1 && e.value <= 5) {
            pending = e.value;
        } else if (e.kind == EV_RUN && e.value == 1 && !running) {
            running = 1;
            // The function at 0xFFFB may not have been reported yet.
            kind = HI(ADDR_ACT) >= 1 && HI(ADDR_ACT) <= 5 ? HI(ADDR_ACT) : (pending ? pending : 1);
            zxqParams(kind, params, sizeof(params));
            snprintf(text, sizeof(text), "开始测试：%s\\n", zxqFunctions[kind]);
            prompt(FORM_ZXQ, text);
            if (kind >= 3) {
                form(FORM_CDS, 1);      /* the sensor rows replace the others */
                send();
            }
        } else if (e.kind == EV_RUN && e.value == 2 && running) {
            running = 0;
            if (kind >= 3) {
                form(FORM_CDS, 1);
                send();
            }
            prompt(FORM_ZXQ, "测试已停止\\n");
        }
        if (running) {
            if (!boxRead(CH_VOLTAGE, &volt) || (kind >= 3 && !boxRead(zxqChannels[kind - 3], &raw))) {
                commError();
                break;
            }
            formatValue(CH_VOLTAGE, volt, voltText, sizeof(voltText));
        }
        if (running && kind >= 3) {
            formatValue(zxqChannels[kind - 3], raw, value, sizeof(value));
            snprintf(names, sizeof(names), "%s;电压", zxqSensors[kind - 3]);
            snprintf(values, sizeof(values), "%s;%s", value, voltText);
            snprintf(units, sizeof(units), "%s;V", channels[zxqChannels[kind - 3]].unit);
            row3(FORM_ZXQ, names, values, units);
        } else {
            if (running)
                snprintf(values, sizeof(values), "测试中;%s;%s;%s", zxqFunctions[kind], params, voltText);
            else
                snprintf(values, sizeof(values), "停止;--;--;--");
            // The last unit must not be empty: the screen's split drops trailing empty parts.
            row3(FORM_ZXQ, ZXQ_ROWS, values, ";;;V");
        }
        if (!cdsShow())
            break;
        rearmSel();
    }
    watchRun = 0;
}

static void mainMenu(void)
{
    static const char *lines[] = {"读故障码", "读版本信息", "读数据流", "动作测试", "清除故障码",
            "输入车辆识别码", "保存诊断报告", "打开诊断报告", "尿素泵测试"};
    int count = sys == SYS_SCR ? 9 : 8;
    Event e;

    while (!gone) {
        showMenu(lines, count);
        do {
            e = waitEvent(-1);
        } while (e.kind != EV_BACK && e.kind != EV_GONE && e.kind != EV_SELECT);
        if (e.kind != EV_SELECT)
            return;
        switch (e.value) {
            case 0:
                faultCodes();
                break;
            case 1:
                versions();
                break;
            case 2:
                dataStream();
                break;
            case 3:
                actionTest();
                break;
            case 4:
                clearCodes();
                break;
            case 5:
                inputVin();
                break;
            case 6:
                saveReport();
                break;
            case 7:
                openReport();
                break;
            case 8:
                if (count > 8)
                    pumpTest();
                break;
        }
    }
}

/* ---- set-up ---- */

/* .../168an/<system>/<brand>/<version>/libdiag-lib.so: the system and version folder names. */
static void readExePath(void)
{
    jbyteArray arr = (*env)->CallObjectMethod(env, com, mGetExePath);
    char path[1024], *parts[64], *p;
    int n = 0, len;

    sys = SYS_OTHER;
    snprintf(versionName, sizeof(versionName), "--");
    if (failed() || arr == NULL)
        return;
    len = (*env)->GetArrayLength(env, arr);
    if (len > (int) sizeof(path) - 1)
        len = sizeof(path) - 1;
    (*env)->GetByteArrayRegion(env, arr, 0, len, (jbyte *) path);
    (*env)->DeleteLocalRef(env, arr);
    path[len] = 0;
    for (p = strtok(path, "/"); p != NULL && n < 64; p = strtok(NULL, "/"))
        parts[n++] = p;
    if (n < 4)
        return;
    snprintf(versionName, sizeof(versionName), "%s", parts[n - 2]);
    p = parts[n - 4];
    if (strcmp(p, "SCR") == 0)
        sys = SYS_SCR;
    else if (strcmp(p, "Sensor") == 0)
        sys = SYS_SENSOR;
    else if (strcmp(p, "EGR") == 0)
        sys = SYS_EGR;
    else if (strcmp(p, "Actuator") == 0)
        sys = SYS_ACTUATOR;
    else if (strcmp(p, "SCRDiagnosis") == 0 || strcmp(p, "SCRBrush") == 0)
        sys = SYS_OLD;
}

static int lookup(void)
{
    jclass cls;
    jfieldID fid;

    cls = (*env)->FindClass(env, "com/obvefen/gui/ComJni");
    if (cls == NULL)
        return 0;
    fid = (*env)->GetStaticFieldID(env, cls, "comJni", "Lcom/obvefen/gui/ComJni;");
    if (fid == NULL)
        return 0;
    com = (*env)->GetStaticObjectField(env, cls, fid);
    mSetGUIBuf = (*env)->GetMethodID(env, cls, "setGUIBuf", "(I[BI)Z");
    mGetGUIData = (*env)->GetMethodID(env, cls, "getGUIData", "(II)[B");
    mSendMessage = (*env)->GetMethodID(env, cls, "SendMessage", "(JJJ)J");
    mPostMessage = (*env)->GetMethodID(env, cls, "PostMessage", "(JJJ)J");
    mSendData = (*env)->GetMethodID(env, cls, "sendData", "([BI)I");
    mRecvData = (*env)->GetMethodID(env, cls, "recvData", "(I)[B");
    mPurgeComm = (*env)->GetMethodID(env, cls, "PurgeComm", "()V");
    mGetExePath = (*env)->GetMethodID(env, cls, "getExePath", "()[B");
    (*env)->DeleteLocalRef(env, cls);
    if (com == NULL || mSetGUIBuf == NULL || mGetGUIData == NULL || mSendMessage == NULL
            || mPostMessage == NULL || mSendData == NULL || mRecvData == NULL
            || mPurgeComm == NULL || mGetExePath == NULL)
        return 0;
    cls = (*env)->FindClass(env, "java/lang/String");
    if (cls == NULL)
        return 0;
    clsString = (*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
    mGetBytes = (*env)->GetMethodID(env, clsString, "getBytes", "(Ljava/lang/String;)[B");
    mNewString = (*env)->GetMethodID(env, clsString, "<init>", "([B)V");
    return mGetBytes != NULL && mNewString != NULL;
}

/* Waits for 55 02 01 10 <task id> at GUI[0..7], written by the screen's setTaskID; the frame
 * is wiped once read, so a task that shows nothing is not started again. */
static int waitTask(void)
{
    static const unsigned char zero[8];
    long long end = nowMs() + TASK_WAIT_MS;

    while (nowMs() < end && !superseded()) {
        if (!get(0, lo, 8))
            return 0;
        if (lo[0] == 0x55 && lo[1] == 0x02 && lo[2] == 0x01 && lo[3] == 0x10) {
            taskId = (long long) lo[4] << 24 | lo[5] << 16 | lo[6] << 8 | lo[7];
            put(0, zero, 8);
            return 1;
        }
        sleepMs(POLL_MS);
    }
    return 0;
}

/* One task: begin, its page, end. */
static void task(void)
{
    gone = 0;
    watchRun = 0;
    lastAnswer = nowMs();
    post(TASK_BEGIN);
    switch (sys) {
        case SYS_SENSOR:
            noxTest();
            break;
        case SYS_EGR:
            egrTest();
            break;
        case SYS_ACTUATOR:
            zxqTest();
            break;
        default:
            mainMenu();
            break;
    }
    if (superseded())
        return;
    gone = 0;
    post(TASK_END);
}

JNIEXPORT jint JNICALL
Java_com_obvefen_diag_DiagJni_run(JNIEnv *jenv, jobject thiz)
{
    int mine = __atomic_add_fetch(&generation, 1, __ATOMIC_SEQ_CST);
    int idle = 0, tasks = 0;

    // The older run() stops within one poll; a newer one than this may come meanwhile.
    while (!__atomic_compare_exchange_n(&active, &idle, 1, 0, __ATOMIC_SEQ_CST, __ATOMIC_SEQ_CST)) {
        idle = 0;
        if (__atomic_load_n(&generation, __ATOMIC_SEQ_CST) != mine)
            return -1;
        sleepMs(10);
    }
    runGen = mine;
    env = jenv;
    com = NULL;
    if (!lookup()) {
        failed();
        __atomic_store_n(&active, 0, __ATOMIC_SEQ_CST);
        return -1;
    }
    readExePath();
    while (!superseded() && waitTask()) {
        task();
        tasks++;
    }
    (*env)->DeleteGlobalRef(env, clsString);
    __atomic_store_n(&active, 0, __ATOMIC_SEQ_CST);
    return tasks > 0 ? 0 : -1;
}
