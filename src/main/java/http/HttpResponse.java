package http;

/**
 * The tracker's upload answer: the HTTP status (-1 when no answer came) and the commit it
 * belongs to.
 */
public class HttpResponse {
    public int code;
    public long commitId;
    public String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
