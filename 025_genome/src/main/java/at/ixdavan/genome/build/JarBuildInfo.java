package at.ixdavan.genome.build;

import java.io.File;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Build information of a program jar, taken from its manifest: the "Build" attribute, else
 * "Implementation-Version". "unknown" when the jar or both attributes are missing.
 */
public class JarBuildInfo {

    private String build = "unknown";

    public JarBuildInfo(String jarPath) {
        File file = new File(jarPath);
        // A missing path or a directory keeps "unknown" without opening anything.
        if (!file.isFile()) {
            return;
        }
        try {
            JarFile jar = new JarFile(file);
            try {
                Manifest manifest = jar.getManifest();
                if (manifest != null) {
                    Attributes main = manifest.getMainAttributes();
                    // Build takes precedence over Implementation-Version.
                    String value = main.getValue("Build");
                    if (value == null) {
                        value = main.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                    }
                    if (value != null) {
                        build = value;
                    }
                }
            } finally {
                // Closed even when reading the manifest throws.
                jar.close();
            }
        } catch (Exception e) {
            // an unreadable jar leaves the build unknown
        }
    }

    public String getBuild() {
        return build;
    }
}
