/*
 * Stand-in for libxriver_jni_acc, the maker's native accelerator library (local connector,
 * tun2socks, crypto), which can't be had. It implements the natives that the engine calls on
 * com.tencent.xriversdk.core.nativehelper.Java2CppHandler and Cpp2JavaHandler, and is built from
 * this source at build time (pom.xml: gcc -shared -fPIC into target/native).
 *
 * Local connector: startLocalConnector / startLocalConnectorWithNoServer listen on the filesystem
 * socket localMsgPath and talk to the Java side's MsgTransceiver over appMsgPath with its framing:
 * one connection per message, a 4-byte big-endian length, then a UTF-8 JSON object carrying
 * "msg_id" and "msg_src". Once listening it sends "localconnector_ready". It answers:
 *   init_stage_remote_addr / acc_stage_remote_addr (the selected route) -> "fetch_virtual_ip"
 *       {virtual_ip 172.16.0.2, listen_port = the port it was started with, error_code 0};
 *   ping_server -> "ping_server_result" to msg_src: ping_cnt probes of hosts.host:hosts.port,
 *       each the round trip in ms (at least 1) or -1 when none came back within timeout ms; a
 *       probe is a UDP datagram "XRPING <id> <seq>" that the node echoes back unchanged, or for
 *       protocol "tcp" the time to connect; for "icmp" (an echo request needs a raw socket) the
 *       host's answer to a TCP connection on port 7, accepted or refused, as InetAddress.isReachable
 *       takes it;
 *   monitor_gstate_req -> "monitor_gstate_rsp" {download_speed: bytes read from the tun fd};
 *   vpn_fd -> counts the tun fds it is handed and the packets read from them (no tunnel is
 *       built); jniClose closes an fd only when it is a tun.
 * Every other message is counted. It binds no TCP port and dials nothing but the ping targets.
 * Logs go to Cpp2JavaHandler.printMainAccLog, the start to localconnectorReport.
 *
 * Crypto (the stand-in HTTP backend uses the same transform):
 *   encryption(key, b) = decryption(key, b): out[i] = b[i] ^ k[i % n], k = UTF-8 bytes of key,
 *       n = k's length; an empty key leaves b as it is. The transform is its own inverse.
 *   stringEncrypt(b) = stringDecrypt(b): the same XOR with the key "xriver".
 *   compress(s) / uncompress(b): zlib streams (RFC 1950) through java.util.zip.Deflater/Inflater.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/resource.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/un.h>
#include <unistd.h>

#define J2C(name) Java_com_tencent_xriversdk_core_nativehelper_Java2CppHandler_##name
#define C2J(name) Java_com_tencent_xriversdk_core_nativehelper_Cpp2JavaHandler_##name

static JavaVM *g_vm;
static jobject g_cpp2java;          /* the Cpp2JavaHandler given to initJniEnv */
static int g_log_level = 2;
static volatile int g_net_type = -1;

struct connector {                  /* one per useType: 0 support (diagnosis), 1 acceleration */
    volatile int running;
    int server_fd;
    int port;
    char local_path[256];
    char app_path[256];
    pthread_t thread;
    long msg_count;
};
static struct connector g_conn[2];

static volatile int g_tun_fd = -1;
static volatile long g_tun_packets, g_tun_bytes, g_fds;
static pthread_t g_tun_thread;

static long now_us(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return tv.tv_sec * 1000000L + tv.tv_usec;
}

static JNIEnv *attach(int *attached) {
    JNIEnv *env = NULL;
    *attached = 0;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) == JNI_EDETACHED) {
        (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
        *attached = 1;
    }
    return env;
}

