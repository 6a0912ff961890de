// Stands in for the app's HTTP API and its file hosts, which can't be had here: the module
// packages and brand logos those hosts serve, built at run time in the layout the app unpacks.
package standin.http;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class ModuleZips {

    private static final Charset GBK = Charset.forName("GBK");

    private ModuleZips() {
    }

    /**
     * The zip of one version of a brand. The app saves it as Diagnosis/168an/&lt;type&gt;/&lt;brand&gt;/&lt;version&gt;.zip
     * and unpacks it into that brand folder (ZipUtils.exactFiles, paths kept), so the entries start
     * at the version folder:
     * &lt;version&gt;/name.txt (GBK, line 1 brand folder, line 2 display name),
     * &lt;version&gt;/menu.txt (GBK, one function a line: level,name[,command]),
     * &lt;version&gt;/diag/armeabi-v7a/libdiag-lib.so (copied from -Dstandin.diaglib, default
     * target/native/libdiag-lib.so, when that file exists).
     */
    static byte[] moduleZip(String brand, String displayName, String version, List<String> menu) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(version + "/"));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry(version + "/name.txt"));
        zip.write((brand + "\r\n" + displayName + "\r\n").getBytes(GBK));
        zip.closeEntry();
        StringBuilder text = new StringBuilder();
        for (String line : menu) {
            text.append(line).append("\r\n");
        }
        zip.putNextEntry(new ZipEntry(version + "/menu.txt"));
        zip.write(text.toString().getBytes(GBK));
        zip.closeEntry();
        File lib = new File(System.getProperty("standin.diaglib", "target/native/libdiag-lib.so"));
        if (lib.isFile()) {
            zip.putNextEntry(new ZipEntry(version + "/diag/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(version + "/diag/armeabi-v7a/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(version + "/diag/armeabi-v7a/libdiag-lib.so"));
            InputStream in = new FileInputStream(lib);
            try {
                HttpProxyServer.copy(in, zip);
            } finally {
                in.close();
            }
            zip.closeEntry();
        } else {
            System.out.println("[standin-http] no " + lib + ": " + brand + "/" + version + " zip has no libdiag-lib.so");
        }
        zip.close();
        return bytes.toByteArray();
    }

    /**
     * A 100x100 PNG in a colour taken from the brand name, as the brand logo.
     */
    static byte[] logo(String brand) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(brand.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 100, 100);
        g.setColor(Color.WHITE);
        g.fillRect(30, 30, 40, 40);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
