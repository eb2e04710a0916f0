package app.protocol;

import java.io.Serializable;

/**
 * 可序列化的抽象基类,本身无行为逻辑。
 */
public abstract class SerializableBase implements Serializable {
}