/* Calls Cpp2JavaHandler.printMainAccLog(level, "LocalConnector", text). */
static void lc_log(int level, const char *fmt, ...) {
    char buf[1024];
    va_list ap;
    int attached;
    JNIEnv *env;
    jobject handler = g_cpp2java;
    if (level < g_log_level || handler == NULL || g_vm == NULL) return;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    env = attach(&attached);
    jclass cls = (*env)->GetObjectClass(env, handler);
    jmethodID m = (*env)->GetMethodID(env, cls, "printMainAccLog", "(ILjava/lang/String;Ljava/lang/String;)V");
    if (m != NULL) {
        jstring tag = (*env)->NewStringUTF(env, "LocalConnector");
        jstring text = (*env)->NewStringUTF(env, buf);
        (*env)->CallVoidMethod(env, handler, m, level, tag, text);
        (*env)->DeleteLocalRef(env, tag);
        (*env)->DeleteLocalRef(env, text);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
    if (attached) (*g_vm)->DetachCurrentThread(g_vm);
}

/* ---- the message framing of utils.ipc.MsgTransceiver ---- */

/*
 * Fills addr for a filesystem socket path. A path longer than sun_path (as a host's temporary
 * directories can be) is reached through its directory opened as /proc/self/fd/N; *dirfd is
 * that descriptor (-1 if none), to be closed by the caller after bind/connect.
 */
static int un_addr(const char *path, struct sockaddr_un *addr, int *dirfd) {
    const char *slash = strrchr(path, '/');
    memset(addr, 0, sizeof *addr);
    addr->sun_family = AF_UNIX;
    *dirfd = -1;
    if (strlen(path) < sizeof addr->sun_path) {
        strcpy(addr->sun_path, path);
        return 0;
    }
    if (slash == NULL) return -1;
    char dir[512];
    snprintf(dir, sizeof dir, "%.*s", (int) (slash - path), path);
    *dirfd = open(dir, O_PATH | O_DIRECTORY);
    if (*dirfd < 0) return -1;
    snprintf(addr->sun_path, sizeof addr->sun_path, "/proc/self/fd/%d/%s", *dirfd, slash + 1);
    return 0;
}

static int send_msg(const char *dst, const char *json) {
    struct sockaddr_un addr;
    unsigned char len[4];
    size_t n = strlen(json);
    int dirfd, fd = socket(AF_UNIX, SOCK_STREAM, 0), ok = -1;
    if (fd < 0) return -1;
    if (un_addr(dst, &addr, &dirfd) == 0 && connect(fd, (struct sockaddr *) &addr, sizeof addr) == 0) {
        len[0] = n >> 24; len[1] = n >> 16; len[2] = n >> 8; len[3] = n;
        if (write(fd, len, 4) == 4 && write(fd, json, n) == (ssize_t) n) ok = 0;
    }
    close(fd);
    if (dirfd >= 0) close(dirfd);
    if (ok != 0) lc_log(4, "send to %s failed: %s", dst, strerror(errno));
    return ok;
}

/* Copies the JSON string value of key (searched from p) into out, undoing JSON escapes. */
static int json_str(const char *p, const char *key, char *out, size_t cap) {
    char pat[64];
    size_t o = 0;
    snprintf(pat, sizeof pat, "\"%s\":\"", key);
    p = strstr(p, pat);
    if (p == NULL) { if (cap) out[0] = 0; return -1; }
    for (p += strlen(pat); *p && *p != '"' && o + 1 < cap; p++) {
        if (*p == '\\' && p[1]) {
            p++;
            out[o++] = *p == 'n' ? '\n' : *p == 't' ? '\t' : *p;
        } else {
            out[o++] = *p;
        }
    }
    out[o] = 0;
    return 0;
}

static long json_int(const char *p, const char *key, long dflt) {
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\":", key);
    p = strstr(p, pat);
    return p ? strtol(p + strlen(pat), NULL, 10) : dflt;
}

/* Writes s as a JSON string body (without quotes). */
static void json_escape(const char *s, char *out, size_t cap) {
    size_t o = 0;
    for (; *s && o + 3 < cap; s++) {
        if (*s == '"' || *s == '\\') out[o++] = '\\';
        out[o++] = *s;
    }
    out[o] = 0;
}

/* ---- ping ---- */

