package shark.network;

/**
 * Keep-alive control of the transport: pause asks the link to stay up, resume releases it.
 */
public interface TransportInfo {
    void pause();

    void resume();
}
