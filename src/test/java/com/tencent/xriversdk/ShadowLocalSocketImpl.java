package com.tencent.xriversdk;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's filesystem sockets for android.net.LocalSocket (Robolectric has no native socket
 * layer): unix-domain channels of the JVM, so the engine's MsgTransceiver talks to the native
 * local-connector stand-in as on a device. A path longer than a socket address holds (the host's
 * data directories are long) is reached through a short symlink to its directory.
 */
@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class ShadowLocalSocketImpl {
    private static final Map<FileDescriptor, ServerSocketChannel> BOUND = new ConcurrentHashMap<>();

    @RealObject
    private Object real;
    private SocketChannel channel;
    private ServerSocketChannel server;

    private static final Map<Path, Path> LINKS = new ConcurrentHashMap<>();

    static UnixDomainSocketAddress address(LocalSocketAddress address) throws IOException {
        Path path = Paths.get(address.getName());
        if (path.toString().length() < 100) {
            return UnixDomainSocketAddress.of(path);
        }
        Path dir = path.getParent();
        Path link = LINKS.get(dir);
        if (link == null) {
            link = Files.createTempDirectory("xrs").resolve("d");
            Files.createSymbolicLink(link, dir);
            LINKS.put(dir, link);
        }
        return UnixDomainSocketAddress.of(link.resolve(path.getFileName()));
    }

    private FileDescriptor fd() {
        return ReflectionHelpers.getField(real, "fd");
    }

    @Implementation
    protected void create(int sockType) {
        if (fd() == null) {
            ReflectionHelpers.setField(real, "fd", new FileDescriptor());
        }
    }

    @Implementation
    protected void bind(LocalSocketAddress address) throws IOException {
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(address(address));
        BOUND.put(fd(), server);
    }

    @Implementation
    protected void listen(int backlog) throws IOException {
        server = BOUND.get(fd());
        if (server == null) {
            throw new IOException("socket not bound");
        }
    }

    @Implementation
    protected void accept(@ClassName("android.net.LocalSocketImpl") Object accepted) throws IOException {
        ShadowLocalSocketImpl other = Shadow.extract(accepted);
        other.channel = server.accept();
        ReflectionHelpers.setField(accepted, "fd", new FileDescriptor());
    }

    @Implementation
    protected void connect(LocalSocketAddress address, int timeout) throws IOException {
        channel = SocketChannel.open(address(address));
    }

    @Implementation
    protected InputStream getInputStream() {
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        channel.shutdownOutput();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
        if (server != null) {
            BOUND.values().remove(server);
            server.close();
        }
    }
}
