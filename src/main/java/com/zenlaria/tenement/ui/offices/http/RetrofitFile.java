package com.zenlaria.tenement.ui.offices.http;

import com.brasaria.frame.utils.gson.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitFile {
    public static final String FILE_TYPE = "multipart/form-data;charset=UTF-8";
    public static final String TEXT_TYPE = "text/plain;charset=UTF-8";
    public static final String JSON_TYPE = "application/json; charset=utf-8";
    public static final String MEDIA_TYPE = "image/*";
    //文件类型，参数：参数名，文件名，文件
    public static MultipartBody.Part filePart(String key,File file) {
        return MultipartBody.Part.createFormData(key,file.getName(), getRequestBody(file));
    }

    //多文件单key
    public static ArrayList<MultipartBody.Part> oneKeyList(String key, ArrayList<File> list) {
        return filePartList(key,list,true);
    }
    //多文件多key
    public static ArrayList<MultipartBody.Part> notOneKeyList(String key, ArrayList<File> list) {
        return filePartList(key,list,false);
    }

    /**
     * oneKey is a boxed Boolean, so passing null throws when it is unboxed in the loop.
     */
    public static ArrayList<MultipartBody.Part> filePartList(String key, ArrayList<File> list,Boolean oneKey) {
        ArrayList<MultipartBody.Part> filePartList = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            if (oneKey) {
                filePartList.add(filePart(key,list.get(i)));
            } else {
                // With oneKey false the index is appended, so the key photo with three files gives
                // photo[0], photo[1] and photo[2]; with true all three share the name photo.
                filePartList.add(filePart(key+"["+i+"]",list.get(i)));
            }
        }
        return filePartList;
    }
    //获取到文件参数的 RequestBody，封装文件类型
    public static RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE), file);
    }
    //普通参数封装类型
    public static RequestBody setData(String data) {
        return RequestBody.create(MediaType.parse(TEXT_TYPE), data);
    }

    public static void setData(Map<String, RequestBody> params, String key, String data) {
        params.put(key, setData(data));
    }

    /**
     * 以 key";filename="文件名 作为键放入文件参数
     */
    public static void setFile(Map<String, RequestBody> params, String key, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(FILE_TYPE), file);
        // Putting the filename into the map key means a map sent through Retrofit's @PartMap
        // produces a header reading name="key";filename="x.jpg".
        params.put(key +"\";filename=\""+ file.getName(),requestBody);
    }

    //传递Bean（自定义对象）的JSON
    public static RequestBody getRequestBodyJson(Object data) {
        String gsonValues = GsonUtil.gsonString(data);
        return RequestBody.create(MediaType.parse(JSON_TYPE), gsonValues);
    }

}
