/* Stand-in for the toolkit's native side (JAMManager, SDF, AdfCheckWindow, MainWindow.screenShot0): settings file under emu.home, a licence kind that grants nothing, no phone emulator, shell helpers run through this machine's commands, SDF as a Name=value text file, the descriptor check from what the toolkit knows of a descriptor, and a fixed table of display-size limits (the emulator's own are not known here). */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/statvfs.h>

#define SETTINGS "ktoolbar.ini"
#define J(type, name, ...) JNIEXPORT type JNICALL Java_com_ixvano_dojaemu_ktoolbar_JAMManager_##name(JNIEnv *e, jclass c, ##__VA_ARGS__)

static int launch;
static JavaVM *vm;

/* emu.home + "/" + name */
static void home(JNIEnv *e, char *path, const char *name) {
	jclass s = (*e)->FindClass(e, "java/lang/System");
	jstring v = (*e)->CallStaticObjectMethod(e, s, (*e)->GetStaticMethodID(e, s, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), (*e)->NewStringUTF(e, "emu.home"));
	const char *h = v ? (*e)->GetStringUTFChars(e, v, NULL) : ".";
	snprintf(path, PATH_MAX, "%s/%s", h, name);
	if (v) (*e)->ReleaseStringUTFChars(e, v, h);
}

static jbyteArray bytes(JNIEnv *e, const char *s) {
	jsize n = strlen(s);
	jbyteArray a = (*e)->NewByteArray(e, n);
	(*e)->SetByteArrayRegion(e, a, 0, n, (const jbyte *) s);
	return a;
}

/* the bytes up to the first NUL or line end, as a new C string */
static char *text(JNIEnv *e, jbyteArray a) {
	jsize n = a ? (*e)->GetArrayLength(e, a) : 0;
	char *s = calloc(n + 1, 1);
	if (n) (*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) s);
	s[strcspn(s, "\r\n")] = 0;
	return s;
}

/* the stored value of key (to be freed), or NULL */
static char *setting(JNIEnv *e, const char *key) {
	char path[PATH_MAX], line[8192], *r = NULL;
	size_t n = strlen(key);
	FILE *f;
	home(e, path, SETTINGS);
	if (!(f = fopen(path, "r"))) return NULL;
	while (fgets(line, sizeof line, f))
		if (!strncmp(line, key, n) && line[n] == '=') {
			line[strcspn(line, "\r\n")] = 0;
			free(r);
			r = strdup(line + n + 1);
		}
	fclose(f);
	return r;
}

/* rewrites the settings file with key=value (value NULL removes the key); 0 or -1 */
static jint store(JNIEnv *e, const char *key, const char *value) {
	char path[PATH_MAX], line[8192], *all = NULL;
	size_t n = strlen(key), len = 0, l;
	FILE *f;
	home(e, path, SETTINGS);
	if ((f = fopen(path, "r"))) {
		while (fgets(line, sizeof line, f))
			if (strncmp(line, key, n) || line[n] != '=') {
				l = strlen(line);
				all = realloc(all, len + l);
				memcpy(all + len, line, l);
				len += l;
			}
		fclose(f);
	}
	if (!(f = fopen(path, "w"))) {
		free(all);
		return -1;
	}
	fwrite(all, 1, len, f);
	if (value) fprintf(f, "%s=%s\n", key, value);
	free(all);
	return fclose(f) ? -1 : 0;
}

static jint geti(JNIEnv *e, const char *key, jint def) {
	char *v = setting(e, key);
	if (v) def = atoi(v);
	free(v);
	return def;
}

static jint seti(JNIEnv *e, const char *key, jint value) {
	char b[16];
	sprintf(b, "%d", value);
	return store(e, key, b);
}

static jbyteArray getb(JNIEnv *e, const char *key, const char *def) {
	char *v = setting(e, key);
	jbyteArray r = bytes(e, v ? v : def);
	free(v);
	return r;
}