static int ping_once(const char *host, int port, int id, int seq, int tcp, int timeout_ms) {
    struct sockaddr_in addr;
    struct pollfd pfd;
    char probe[64], reply[64];
    long start = now_us();
    int fd, rtt = -1;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons(port);
    if (inet_pton(AF_INET, host, &addr.sin_addr) != 1) return -1;
    fd = socket(AF_INET, tcp ? SOCK_STREAM : SOCK_DGRAM, 0);
    if (fd < 0) return -1;
    pfd.fd = fd;
    if (tcp) {
        struct timeval tv = { timeout_ms / 1000, (timeout_ms % 1000) * 1000 };
        setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(fd, (struct sockaddr *) &addr, sizeof addr) == 0 || (tcp == 2 && errno == ECONNREFUSED)) rtt = 0;
    } else {
        int n = snprintf(probe, sizeof probe, "XRPING %d %d", id, seq);
        pfd.events = POLLIN;
        if (sendto(fd, probe, n, 0, (struct sockaddr *) &addr, sizeof addr) == n) {
            while (poll(&pfd, 1, timeout_ms - (int) ((now_us() - start) / 1000)) > 0) {
                ssize_t r = recv(fd, reply, sizeof reply, 0);
                if (r == n && memcmp(reply, probe, n) == 0) { rtt = 0; break; }
                if (r < 0 || (now_us() - start) / 1000 >= timeout_ms) break;
            }
        }
    }
    close(fd);
    if (rtt < 0) return -1;
    rtt = (int) ((now_us() - start + 999) / 1000);
    return rtt < 1 ? 1 : rtt;
}

static void handle_ping(struct connector *c, const char *json) {
    char src[256], host[64], proto[16], user[512], user_esc[1024], hosts_user[512], hosts_user_esc[1024];
    char out[4096];
    const char *hosts = strstr(json, "\"hosts\":");
    int cnt = (int) json_int(json, "ping_cnt", 4), timeout = (int) json_int(json, "timeout", 1000);
    int port, id, i, o, sum = 0, ok = 0;
    json_str(json, "msg_src", src, sizeof src);
    json_str(json, "user_data", user, sizeof user);
    if (hosts == NULL) return;
    json_str(hosts, "host", host, sizeof host);
    json_str(hosts, "protocol", proto, sizeof proto);
    json_str(hosts, "user_data", hosts_user, sizeof hosts_user);
    port = (int) json_int(hosts, "port", 0);
    id = (int) json_int(hosts, "id", 0);
    if (cnt < 1 || cnt > 100) cnt = 4;
    if (timeout < 1) timeout = 1000;
    json_escape(user, user_esc, sizeof user_esc);
    json_escape(hosts_user, hosts_user_esc, sizeof hosts_user_esc);
    o = snprintf(out, sizeof out,
                 "{\"msg_id\":\"ping_server_result\",\"msg_src\":\"%s\",\"indentation\":\"\","
                 "\"network_type\":%ld,\"listener_type\":%ld,\"user_data\":\"%s\","
                 "\"hosts\":{\"id\":%d,\"host\":\"%s\",\"port\":%d,\"user_data\":\"%s\",\"pings\":[",
                 c->local_path, json_int(json, "network_type", 0), json_int(json, "listener_type", 0),
                 user_esc, id, host, port, hosts_user_esc);
    for (i = 0; i < cnt; i++) {
        int icmp = strcmp(proto, "icmp") == 0;
        int rtt = ping_once(host, icmp ? 7 : port, id, i, icmp ? 2 : strcmp(proto, "tcp") == 0, timeout);
        if (rtt > 0) { sum += rtt; ok++; }
        o += snprintf(out + o, sizeof out - o, "%s%d", i ? "," : "", rtt);
    }
    snprintf(out + o, sizeof out - o, "],\"ping\":%d}}", ok ? sum / ok : -1);
    lc_log(1, "ping %s:%d %d/%d answered", host, port, ok, cnt);
    send_msg(src, out);
}

/* ---- the tun fd ---- */

static void *tun_reader(void *arg) {
    char buf[2048];
    int fd = (int) (long) arg;
    ssize_t n;
    while (g_tun_fd == fd && (n = read(fd, buf, sizeof buf)) > 0) {
        g_tun_packets++;
        g_tun_bytes += n;
    }
    return NULL;
}

