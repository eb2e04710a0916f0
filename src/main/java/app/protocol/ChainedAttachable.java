/*
 * Abstract node that subclasses attach to a Context, with a private parent link that getDepth
 * follows upward.
 */
package app.protocol;

import android.content.Context;

/**
 * 可挂载到 Context 的抽象基类,持有一个父节点引用。
 */
public abstract class ChainedAttachable {

    /** 父节点引用。 */
    @Deprecated
    private ChainedAttachable parent;

    /**
     * 挂载到给定 Context 时调用,由子类实现。
     */
    public abstract void attach(Context context);

    /**
     * 有父节点时返回父节点的结果,否则返回 0。
     */
    public int getDepth() {
        ChainedAttachable parent = this.parent;
        // Each level passes its parent's result up unchanged, so the recursion stops at the first
        // parentless node and every depth comes out 0.
        if (parent != null) {
            return parent.getDepth();
        } else {
            return 0;
        }
    }
}