static jint setb(JNIEnv *e, const char *key, jbyteArray value) {
	char *s = text(e, value);
	jint r = store(e, key, s);
	free(s);
	return r;
}

/* s without its leading and trailing blanks and control characters, as Java's trim */
static char *trim(char *s) {
	char *t = s + strlen(s);
	while (t > s && (unsigned char) t[-1] <= ' ') *--t = 0;
	while (*s && (unsigned char) *s <= ' ') s++;
	return s;
}

/* a descriptor line split as ADF reads it: the key, and in *value the value (NULL where the line has no '='), both trimmed */
static char *pair(char *line, char **value) {
	char *v = strchr(line, '=');
	if (v) *v++ = 0;
	*value = v ? trim(v) : NULL;
	return trim(line);
}

/* key + number, or key + "." + name */
static const char *at(char *b, const char *key, int n) {
	sprintf(b, "%s%d", key, n);
	return b;
}

static const char *named(char *b, const char *key, JNIEnv *e, jbyteArray name) {
	char *s = text(e, name);
	snprintf(b, 1024, "%s.%s", key, s);
	free(s);
	return b;
}

/* runs a command of this machine, waiting for its exit code if wait; -1 when it cannot start */
static jint run(JNIEnv *e, const char **argv, int argc, int wait) {
	jobjectArray a = (*e)->NewObjectArray(e, argc, (*e)->FindClass(e, "java/lang/String"), NULL);
	jclass rc = (*e)->FindClass(e, "java/lang/Runtime");
	jobject rt, p;
	jint r = 0;
	for (int i = 0; i < argc; i++) (*e)->SetObjectArrayElement(e, a, i, (*e)->NewStringUTF(e, argv[i]));
	rt = (*e)->CallStaticObjectMethod(e, rc, (*e)->GetStaticMethodID(e, rc, "getRuntime", "()Ljava/lang/Runtime;"));
	p = (*e)->CallObjectMethod(e, rt, (*e)->GetMethodID(e, rc, "exec", "([Ljava/lang/String;)Ljava/lang/Process;"), a);
	if (!(*e)->ExceptionCheck(e) && wait) r = (*e)->CallIntMethod(e, p, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, p), "waitFor", "()I"));
	if ((*e)->ExceptionCheck(e)) {
		(*e)->ExceptionClear(e);
		return -1;
	}
	return r;
}