/* Whether fd is a tun interface (/dev/tun, /dev/net/tun): only such an fd is read or closed. */
static int is_tun(int fd) {
    char link[64], target[128];
    ssize_t n;
    snprintf(link, sizeof link, "/proc/self/fd/%d", fd);
    n = readlink(link, target, sizeof target - 1);
    if (n <= 0) return 0;
    target[n] = 0;
    return strcmp(target, "/dev/tun") == 0 || strcmp(target, "/dev/net/tun") == 0;
}

/* Counts the fd and the packets read from it when it is a tun. */
static void take_tun_fd(int fd) {
    if (fd <= 0 || fd == g_tun_fd) return;
    g_tun_fd = fd;
    g_fds++;
    if (is_tun(fd) && pthread_create(&g_tun_thread, NULL, tun_reader, (void *) (long) fd) == 0) pthread_detach(g_tun_thread);
    lc_log(2, "tun fd %d taken, %ld fds so far", fd, g_fds);
}

/* ---- the connector's message loop ---- */

static void handle_msg(struct connector *c, const char *json) {
    char id[64], reply[512];
    json_str(json, "msg_id", id, sizeof id);
    c->msg_count++;
    lc_log(1, "recv %s", id);
    if (strcmp(id, "init_stage_remote_addr") == 0 || strcmp(id, "acc_stage_remote_addr") == 0) {
        snprintf(reply, sizeof reply,
                 "{\"msg_id\":\"fetch_virtual_ip\",\"msg_src\":\"%s\",\"virtual_ip\":\"172.16.0.2\","
                 "\"from_keepalive\":%s,\"listen_port\":%d,\"error_code\":0}",
                 c->local_path, id[0] == 'a' ? "true" : "false", c->port);
        send_msg(c->app_path, reply);
    } else if (strcmp(id, "ping_server") == 0) {
        handle_ping(c, json);
    } else if (strcmp(id, "monitor_gstate_req") == 0) {
        snprintf(reply, sizeof reply, "{\"msg_id\":\"monitor_gstate_rsp\",\"msg_src\":\"%s\",\"download_speed\":%ld}",
                 c->local_path, g_tun_bytes);
        send_msg(c->app_path, reply);
    } else if (strcmp(id, "vpn_fd") == 0 || strcmp(id, "on_establish_vpn") == 0) {
        take_tun_fd((int) json_int(json, "vpn_fd", -1));
    } else if (strcmp(id, "network_changed") == 0) {
        g_net_type = (int) json_int(json, "network_type", g_net_type);
    }
}

static void *connector_loop(void *arg) {
    struct connector *c = arg;
    char ready[512];
    snprintf(ready, sizeof ready, "{\"msg_id\":\"localconnector_ready\",\"msg_src\":\"%s\",\"indentation\":\"\"}",
             c->local_path);
    send_msg(c->app_path, ready);
    while (c->running) {
        unsigned char *buf = NULL;
        size_t len = 0, cap = 0;
        ssize_t n;
        int fd = accept(c->server_fd, NULL, NULL);
        if (fd < 0) {
            if (!c->running) break;
            continue;
        }
        do {
            if (len + 4096 > cap) buf = realloc(buf, cap = cap * 2 + 8192);
            n = read(fd, buf + len, cap - len - 1);
            if (n > 0) len += n;
        } while (n > 0);
        close(fd);
        if (len >= 4 && (((size_t) buf[0] << 24) | (buf[1] << 16) | (buf[2] << 8) | buf[3]) == len - 4) {
            buf[len] = 0;
            handle_msg(c, (char *) buf + 4);
        }
        free(buf);
    }
    return NULL;
}

