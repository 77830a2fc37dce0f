package com.zenlaria.tenement.utils.retrofit

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Helpers for building multipart request parts and bodies.
 */
class RetrofitFile {
    companion object {
        private const val FILE_TYPE = "multipart/form-data;charset=UTF-8"
        private const val TEXT_TYPE = "text/plain;charset=UTF-8"
        private const val MEDIA_TYPE = "image/*"

        /**
         * 单个文件传值
         * @param key
         * @param file
         */
        fun filePart(key: String, file: File): MultipartBody.Part {
            // The part's filename is the file's own name, e.g. photo.jpg, with the path dropped.
            return MultipartBody.Part.createFormData(key, file.name, getRequestBody(file))
        }

        /*****
         * 多个文件格式传值
         * @param key
         * @param files
         */
        fun oneKeyList(key: String, files: ArrayList<File>): List<MultipartBody.Part> {
            // Every part gets the same key, e.g. "imgs" three times for three files.
            return filePartList(key, files, true)
        }



        /******
         * 获取多个文件格式传值
         * @param key
         * @param files
         */
        fun notOneKeyList(key: String, files: ArrayList<File>): ArrayList<MultipartBody.Part> {
            // Each file gets its own indexed key: "imgs[0]", "imgs[1]", and so on.
            return filePartList(key, files, false)
        }

        private fun filePartList(keyStr: String, files: ArrayList<File>, oneKey: Boolean): ArrayList<MultipartBody.Part> {
            val partList = ArrayList<MultipartBody.Part>()
            for (i in files.indices) {
                // With keyStr "pic" and two files, oneKey false gives "pic[0]" and "pic[1]". An
                // empty list gives an empty result.
                val key= if (oneKey) keyStr else "$keyStr[$i]"
                partList.add(filePart(key, files[i]))
            }
            return partList
        }

        /*****
         * 获取RequestBody
         * @param file
         */
        private fun getRequestBody(file: File): RequestBody {
            return RequestBody.create(MediaType.parse(MEDIA_TYPE), file)
        }

        /*****
         * 设置请求参数
         * @param con
         * @return RequestBody
         */
        fun setData(con: String): RequestBody {
            return RequestBody.create(MediaType.parse(TEXT_TYPE), con)
        }

        /*****
         * 设置提交参数
         * @param map
         * @param key
         * @param con
         */
        fun setData(map: MutableMap<String, RequestBody>, key: String, con: String) {
            // A second call with the same key replaces the earlier value.
            map[key] = setData(con)
        }

        /*****
         * 设置提交文件参数
         *
         * @param map
         * @param key
         * @param file
         */
        fun setFile(map: MutableMap<String, RequestBody>, key: String, file: File) {
            val requestBody = RequestBody.create(MediaType.parse(FILE_TYPE), file)
            // For key "avatar" and file a.png, the map key becomes avatar";filename="a.png. When
            // that key is written inside name="..." of a Content-Disposition header, it closes the
            // name and adds a filename parameter.
            val filekey = key + "\";filename=\"" + file.name
            map[filekey] = requestBody
        }
    }
}
