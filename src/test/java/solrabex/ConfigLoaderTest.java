package solrabex;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.protocol.PathUtils;
import shark.network.XteaCipher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigLoaderTest {

    /** Writes files/name: 24-byte header (magic, version, MD5 of the payload), then the payload. */
    private static void writeConfig(Context ctx, String name, String text, boolean badDigest) throws Exception {
        byte[] payload = XteaCipher.encryptWithDefaultKey(text.getBytes(StandardCharsets.UTF_8), null);
        byte[] digest = PathUtils.digest(payload);
        if (badDigest) {
            digest[0] ^= 1;
        }
        ByteBuffer b = ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x1234).putInt(3).put(digest).put(payload);
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), name))) {
            out.write(b.array());
        }
    }

    @Test
    public void loadsValuesOfAFileWhoseDigestMatches() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        writeConfig(ctx, "good.dat", "retries=5\nhost=127.0.0.1\n", false);
        assertEquals(Integer.valueOf(5), ConfigLoader.loadConfig(ctx, "good.dat", "retries", 1, null));
        assertEquals("127.0.0.1", ConfigLoader.loadConfig(ctx, "good.dat", "host", "none", null));
        assertEquals("none", ConfigLoader.loadConfig(ctx, "good.dat", "absent", "none", null));
    }

    @Test
    public void refusesAFileWithABadDigest() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        writeConfig(ctx, "bad.dat", "retries=5\n", true);
        assertEquals(Integer.valueOf(1), ConfigLoader.loadConfig(ctx, "bad.dat", "retries", 1, null));
    }
}
