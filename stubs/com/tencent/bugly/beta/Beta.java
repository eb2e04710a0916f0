/*
 * Stand-in for Bugly's Beta (the maker's crash/upgrade SDK, not served): loadLibrary loads a
 * native library by name from java.library.path (the build puts the engine's stand-in library,
 * stubs/native, in target/native). Each class loader gets its own temporary copy, because a JVM
 * binds one library file to one class loader and the host (Robolectric) runs one per sandbox.
 */
package com.tencent.bugly.beta;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public final class Beta {
    private static final Set<String> LOADED = new HashSet<>();

    private Beta() {
    }

    public static synchronized void loadLibrary(String name) {
        if (LOADED.contains(name)) {
            return;
        }
        String file = System.mapLibraryName(name);
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            File lib = new File(dir, file);
            if (!dir.isEmpty() && lib.isFile()) {
                try {
                    Path copy = Files.createTempFile(name, file);
                    copy.toFile().deleteOnExit();
                    Files.copy(lib.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
                    System.load(copy.toString());
                    LOADED.add(name);
                    return;
                } catch (java.io.IOException e) {
                    throw new UnsatisfiedLinkError(e.toString());
                }
            }
        }
        System.loadLibrary(name);
        LOADED.add(name);
    }
}
