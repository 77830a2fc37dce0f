// Stand-in for the app's backend: the reply envelope {code, message, data} the app's beans read
// (code 200 = success). Thrown to end a route early with a refusal.
package com.zenlaria.server;

public class Reply extends RuntimeException {
    public final int code;
    public final String message;
    public final Object data;

    public Reply(int code, String message, Object data) {
        super(message, null, false, false);
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
