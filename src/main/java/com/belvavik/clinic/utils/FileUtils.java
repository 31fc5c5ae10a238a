/*
 * Static file helpers: one writes a byte array to a file, and the others load JSON arrays bundled
 * in assets into lists using fastjson. getDoctorAdvice, getJsonPhysic and getJsonComplaint each
 * read one named asset through readLocalJson, parse it, and return a new list. That list is empty
 * when parsing yields null or no elements. readLocalJson returns "" on any failure, so a missing
 * asset flows into the parser as empty text.
 */
package com.belvavik.clinic.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belvavik.clinic.entity.JsonComplaint;
import com.belvavik.clinic.entity.JsonPhysic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 根据byte数组，生成文件
     */
    public static File getFileByBytes(byte[] bytes, File file) {
        // Copies the bytes into the file in 1024-byte chunks.
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            int len = 0;
            while ((len = bais.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The same File is returned whether or not the write succeeded; errors are only printed.
        return file;
    }


    /**
     * 获取医嘱列表
     */
    public static ArrayList<String> getDoctorAdvice(Context context) {
        ArrayList<String> listAdvices = new ArrayList<>();
        String doctorStr = readLocalJson(context, "doctoradvice.json");
        // Parses the asset as a JSON array of plain strings.
        List<String> advices = JSON.parseArray(doctorStr, String.class);
        if (advices == null || advices.size() == 0) {
            return listAdvices;
        }
        if (!listAdvices.isEmpty()) {
            listAdvices.clear();
        }
        listAdvices.addAll(advices);
        return listAdvices;
    }


    /**
     * 获取物理检查
     */
    public static ArrayList<JsonPhysic> getJsonPhysic(Context context) {
        ArrayList<JsonPhysic> listLabTest = new ArrayList<>();
        String physicStr = readLocalJson(context, "physic.json");
        // Each array element is mapped to a JsonPhysic object.
        List<JsonPhysic> physics = JSON.parseArray(physicStr, JsonPhysic.class);
        if (physics == null || physics.size() == 0) {
            return listLabTest;
        }
        if (!listLabTest.isEmpty()) {
            listLabTest.clear();
        }
        listLabTest.addAll(physics);
        return listLabTest;
    }

    /**
     * 获取主诉
     */
    public static ArrayList<JsonComplaint> getJsonComplaint(Context context) {
        ArrayList<JsonComplaint> listComplaint = new ArrayList<>();
        String complaintsStr = readLocalJson(context, "complaints.json");
        // Each array element is mapped to a JsonComplaint object.
        List<JsonComplaint> complaints = JSON.parseArray(complaintsStr, JsonComplaint.class);
        if (complaints == null || complaints.size() == 0) {
            return listComplaint;
        }
        if (!listComplaint.isEmpty()) {
            listComplaint.clear();
        }
        listComplaint.addAll(complaints);
        return listComplaint;
    }

    // 读取 assets 中的文件内容，失败时返回空字符串
    public static String readLocalJson(Context context, String fileName) {
        String jsonData;
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in_s = context.getResources().getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            byte[] buffer = new byte[in_s.available()];
            in_s.read(buffer);
            jsonData = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any exception, including a missing asset, yields an empty string instead of
            // propagating.
            jsonData = "";
        }
        return jsonData;
    }
}
