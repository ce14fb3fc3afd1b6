// Stand-in for EasyHttp (com.hjq.http), written from this app's callers: a POST whose parameters go in a
// form body; multipart/form-data when the Api has File or List<File> fields (one part per file, named after
// the field); a JSON object when the Api says BodyType.JSON.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder build(HttpUrl url, Map<String, Object> params, boolean hasFiles) {
        RequestBody body;
        if (getApi() instanceof IRequestType && ((IRequestType) getApi()).getType() == BodyType.JSON) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
        } else if (hasFiles && hasParts(params)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    addFile(multipart, entry.getKey(), (File) value);
                } else if (isFileList(value)) {
                    for (Object file : (List<?>) value) {
                        if (file != null) {
                            addFile(multipart, entry.getKey(), (File) file);
                        }
                    }
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }

    /** 表单值为 null 或文件的列表（List<File>） */
    private static boolean isFileList(Object value) {
        if (!(value instanceof List)) {
            return false;
        }
        for (Object item : (List<?>) value) {
            if (item != null && !(item instanceof File)) {
                return false;
            }
        }
        return true;
    }

    /** multipart 至少要有一个部分 */
    private static boolean hasParts(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (!isFileList(value) || !((List<?>) value).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void addFile(MultipartBody.Builder multipart, String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        multipart.addFormDataPart(name, file.getName(), RequestBody.create(mediaType, file));
    }
}
