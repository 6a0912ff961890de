// Stands in for the app's HTTP API and its file hosts, which can't be had here: the module
// packages (diagnosis versions, technical documents, brush data) and brand logos those hosts
// serve, built at run time in the layout the app unpacks for each type.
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class ModuleZips {

    private static final Charset GBK = Charset.forName("GBK");

    /** The technical-support folders a Technical package fills, as the support screens read them. */
    private static final String[] SUPPORT_FOLDERS = {"CircuitDiagram", "RepairDocument", "TestReport"};

    private ModuleZips() {
    }

    /**
     * The zip of one version of a brand, in the layout the app unpacks for the type.
     * Technical: saved as eps168/168an/Technical/&lt;brand&gt;/&lt;version&gt;.zip and unpacked there,
     * one PDF in each of CircuitDiagram/, RepairDocument/ and TestReport/.
     * BrushData: unpacked into eps168/Diagnosis, &lt;brand&gt;/Data/&lt;brand&gt;.txt (the Data folder
     * UpdateModuleActivity then copies to eps168/Diagnosis/Data).
     * Every other type: saved as Diagnosis/[168an/]&lt;type&gt;/&lt;brand&gt;/&lt;version&gt;.zip and unpacked
     * into that brand folder (ZipUtils.exactFiles, paths kept), so the entries start at the
     * version folder:
     * &lt;version&gt;/name.txt (GBK, line 1 brand folder, line 2 display name),
     * &lt;version&gt;/menu.txt (GBK, one function a line: level,name[,command]),
     * &lt;version&gt;/diag/armeabi-v7a/libdiag-lib.so (copied from -Dstandin.diaglib, default
     * target/native/libdiag-lib.so, when that file exists).
     */
    static byte[] moduleZip(String type, String brand, String displayName, String version, List<String> menu) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        if ("Technical".equals(type)) {
            for (String folder : SUPPORT_FOLDERS) {
                zip.putNextEntry(new ZipEntry(folder + "/" + brand + "-" + version + ".pdf"));
                zip.write(pdf(displayName + " " + folder + " " + version));
                zip.closeEntry();
            }
            zip.close();
            return bytes.toByteArray();
        }
        if ("BrushData".equals(type)) {
            zip.putNextEntry(new ZipEntry(brand + "/Data/" + brand + ".txt"));
            zip.write(("brand=" + brand + "\r\nversion=" + version + "\r\n").getBytes(GBK));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        }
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
     * A one-page PDF showing the title (ASCII letters kept, others dropped: the standard font has
     * no CJK glyphs), with the cross-reference table a reader needs.
     */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^ -~]", "").replaceAll("[()\\\\]", "").trim();
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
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