#define INT(name, def) \
	J(jint, get##name) { return geti(e, #name, def); } \
	J(jint, set##name, jint v) { return seti(e, #name, v); }
#define BYTES(name, def) \
	J(jbyteArray, get##name) { return getb(e, #name, def); } \
	J(jint, set##name, jbyteArray v) { return setb(e, #name, v); }
#define HISTORY(name) \
	J(jbyteArray, get##name, jint n) { char k[64]; return getb(e, at(k, #name, n), ""); } \
	J(jint, set##name, jbyteArray v, jint n) { char k[64]; return setb(e, at(k, #name, n), v); }

/* the settings store */
INT(Sort, 1)
INT(StartupSetting, 0)
INT(JamFileRelate, 0)
INT(ReadWindowWidth, 600)
INT(ReadWindowHeight, 307)
INT(RefreshRateEnable, 0)
INT(RefreshRate, 30)
INT(GraphicsPrimitiveEnable, 0)
INT(GraphicsPrimitive, 1)
INT(NetworkThroughputEnable, 0)
INT(NetworkThroughput, 9600)
INT(ScratchPadThroughputEnable, 0)
INT(ScratchPadThroughput, 25)
INT(OutMemoryThroughputEnable, 0)
INT(OutMemoryThroughput, 2)
INT(FeliCaListenPort, -1)
INT(FeliCaChipVersion, 1)
INT(FeliCaEnvRB, 0)
INT(HeapMemorySize, 4096)
INT(TimeZone, -1)
INT(BuildSetting, 0)
INT(CheckSetting, 0)
INT(ScreenshotEnable, 0)
INT(KtoolbarTitleType, 1)
INT(ScaleInfo, 100)
INT(StorageTotalSizeUnit, 3)
BYTES(Device, "device1")
BYTES(Project, "")
BYTES(Editor, "")
BYTES(ApiBro, "")
BYTES(PdfTool, "")
BYTES(DocPath, "")
BYTES(StartupProject, "")
BYTES(StartupPath, "")
BYTES(FeliCaDataFilePath, "")
BYTES(ScreenshotPath, "")
BYTES(ScreenshotPrefix, "")
BYTES(StorageTotalSize, "")
HISTORY(ProjectHistoryHome)
HISTORY(ProjectHistoryName)
HISTORY(UrlHistory)
J(jbyteArray, getBuildStarTargetProfile) { return getb(e, "BuildStarTargetProfile", "Star-1.5"); }
J(void, setBuildStarTargetProfile, jbyteArray v) { setb(e, "BuildStarTargetProfile", v); }
J(jint, getOrder, jint n) { char k[64]; return geti(e, at(k, "Order", n), 0); }
J(jint, setOrder, jint n, jint v) { char k[64]; return seti(e, at(k, "Order", n), v); }
J(jbyteArray, getComPortSetting, jint n) { char k[64]; return getb(e, at(k, "ComPortSetting.", n), ""); }
J(jint, setComPortSetting, jbyteArray port, jbyteArray v) { char k[1024]; return setb(e, named(k, "ComPortSetting", e, port), v); }
J(jint, delComPortSetting, jbyteArray port) { char k[1024]; return store(e, named(k, "ComPortSetting", e, port), NULL); }
J(jint, getShortcutSetting, jbyteArray name) { char k[1024]; return geti(e, named(k, "ShortcutSetting", e, name), 0); }
J(jint, setShortcutSetting, jbyteArray name, jint v) { char k[1024]; return seti(e, named(k, "ShortcutSetting", e, name), v); }
J(jint, delShortcutSetting, jbyteArray name) { char k[1024]; return store(e, named(k, "ShortcutSetting", e, name), NULL); }
J(jstring, getEditorArgs) { char *v = setting(e, "EditorArgs"); jstring r = (*e)->NewStringUTF(e, v ? v : ""); free(v); return r; }
J(jint, setEditorArgs, jstring v) {
	const char *s = (*e)->GetStringUTFChars(e, v, NULL);
	jint r = store(e, "EditorArgs", s);
	(*e)->ReleaseStringUTFChars(e, v, s);
	return r;
}
J(jstring, getFeliCaServerHost) { char *v = setting(e, "FeliCaServerHost"); jstring r = (*e)->NewStringUTF(e, v ? v : ""); free(v); return r; }
J(jint, getFeliCaServerPort) { return geti(e, "FeliCaServerPort", -1); }
J(jint, setFeliCaServerInfo, jstring host, jint port) {
	const char *s = (*e)->GetStringUTFChars(e, host, NULL);
	jint r = store(e, "FeliCaServerHost", s) | seti(e, "FeliCaServerPort", port);
	(*e)->ReleaseStringUTFChars(e, host, s);
	return r;
}
/* hosts and ports 0 HTTP proxy, 1 HTTPS proxy, 2 OBEX, as MainWindow passes them */
J(jbyteArray, getHost, jint n) { char k[64]; return getb(e, at(k, "Host", n), ""); }
J(jint, getPort, jint n) { char k[64]; return geti(e, at(k, "Port", n), 0); }
J(jbyteArray, getUserAgent) { return getb(e, "UserAgent", ""); }
J(jint, setNetwork, jbyteArray httpHost, jint httpPort, jbyteArray httpsHost, jint httpsPort, jbyteArray obexHost, jbyteArray userAgent) {
	char k[64];
	return setb(e, at(k, "Host", 0), httpHost) | seti(e, at(k, "Port", 0), httpPort) | setb(e, at(k, "Host", 1), httpsHost)
		| seti(e, at(k, "Port", 1), httpsPort) | setb(e, at(k, "Host", 2), obexHost) | setb(e, "UserAgent", userAgent);
}
J(jint, setRegEntry, jbyteArray emuHome) { return 0; }
J(jint, getProjectRun) { return geti(e, "ProjectRun", 0); }
/* the installation's licence kind: fixed at 0, none of the kinds 1-4 the toolkit unlocks by; no setting changes it */
J(jint, getFeliCaEmuDiv) { return 0; }
J(jboolean, getDebugState) { return geti(e, "DebugState", 0) != 0; }
J(jbyteArray, getFeliCaVersion) { return bytes(e, ""); }
J(jint, getSoundDeviceNum) { return 0; }
J(jbyteArray, getSoundDeviceInfo, jint n, jint type) { return bytes(e, ""); }
J(jint, getSoundLibNum) { return 0; }
J(jbyteArray, getSoundLibInfo, jint n, jint type) { return bytes(e, ""); }
J(jbyteArray, getSoundLibVersion, jint n) { return bytes(e, ""); }
/* {min, max} of main (0) or sub (1) display width (0) or height (1) */
J(jintArray, getLimitDisplaySize, jint display, jint side) {
	static const jint limit[2][2][2] = {{{96, 1024}, {72, 1024}}, {{96, 240}, {72, 320}}};
	jintArray a = (*e)->NewIntArray(e, 2);
	(*e)->SetIntArrayRegion(e, a, 0, 2, limit[display != 0][side != 0]);
	return a;
}
J(jbyteArray, getDiskFreeSpaceSize) {
	char path[PATH_MAX], b[32];
	struct statvfs s;
	home(e, path, "");
	sprintf(b, "%llu", statvfs(path, &s) ? 0ULL : (unsigned long long) s.f_bavail * s.f_frsize);
	return bytes(e, b);
}

/* the end of the launched application, told to JAMManager once the event that launched it is done (invokeAndWait of an empty Runnable): its invoker window closes and the device menu comes back */
static void *end(void *j) {
	JNIEnv *e;
	jclass q, t;
	(*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &e, NULL);
	q = (*e)->FindClass(e, "java/awt/EventQueue");
	t = (*e)->FindClass(e, "java/lang/Thread");
	(*e)->CallStaticVoidMethod(e, q, (*e)->GetStaticMethodID(e, q, "invokeAndWait", "(Ljava/lang/Runnable;)V"), (*e)->NewObject(e, t, (*e)->GetMethodID(e, t, "<init>", "()V")));
	(*e)->ExceptionClear(e);
	(*e)->CallStaticVoidMethod(e, j, (*e)->GetStaticMethodID(e, j, "closeInvoker", "(I)V"), -1);
	(*e)->ExceptionClear(e);
	(*e)->CallStaticVoidMethod(e, j, (*e)->GetStaticMethodID(e, j, "setUIComponentState", "(I)V"), 1);
	(*e)->ExceptionClear(e);
	(*e)->DeleteGlobalRef(e, j);
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

/* the phone emulator: none here; a launch is accepted, told on the console with its parameters, and the application ends at once (state 4: no application running) */
J(void, invokeApplication, jint appType, jbyteArray adfPath, jbyteArray jarPath, jint launchType, jbyteArray params,
		jbyteArray device, jbyteArray adfUrl, jbyteArray project, jbyteArray debug) {
	char *a = text(e, adfPath), *d = text(e, device), *p = text(e, params), m[PATH_MAX + 8192];
	pthread_t t;
	launch = launchType;
	snprintf(m, sizeof m, "%s (%s), launch type %d%s%s: no phone emulator in this build, the application ends at once.\n", a, d, launchType, *p ? ", " : "", p);
	(*e)->CallStaticVoidMethod(e, c, (*e)->GetStaticMethodID(e, c, "setMessage", "([B)V"), bytes(e, m));
	(*e)->GetJavaVM(e, &vm);
	if (!pthread_create(&t, NULL, end, (*e)->NewGlobalRef(e, c))) pthread_detach(t);
	free(a);
	free(d);
	free(p);
}
J(jint, getState) { return 4; }
J(jint, getLaunch) { return launch; }
J(void, exitChild) {}
J(void, exitChildWithCode, jint code) {}
J(void, resumeChildFromBrowser) {}
J(void, resumeChildFromDTV, jint prop, jint state) {}
J(jint, invokeChild) { return -1; }
/* the phone has the location function the toolkit's location data serve */
J(jboolean, getGpsState) { return JNI_TRUE; }
J(jboolean, isDTVAppli0, jbyteArray name) { return JNI_FALSE; }
/* whether the built descriptor name, found by JAMManager.getAdfPath(String), asks for location parameters (GetLocationParam = yes, as AttrWindow ticks it) */
J(jboolean, isGPSAppli0, jbyteArray name) {
	char *n = text(e, name), line[8192], *k, *v;
	jstring s = (*e)->CallStaticObjectMethod(e, c, (*e)->GetStaticMethodID(e, c, "getAdfPath", "(Ljava/lang/String;)Ljava/lang/String;"), (*e)->NewStringUTF(e, n));
	const char *path = (*e)->GetStringUTFChars(e, s, NULL);
	jboolean r = JNI_FALSE;
	FILE *f = fopen(path, "r");
	while (f && fgets(line, sizeof line, f)) {
		k = pair(line, &v);
		if (v && !strcasecmp(k, "GetLocationParam")) r = !strcasecmp(v, "yes");
	}
	if (f) fclose(f);
	(*e)->ReleaseStringUTFChars(e, s, path);
	free(n);
	return r;
}
J(void, changeWindowScale) {}
J(void, felicaFinalizeADFAPI) {}
J(jint, felicaReadData, jstring apid, jint area, jint service, jbyteArray data) { return -1; }
J(jint, felicaWriteData, jstring apid, jint area, jint service, jbyteArray data) { return -1; }
JNIEXPORT jint JNICALL Java_com_ixvano_dojaemu_ktoolbar_MainWindow_screenShot0(JNIEnv *e, jobject w) { return -1; }

/* shell helpers */
J(jintArray, getFileIcon, jbyteArray path, jint size) { return (*e)->NewIntArray(e, 0); }
J(jint, getBitsPixel) {
	jclass t = (*e)->FindClass(e, "java/awt/Toolkit");
	jobject k = (*e)->CallStaticObjectMethod(e, t, (*e)->GetStaticMethodID(e, t, "getDefaultToolkit", "()Ljava/awt/Toolkit;"));
	jobject m = (*e)->ExceptionCheck(e) ? NULL : (*e)->CallObjectMethod(e, k, (*e)->GetMethodID(e, t, "getColorModel", "()Ljava/awt/image/ColorModel;"));
	jint r = (*e)->ExceptionCheck(e) ? 24 : (*e)->CallIntMethod(e, m, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, m), "getPixelSize", "()I"));
	(*e)->ExceptionClear(e);
	return r;
}
/* opens path with the desktop's handler ("open", "edit") or with the given editor program */
J(jint, openFile, jbyteArray path, jbyteArray command) {
	char *p = text(e, path), *m = text(e, command);
	const char *argv[] = {strcmp(m, "open") && strcmp(m, "edit") ? m : "xdg-open", p};
	jint r = run(e, argv, 2, 0);
	free(p);
	free(m);
	return r;
}
/* type 2 copies the NUL-separated files into the folder param, 3 deletes them, 4 renames target to param (0x10: no dialog) */
J(jint, fileOperation, jint type, jbyteArray target, jbyteArray param) {
	jsize n = (*e)->GetArrayLength(e, target), count = 0;
	char *list = calloc(n + 2, 1), *dest = text(e, param);
	const char **argv = calloc(n + 4, sizeof *argv);
	jint r;
	(*e)->GetByteArrayRegion(e, target, 0, n, (jbyte *) list);
	argv[count++] = (type & 0xf) == 2 ? "cp" : (type & 0xf) == 3 ? "rm" : "mv";
	argv[count++] = (type & 0xf) == 2 ? "-R" : (type & 0xf) == 3 ? "-rf" : "--";
	for (char *s = list; *s; s += strlen(s) + 1) argv[count++] = s;
	if ((type & 0xf) != 3) argv[count++] = dest;
	r = (type & 0xf) < 2 || (type & 0xf) > 4 ? -1 : run(e, argv, count, 1);
	free(argv);
	free(list);
	free(dest);
	return r;
}

/* SDF: one state shared by all SDF objects, read from and written to a Name=value text file */
#define SDF(type, name, ...) JNIEXPORT type JNICALL Java_com_ixvano_dojaemu_ktoolbar_SDF_##name(JNIEnv *e, jclass c, ##__VA_ARGS__)
#define STRING 0
#define DISP 12
#define LMD 36
#define URL 37
#define SLOTS 45
static const char *NAME[SLOTS] = {
	"AllowedHost", "AppDownLoadURL", "ICServiceID", "AllowedTcpHost", NULL, "AppId", "LibID", "AllowedLauncherApp",
	"FeliCaSystemInfo", "FeliCaAreaInfo", "FeliCaCollateInfo", "FeliCaMenuInfo",
	"GetPrivateInfo", "UseMailer", "MessageApp", "SetPhoneTheme", "SetLaunchTime", "GetLocationInfo", "UseBluetooth",
	"LaunchByDTV", "UseFeliCaOnline", "UseFeliCaOffline", "UseFeliCaRW", "UseOpenGL", "UseVoiceInput",
	"UseTcpUdpPeerConnection", NULL, "LaunchBySMS", "GetNonEncapsulatedPhoneBookAddress", "UseDynamicClassLoader",
	"RequestMyMenu", "SkipConfirm", NULL, "CaptureRawImage", "RequestPayPerView", "UseATF",
	"Lmd", "URL0", "URL1", "URL2", "URL3", "URL4", "URL5", "URL6", "URL7"};
static char *value[SLOTS];

static jbyteArray sdfGet(JNIEnv *e, int slot, int limit) {
	return bytes(e, slot < limit && value[slot] ? value[slot] : "");
}

static void sdfSet(int slot, int limit, char *s) {
	if (slot >= limit) {
		free(s);
		return;
	}
	free(value[slot]);
	value[slot] = s;
}

SDF(void, initSDF) {
	for (int i = 0; i < SLOTS; i++) sdfSet(i, SLOTS, NULL);
}
SDF(void, readSDF, jbyteArray path) {
	char *p = text(e, path), line[8192];
	FILE *f = fopen(p, "r");
	Java_com_ixvano_dojaemu_ktoolbar_SDF_initSDF(e, c);
	if (!f) (*e)->ThrowNew(e, (*e)->FindClass(e, "java/io/FileNotFoundException"), p);
	else {
		while (fgets(line, sizeof line, f)) {
			char *eq = strchr(line, '=');
			if (!eq) continue;
			*eq = 0;
			eq[1 + strcspn(eq + 1, "\r\n")] = 0;
			for (int i = 0; i < SLOTS; i++)
				if (NAME[i] && !strcmp(NAME[i], line)) sdfSet(i, SLOTS, strdup(eq + 1));
		}
		fclose(f);
	}
	free(p);
}
SDF(void, writeSDF, jbyteArray path) {
	char *p = text(e, path);
	FILE *f = fopen(p, "w");
	for (int i = 0; f && i < SLOTS; i++)
		if (NAME[i] && value[i]) fprintf(f, "%s=%s\n", NAME[i], value[i]);
	if (f) fclose(f);
	free(p);
}
SDF(jbyteArray, getLmd) { return sdfGet(e, LMD, SLOTS); }
SDF(jbyteArray, getURL, jint i) { return sdfGet(e, URL + i, SLOTS); }
SDF(jbyteArray, getString, jint i) { return sdfGet(e, STRING + i, DISP); }
SDF(jbyteArray, getDispItem, jint i) { return sdfGet(e, DISP + i, LMD); }
SDF(void, setLmd, jbyteArray v) { sdfSet(LMD, SLOTS, text(e, v)); }
SDF(void, setURL, jint i, jbyteArray v) { sdfSet(URL + i, SLOTS, text(e, v)); }
SDF(void, setString, jint i, jbyteArray v) { sdfSet(STRING + i, DISP, text(e, v)); }
SDF(void, setDispItem, jint i, jboolean v) { sdfSet(DISP + i, LMD, strdup(v ? "YES" : "NO")); }

/* the descriptor check, from what the toolkit knows of a descriptor: each line ADF skips as no Key = Value line, each key none of ADFProperty's, each key AttrWindow requires of an application left out or empty; one finding a line, "NONE" when nothing is found */
static const char *KEY[] = {"AppType", "AppName", "AppVer", "PackageURL", "AppSize", "ConfigurationVer", "ProfileVer", "SPsize", "AppClass",
	"AppParam", "LastModified", "UseNetwork", "TargetDevice", "LaunchAt", "UseTelephone", "UseBrowser", "UseDTV", "LaunchByMail",
	"LaunchByBrowser", "LaunchByBML", "AllowPushBy", "AppTrace", "DrawArea", "GetSysInfo", "TrustedAPID", "LaunchByApp", "MessageCode",
	"AccessUserInfo", "GetUtn", "LaunchApp", "FeliCaCPID", "FeliCaPIN", "AppIcon", "TrustedLmd", "UseStorage", "CPBindingAuth",
	"PackageHashCode", "CPName", "AppDownLoadURL", "LaunchByToruCa", "GetLocationParam", "AppMainTitle", "DeniedMultiApp",
	"InnerPackageName", "InnerAppSize", "Pallet", "InnerLibSize", "LibADFURL", "LibSize", "LibVer", "TrustedLibID", "UseMSO", "LibType",
	"MenuTitleImage", "AppLabel", "BookmarkURL", "BookmarkAppURL", "BookmarkPreinType", "BookmarkSize", "LaunchBySchedule",
	"LaunchByDataBox", "RestrictedAudioOutput", "VmOption", NULL};
static const char *NEED[] = {"AppName", "PackageURL", "AppClass", "LastModified", NULL};

JNIEXPORT jbyteArray JNICALL Java_com_ixvano_dojaemu_ktoolbar_adfcheck_AdfCheckWindow_adfCheck0(JNIEnv *e, jclass c, jbyteArray path) {
	char *p = text(e, path), line[8192], *r = NULL, *k, *v;
	size_t n = 0;
	int no = 0, i, set[4] = {0};
	FILE *f = fopen(p, "r"), *out = open_memstream(&r, &n);
	jbyteArray a;
	if (!f) fprintf(out, "%s: cannot be read\n", p);
	while (f && fgets(line, sizeof line, f)) {
		k = pair(line, &v);
		no++;
		if (!v || !*k) {
			if (v || *k) fprintf(out, "line %d: no Key = Value line\n", no);
			continue;
		}
		for (i = 0; KEY[i] && strcasecmp(KEY[i], k); i++);
		if (!KEY[i]) fprintf(out, "line %d: %s is no descriptor key\n", no, k);
		for (i = 0; NEED[i]; i++)
			if (!strcasecmp(NEED[i], k)) set[i] = *v != 0;
	}
	for (i = 0; f && NEED[i]; i++)
		if (!set[i]) fprintf(out, "%s is not set\n", NEED[i]);
	if (f) fclose(f);
	fclose(out);
	if (n) r[n - 1] = 0;
	a = bytes(e, n ? r : "NONE");
	free(r);
	free(p);
	return a;
}
