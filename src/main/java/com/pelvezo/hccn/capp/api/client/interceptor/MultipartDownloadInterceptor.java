package com.pelvezo.hccn.capp.api.client.interceptor;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

/**
 * A file download (avatar, contract image, document) may come as a multipart body. Such a
 * response gets the content of its first part as body, typed by the part's Content-Type, so the
 * callers read plain file bytes. Every other response passes unchanged.
 */
public class MultipartDownloadInterceptor implements Interceptor {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");
    private static final ByteString HEADERS_END = ByteString.encodeUtf8("\r\n\r\n");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        MediaType type = body == null ? null : body.contentType();
        Matcher boundary = type == null ? null : BOUNDARY.matcher(type.toString());
        if (type == null || !"multipart".equals(type.type()) || !boundary.find()) {
            return response;
        }

        ByteString content = ByteString.of(body.bytes());
        int start = content.indexOf(ByteString.encodeUtf8("--" + boundary.group(1)));
        int partStart = start < 0 ? -1 : content.indexOf(HEADERS_END, start);
        int partEnd = partStart < 0 ? -1
                : content.indexOf(ByteString.encodeUtf8("\r\n--" + boundary.group(1)), partStart);
        if (partEnd < 0) {
            // not a readable multipart body: handed on as it came
            return response.newBuilder().body(ResponseBody.create(type, content)).build();
        }

        Matcher partType = CONTENT_TYPE.matcher(content.substring(start, partStart).utf8());
        MediaType fileType = partType.find() ? MediaType.parse(partType.group(1)) : null;
        ByteString file = content.substring(partStart + HEADERS_END.size(), partEnd);
        Response.Builder builder = response.newBuilder()
                .removeHeader("Content-Length")
                .body(ResponseBody.create(fileType, file));
        if (fileType != null) {
            builder.header("Content-Type", fileType.toString());
        }
        return builder.build();
    }
}
