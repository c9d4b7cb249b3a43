// Stand-in for the p7zip JNI wrapper's P7ZipApi: instead of the native library it runs the
// command line through /bin/sh, so the host's 7z (Debian's p7zip-full) does the work.
package com.hzy.libp7zip;

import java.io.IOException;

public class P7ZipApi {

    private P7ZipApi() {
    }

    /**
     * Runs a 7z command line such as "7z x '/p/a.7z' '-o/p/a' -aoa" and waits for it. Returns its
     * exit code, or -1 when it could not be run at all.
     */
    public static int executeCommand(String command) {
        try {
            Process process = new ProcessBuilder("/bin/sh", "-c", command)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            // No input is given, so a prompt (e.g. for a password) fails instead of waiting.
            process.getOutputStream().close();
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