static int start_connector(JNIEnv *env, int use, jstring local, jstring app, int port) {
    struct connector *c = &g_conn[use ? 1 : 0];
    struct sockaddr_un addr;
    const char *lp, *ap;
    int dirfd, ok;
    if (c->running) return -1;
    lp = (*env)->GetStringUTFChars(env, local, NULL);
    ap = (*env)->GetStringUTFChars(env, app, NULL);
    snprintf(c->local_path, sizeof c->local_path, "%s", lp);
    snprintf(c->app_path, sizeof c->app_path, "%s", ap);
    (*env)->ReleaseStringUTFChars(env, local, lp);
    (*env)->ReleaseStringUTFChars(env, app, ap);
    c->port = port;
    if (un_addr(c->local_path, &addr, &dirfd) != 0) return -2;
    unlink(c->local_path);
    c->server_fd = socket(AF_UNIX, SOCK_STREAM, 0);
    ok = c->server_fd >= 0 && bind(c->server_fd, (struct sockaddr *) &addr, sizeof addr) == 0
         && listen(c->server_fd, 16) == 0;
    if (dirfd >= 0) close(dirfd);
    if (!ok) {
        lc_log(4, "listen on %s failed: %s", c->local_path, strerror(errno));
        if (c->server_fd >= 0) close(c->server_fd);
        return -3;
    }
    c->running = 1;
    if (pthread_create(&c->thread, NULL, connector_loop, c) != 0) {
        c->running = 0;
        close(c->server_fd);
        return -4;
    }
    lc_log(2, "local connector %d listening on %s", use, c->local_path);
    return 0;
}

static void stop_connector(int use) {
    struct connector *c = &g_conn[use ? 1 : 0];
    if (!c->running) return;
    c->running = 0;
    shutdown(c->server_fd, SHUT_RDWR);
    close(c->server_fd);
    pthread_join(c->thread, NULL);
    unlink(c->local_path);
    if (use) g_tun_fd = -1;
    lc_log(2, "local connector %d stopped after %ld messages, %ld tun packets", use, c->msg_count, g_tun_packets);
}

/* ---- Java2CppHandler ---- */

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

JNIEXPORT jint JNICALL J2C(startLocalConnector)(JNIEnv *env, jobject self, jstring host, jint port,
                                                jstring localMsgPath, jstring appMsgPath, jint ipCacheSize,
                                                jint useType) {
    int ret = start_connector(env, useType, localMsgPath, appMsgPath, port);
    if (ret == 0 && g_cpp2java != NULL) {
        jclass cls = (*env)->GetObjectClass(env, g_cpp2java);
        jmethodID m = (*env)->GetMethodID(env, cls, "localconnectorReport", "(Ljava/lang/String;ILjava/lang/String;)V");
        jstring ev = (*env)->NewStringUTF(env, "LC_START"), msg = (*env)->NewStringUTF(env, "stand-in");
        if (m != NULL) (*env)->CallVoidMethod(env, g_cpp2java, m, ev, useType, msg);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    }
    return ret;
}

JNIEXPORT void JNICALL J2C(startLocalConnectorWithNoServer)(JNIEnv *env, jobject self, jstring localMsgPath,
                                                           jstring appMsgPath, jint useType) {
    start_connector(env, useType, localMsgPath, appMsgPath, 0);
}

JNIEXPORT void JNICALL J2C(stopLocalConnector)(JNIEnv *env, jobject self, jint useType) {
    stop_connector(useType);
}

JNIEXPORT void JNICALL J2C(setSystemNetworkType)(JNIEnv *env, jobject self, jint type) { g_net_type = type; }

JNIEXPORT void JNICALL J2C(setLogLevel)(JNIEnv *env, jobject self, jint level) { g_log_level = level; }

JNIEXPORT void JNICALL J2C(jniClose)(JNIEnv *env, jobject self, jint fd) {
    if (fd == g_tun_fd) g_tun_fd = -1;
    if (is_tun(fd)) close(fd);
}

JNIEXPORT jint JNICALL J2C(getRLimitOpenFile)(JNIEnv *env, jobject self) {
    struct rlimit rl;
    return getrlimit(RLIMIT_NOFILE, &rl) == 0 ? (jint) rl.rlim_cur : -1;
}

static jbyteArray xor_bytes(JNIEnv *env, const char *key, size_t n, jbyteArray in) {
    jsize len, i;
    jbyte *b;
    jbyteArray out;
    if (in == NULL) return NULL;
    len = (*env)->GetArrayLength(env, in);
    b = (*env)->GetByteArrayElements(env, in, NULL);
    out = (*env)->NewByteArray(env, len);
    if (n > 0) for (i = 0; i < len; i++) b[i] ^= key[i % n];
    (*env)->SetByteArrayRegion(env, out, 0, len, b);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    return out;
}

