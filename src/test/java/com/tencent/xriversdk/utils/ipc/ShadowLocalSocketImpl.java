package com.tencent.xriversdk.utils.ipc;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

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
 * Robolectric has no working android.net.LocalSocket (its natives do nothing): this shadow of
 * LocalSocketImpl carries filesystem-namespace local sockets over the JDK's UNIX domain sockets,
 * so MsgTransceiver talks to the native local connector as on a device.
 */
@Implements(className = "android.net.LocalSocketImpl")
public class ShadowLocalSocketImpl {
    /** A bound socket's descriptor -> its listening channel (LocalServerSocket(fd) listens on it). */
    private static final Map<FileDescriptor, ServerSocketChannel> BOUND = new ConcurrentHashMap<>();

    private FileDescriptor fd;
    private ServerSocketChannel server;
    private SocketChannel channel;

    /**
     * A socket path holds at most 107 bytes, and Robolectric's files directory is longer than a
     * device's: a long path goes through a short symbolic link to its directory, so the socket
     * file still lives at the path given.
     */
    private static synchronized String shortPath(String path) throws IOException {
        if (path.length() < 100) return path;
        Path file = Paths.get(path);
        Path link = Paths.get(System.getProperty("java.io.tmpdir"),
                "xrls-" + Integer.toHexString(file.getParent().toString().hashCode()));
        if (!Files.isSymbolicLink(link) || !Files.readSymbolicLink(link).equals(file.getParent())) {
            Files.deleteIfExists(link);
            Files.createSymbolicLink(link, file.getParent());
        }
        return link.resolve(file.getFileName()).toString();
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void __constructor__(FileDescriptor fd) {
        this.fd = fd;
    }

    @Implementation
    public void create(int sockType) {
    }

    @Implementation
    public void bind(LocalSocketAddress endpoint) throws IOException {
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(shortPath(endpoint.getName())));
        BOUND.put(getFileDescriptor(), server);
    }

    @Implementation
    protected void listen(int backlog) throws IOException {
        if (server == null) server = BOUND.get(fd);
        if (server == null) throw new IOException("socket not bound");
    }

    @Implementation
    protected void accept(@ClassName("android.net.LocalSocketImpl") Object accepted) throws IOException {
        ShadowLocalSocketImpl other = Shadow.extract(accepted);
        other.channel = server.accept();
    }

    @Implementation
    protected void connect(LocalSocketAddress address, int timeout) throws IOException {
        channel = SocketChannel.open(UnixDomainSocketAddress.of(shortPath(address.getName())));
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) throw new IOException("not connected");
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) throw new IOException("not connected");
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        if (fd == null) fd = new FileDescriptor();
        return fd;
    }

    @Implementation
    public LocalSocketAddress getSockAddress() {
        return null;
    }

    @Implementation
    public void close() throws IOException {
        if (channel != null) channel.close();
        if (server != null) {
            server.close();
            BOUND.values().remove(server);
        }
    }
}
