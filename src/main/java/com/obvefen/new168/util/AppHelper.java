package com.obvefen.new168.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用辅助方法
 */
public class AppHelper {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * 是否包含中文
     */
    public static boolean isContainChinese(String str) {
        return CHINESE.matcher(str).find();
    }

    /**
     * One byte for the GUI buffer; callers split larger values into high and low bytes themselves,
     * so only the low 8 bits are kept.
     */
    public static byte[] IntToByte(int value) {
        return new byte[]{(byte) (value & 0xff)};
    }

    /**
     * 获取目录下所有文件夹的名字 (files are skipped). A missing or unreadable folder gives an empty
     * list.
     */
    public static List<String> getFileNameWJJ(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return names;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                names.add(file.getName());
            }
        }
        return names;
    }

    /**
     * 获取目录下符合要求的文件夹名字: only folders that hold a "Data" folder, i.e. the folder an
     * unpacked BrushData package brought along. The Data target itself and 168an are left out.
     */
    public static List<String> getFileNameWJJYQ(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return names;
        }
        for (File file : files) {
            if (file.isDirectory() && new File(file, "Data").isDirectory()) {
                names.add(file.getName());
            }
        }
        return names;
    }

    /**
     * 识别文本编码并按行读取: a BOM decides UTF-8 / UTF-16; without one the text is read as UTF-8
     * if it decodes cleanly, otherwise as GBK. A missing file gives an empty list.
     */
    public static List<String> convertCodeAndGetText(String filePath) {
        List<String> lines = new ArrayList<>();
        byte[] data;
        try {
            data = readBytes(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
            return lines;
        }

        String text;
        if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
            text = new String(data, 3, data.length - 3, Charset.forName("UTF-8"));
        } else if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
            text = new String(data, 2, data.length - 2, Charset.forName("UTF-16LE"));
        } else if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
            text = new String(data, 2, data.length - 2, Charset.forName("UTF-16BE"));
        } else {
            try {
                text = Charset.forName("UTF-8").newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(data)).toString();
            } catch (CharacterCodingException e) {
                text = new String(data, Charset.forName("GBK"));
            }
        }

        for (String line : text.split("\r\n|\r|\n")) {
            lines.add(line);
        }
        return lines;
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
