package app.protocol;

/**
 * {@link ChainedAttachable} 的抽象子类,本身不增加行为。
 */
public abstract class ChildAttachable extends ChainedAttachable {
}