static jbyteArray xor_keyed(JNIEnv *env, jstring key, jbyteArray in) {
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    jbyteArray out = xor_bytes(env, k, strlen(k), in);
    (*env)->ReleaseStringUTFChars(env, key, k);
    return out;
}

JNIEXPORT jbyteArray JNICALL J2C(encryption)(JNIEnv *env, jobject self, jstring key, jbyteArray in) {
    return xor_keyed(env, key, in);
}

JNIEXPORT jbyteArray JNICALL J2C(decryption)(JNIEnv *env, jobject self, jstring key, jbyteArray in) {
    return xor_keyed(env, key, in);
}

JNIEXPORT jbyteArray JNICALL J2C(stringEncrypt)(JNIEnv *env, jobject self, jbyteArray in) {
    return xor_bytes(env, "xriver", 6, in);
}

JNIEXPORT jbyteArray JNICALL J2C(stringDecrypt)(JNIEnv *env, jobject self, jbyteArray in) {
    return xor_bytes(env, "xriver", 6, in);
}

/* Runs in through java.util.zip.Deflater (deflate) or Inflater until finished; NULL on bad data. */
static jbyteArray zlib_run(JNIEnv *env, const char *cls_name, jbyteArray in, int deflate) {
    jclass cls = (*env)->FindClass(env, cls_name), bos_cls = (*env)->FindClass(env, "java/io/ByteArrayOutputStream");
    jobject z = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jobject bos = (*env)->NewObject(env, bos_cls, (*env)->GetMethodID(env, bos_cls, "<init>", "()V"));
    jmethodID run = (*env)->GetMethodID(env, cls, deflate ? "deflate" : "inflate", "([B)I");
    jmethodID finished = (*env)->GetMethodID(env, cls, "finished", "()Z");
    jmethodID bos_write = (*env)->GetMethodID(env, bos_cls, "write", "([BII)V");
    jbyteArray buf = (*env)->NewByteArray(env, 8192);
    int idle = 0;
    (*env)->CallVoidMethod(env, z, (*env)->GetMethodID(env, cls, "setInput", "([B)V"), in);
    if (deflate) (*env)->CallVoidMethod(env, z, (*env)->GetMethodID(env, cls, "finish", "()V"));
    while (!(*env)->ExceptionCheck(env) && !(*env)->CallBooleanMethod(env, z, finished) && idle < 2) {
        jint n = (*env)->CallIntMethod(env, z, run, buf);
        if ((*env)->ExceptionCheck(env)) break;
        idle = n == 0 ? idle + 1 : 0;
        (*env)->CallVoidMethod(env, bos, bos_write, buf, 0, n);
    }
    (*env)->CallVoidMethod(env, z, (*env)->GetMethodID(env, cls, "end", "()V"));
    if ((*env)->ExceptionCheck(env) || idle >= 2) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->CallObjectMethod(env, bos, (*env)->GetMethodID(env, bos_cls, "toByteArray", "()[B"));
}

JNIEXPORT jbyteArray JNICALL J2C(compress)(JNIEnv *env, jobject self, jstring content) {
    const char *s = (*env)->GetStringUTFChars(env, content, NULL);
    jsize n = (jsize) strlen(s);
    jbyteArray in = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, in, 0, n, (const jbyte *) s);
    (*env)->ReleaseStringUTFChars(env, content, s);
    return zlib_run(env, "java/util/zip/Deflater", in, 1);
}

JNIEXPORT jbyteArray JNICALL J2C(uncompress)(JNIEnv *env, jobject self, jbyteArray content) {
    return zlib_run(env, "java/util/zip/Inflater", content, 0);
}

/* ---- Cpp2JavaHandler ---- */

JNIEXPORT void JNICALL C2J(initJniEnv)(JNIEnv *env, jobject self) {
    if (g_cpp2java != NULL) (*env)->DeleteGlobalRef(env, g_cpp2java);
    g_cpp2java = (*env)->NewGlobalRef(env, self);
}

JNIEXPORT void JNICALL C2J(unInitJniEnv)(JNIEnv *env, jobject self) {
    if (g_cpp2java != NULL) (*env)->DeleteGlobalRef(env, g_cpp2java);
    g_cpp2java = NULL;
}
