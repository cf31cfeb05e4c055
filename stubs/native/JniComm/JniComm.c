/* Stand-in for the phone engine behind com.norvafen.jblend.Container2 (library JniComm): no engine runs; launch answers success (0), memory reads give zero-filled arrays, the rest do nothing and return 0. */
#include <jni.h>

/* pd(): engine init */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_pd(JNIEnv *env, jobject self)
{
}

/* od() */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_od(JNIEnv *env, jobject self)
{
}

/* nd(): engine reset */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_nd(JNIEnv *env, jobject self)
{
}

/* a(): device info */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_a__(JNIEnv *env, jobject self)
{
}

/* a(int mode, byte[] url, byte[] args, int memory): launch; 0 is success */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_a__I_3B_3BI(JNIEnv *env, jobject self, jint mode, jbyteArray url, jbyteArray args, jint memory)
{
	return 0;
}

/* a(int id, byte[] data): data for the engine (play, loadData, setResult, setImageBuffer) */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_a__I_3B(JNIEnv *env, jobject self, jint id, jbyteArray data)
{
}

/* a(int id, int value) */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_a__II(JNIEnv *env, jobject self, jint id, jint value)
{
	return 0;
}

/* b(int type, int action, int code, int extra): key and mouse events */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_b__IIII(JNIEnv *env, jobject self, jint type, jint action, jint code, jint extra)
{
}

/* b/c/d(int address, int length): reads of engine memory, zero-filled */
static jbyteArray zeroBytes(JNIEnv *env, jint length)
{
	return (*env)->NewByteArray(env, length < 0 ? 0 : length);
}

JNIEXPORT jbyteArray JNICALL Java_com_norvafen_jblend_Container2_b__II(JNIEnv *env, jobject self, jint address, jint length)
{
	return zeroBytes(env, length);
}

JNIEXPORT jbyteArray JNICALL Java_com_norvafen_jblend_Container2_c__II(JNIEnv *env, jobject self, jint address, jint length)
{
	return zeroBytes(env, length);
}

JNIEXPORT jbyteArray JNICALL Java_com_norvafen_jblend_Container2_d__II(JNIEnv *env, jobject self, jint address, jint length)
{
	return zeroBytes(env, length);
}

/* c(String fileName): load file */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_c__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring fileName)
{
	return 0;
}

/* d(String path): set path */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_d__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring path)
{
}

/* d(int id) */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_d__I(JNIEnv *env, jobject self, jint id)
{
	return 0;
}

/* e(int width, int height) */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_e__II(JNIEnv *env, jobject self, jint width, jint height)
{
}

/* e(int state): FEP hide */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_e__I(JNIEnv *env, jobject self, jint state)
{
}

/* f(int x, int y): resume */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_f__II(JNIEnv *env, jobject self, jint x, jint y)
{
	return 0;
}

/* f(int requestId): FEP hide */
JNIEXPORT void JNICALL Java_com_norvafen_jblend_Container2_f__I(JNIEnv *env, jobject self, jint requestId)
{
}

/* g(int state): stop */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_g(JNIEnv *env, jobject self, jint state)
{
	return 0;
}

/* h(int state): suspend */
JNIEXPORT jint JNICALL Java_com_norvafen_jblend_Container2_h(JNIEnv *env, jobject self, jint state)
{
	return 0;
}
