package app.protocol;

/**
 * The permission engine's solutions travel as JCE bytes.
 */
public class SolutionCodec {
    public static byte[] encode(FileEntry solution) {
        return JceStructUtil.toJceBytes(solution);
    }
}
